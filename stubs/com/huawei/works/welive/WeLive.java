// Stand-in for the WeLive player SDK's WeLive class (the SDK is not served by any registry): only its
// Info type is used, as the kind of a player info event.
package com.huawei.works.welive;

public final class WeLive {

    private WeLive() {
    }

    /** Kinds of player info events. */
    public enum Info {
        BUFFERING_START,
        BUFFERING_END,
        RENDERING_START
    }
}
