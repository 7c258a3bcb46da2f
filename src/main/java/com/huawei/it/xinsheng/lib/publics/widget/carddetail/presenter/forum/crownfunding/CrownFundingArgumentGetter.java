package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum.crownfunding;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Stateless singleton. Every factory call returns the same instance, and getArgument delegates to
 * CrownFundingDetailPresenter.
 */
final class CrownFundingArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {

    private static final CrownFundingArgumentGetter instance = new CrownFundingArgumentGetter();

    private CrownFundingArgumentGetter() {}

    public static HtmlCompat.SimpleSpanDataGetter lambdaFactory$() {
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return CrownFundingDetailPresenter._lambda$getAdduction$0();
    }

}
