package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Singleton getter. HtmlCompat receives CardDetailModel's list arguments each time getArgument is
 * called.
 */
final class CardDetailArgumentGetter implements HtmlCompat.SimpleSpanDataGetter{
    private CardDetailArgumentGetter(){}
    private static final CardDetailArgumentGetter instance = new CardDetailArgumentGetter();
    public static HtmlCompat.SimpleSpanDataGetter create(){
        return instance;
    }
    @Override
    public Bundle getArgument() {
        return CardDetailModel.parserListDataArguments();
    }
}
