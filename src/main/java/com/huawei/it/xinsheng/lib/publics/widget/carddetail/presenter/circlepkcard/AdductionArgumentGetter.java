package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.circlepkcard;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Stateless singleton that caches nothing. Each getArgument call asks CirclePKDetailPresenter for
 * the Bundle.
 */
final class AdductionArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {

    private AdductionArgumentGetter() {
    }

    private static final AdductionArgumentGetter instance = new AdductionArgumentGetter();

    public static HtmlCompat.SimpleSpanDataGetter getInstance() {
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return CirclePKDetailPresenter._lambda_getAdduction_();
    }
}
