package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.pkcard;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Holds no state, so one shared instance serves every caller.
 */
final class AdductionArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {
    private static final AdductionArgumentGetter instance = new AdductionArgumentGetter();
    private AdductionArgumentGetter(){
    }

    public static HtmlCompat.SimpleSpanDataGetter create() {
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return PKDetailPresenter._lambda$getAdduction$0();
    }
}
