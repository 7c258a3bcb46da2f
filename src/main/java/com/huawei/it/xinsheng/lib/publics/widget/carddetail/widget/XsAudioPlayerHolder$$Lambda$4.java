package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.view.View;

/**
 * Click listener bound to one holder; every click goes to _lambda$onHolderViewHandle$1 with that
 * holder and the clicked view.
 */
final class XsAudioPlayerHolder$$Lambda$4 implements View.OnClickListener {
    private final XsAudioPlayerHolder arg$1;

    private XsAudioPlayerHolder$$Lambda$4(XsAudioPlayerHolder audioPlayerHolder) {
        this.arg$1 = audioPlayerHolder;
    }

    public static View.OnClickListener lambdaFactory$(XsAudioPlayerHolder audioPlayerHolder) {
        return new XsAudioPlayerHolder$$Lambda$4(audioPlayerHolder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        XsAudioPlayerHolder._lambda$onHolderViewHandle$1(this.arg$1, view);
    }
}
