package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circle;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Shared span-data getter for HtmlCompat. It holds no state of its own.
 */
final class AdductionArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {
    private static final AdductionArgumentGetter instance = new AdductionArgumentGetter();

    private AdductionArgumentGetter() {

    }

    /**
     * Always returns the same single instance.
     */
    public static HtmlCompat.SimpleSpanDataGetter create() {
        return instance;
    }

    /**
     * Nothing is cached here. Every call defers to CircleDetailPresenter._lambda$getAdduction$0.
     */
    @Override
    public Bundle getArgument() {
        return CircleDetailPresenter._lambda$getAdduction$0();
    }
}
