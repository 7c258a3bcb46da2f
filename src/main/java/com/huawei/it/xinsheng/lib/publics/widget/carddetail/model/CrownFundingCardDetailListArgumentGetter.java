package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Singleton for the crowdfunding list. It uses parserListDataArguments, unlike the content getter
 * that uses parseFundingCardContentArguments.
 */
final class CrownFundingCardDetailListArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {

    private CrownFundingCardDetailListArgumentGetter() {
    }

    private static final CrownFundingCardDetailListArgumentGetter instance = new CrownFundingCardDetailListArgumentGetter();

    public static HtmlCompat.SimpleSpanDataGetter create() {
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return CrownFundingCardDetailModel.parserListDataArguments();
    }
}
