package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * 描述： graphics argument getter
 *
 */
final class CrownFundingCardContentArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {

    private CrownFundingCardContentArgumentGetter() {
    }

    private static final CrownFundingCardContentArgumentGetter instance = new CrownFundingCardContentArgumentGetter();

    public static HtmlCompat.SimpleSpanDataGetter create() {
        return instance;
    }

    @Override
    public Bundle getArgument() {
        // Reads the content arguments, not the list arguments used by
        // CrownFundingCardDetailListArgumentGetter, though both come from the same model.
        return CrownFundingCardDetailModel.parseFundingCardContentArguments();
    }
}
