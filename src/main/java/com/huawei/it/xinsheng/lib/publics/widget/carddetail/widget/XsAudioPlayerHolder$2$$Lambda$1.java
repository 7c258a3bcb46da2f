package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean;

/**
 * Runnable holding the receiver and the bean as they were when it was posted; running it later
 * applies that bean's cover through _lambda$onReceive$0.
 */
final class XsAudioPlayerHolder$2$$Lambda$1 implements Runnable {
    private final XsAudioPlayerHolder$2 arg$1;
    private final XsAudioPlayerBean arg$2;

    private XsAudioPlayerHolder$2$$Lambda$1(XsAudioPlayerHolder$2 receiver, XsAudioPlayerBean audioPlayerBean) {
        this.arg$1 = receiver;
        this.arg$2 = audioPlayerBean;
    }

    public static Runnable lambdaFactory$(XsAudioPlayerHolder$2 receiver, XsAudioPlayerBean audioPlayerBean) {
        return new XsAudioPlayerHolder$2$$Lambda$1(receiver, audioPlayerBean);
    }

    @Override // java.lang.Runnable
    public void run() {
        XsAudioPlayerHolder$2._lambda$onReceive$0(this.arg$1, this.arg$2);
    }
}
