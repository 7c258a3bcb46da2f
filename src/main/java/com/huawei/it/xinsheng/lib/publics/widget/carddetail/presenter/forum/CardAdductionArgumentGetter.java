package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Stateless singleton that caches nothing. Each getArgument call asks CardDetailPresenter for the
 * Bundle.
 */
final class CardAdductionArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {
    private CardAdductionArgumentGetter() {
    }

    private static final CardAdductionArgumentGetter instance = new CardAdductionArgumentGetter();

    public static HtmlCompat.SimpleSpanDataGetter getInstance() {
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return CardDetailPresenter._lambda_getAdduction_();
    }
}
