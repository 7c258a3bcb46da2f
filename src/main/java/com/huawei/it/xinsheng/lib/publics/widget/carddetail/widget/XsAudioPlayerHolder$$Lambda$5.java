package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.view.View;

/**
 * Same shape as the sibling listener, but clicks are routed to _lambda$onHolderViewHandle$2 with
 * the bound holder and view.
 */
final class XsAudioPlayerHolder$$Lambda$5 implements View.OnClickListener {
    private final XsAudioPlayerHolder arg$1;

    private XsAudioPlayerHolder$$Lambda$5(XsAudioPlayerHolder audioPlayerHolder) {
        this.arg$1 = audioPlayerHolder;
    }

    public static View.OnClickListener lambdaFactory$(XsAudioPlayerHolder audioPlayerHolder) {
        return new XsAudioPlayerHolder$$Lambda$5(audioPlayerHolder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        XsAudioPlayerHolder._lambda$onHolderViewHandle$2(this.arg$1, view);
    }
}
