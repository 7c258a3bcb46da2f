package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;

/**
 * Swipe-back finish listener bound to one holder; each onFinish is passed on to
 * XsAudioPlayerHolder._lambda$initView$0 with that holder.
 */
final class XsAudioPlayerHolder$$Lambda$1 implements SwipeBackLayout.OnFinishListener {
    private final XsAudioPlayerHolder arg$1;

    private XsAudioPlayerHolder$$Lambda$1(XsAudioPlayerHolder audioPlayerHolder) {
        this.arg$1 = audioPlayerHolder;
    }

    public static SwipeBackLayout.OnFinishListener lambdaFactory$(XsAudioPlayerHolder audioPlayerHolder) {
        return new XsAudioPlayerHolder$$Lambda$1(audioPlayerHolder);
    }

    @Override // com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout.OnFinishListener
    public void onFinish() {
        XsAudioPlayerHolder._lambda$initView$0(this.arg$1);
    }
}
