package com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget;

import android.view.MotionEvent;
import android.view.View;

final class XsAudioPlayerHolder$$Lambda$6 implements View.OnTouchListener {
    /**
     * Captures nothing, so one shared instance serves every caller; touch results come straight
     * from _lambda$toggleExpand$3.
     */
    private static final XsAudioPlayerHolder$$Lambda$6 instance = new XsAudioPlayerHolder$$Lambda$6();

    private XsAudioPlayerHolder$$Lambda$6() {
    }

    public static View.OnTouchListener lambdaFactory$() {
        return instance;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return XsAudioPlayerHolder._lambda$toggleExpand$3(view, motionEvent);
    }
}
