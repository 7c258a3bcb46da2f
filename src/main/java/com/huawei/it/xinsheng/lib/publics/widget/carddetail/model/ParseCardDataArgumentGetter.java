package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Single shared instance. It returns ParseCardData's content arguments, not a model's list
 * arguments.
 */
final class ParseCardDataArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {
    private ParseCardDataArgumentGetter(){}
    private static final ParseCardDataArgumentGetter instance = new ParseCardDataArgumentGetter();
    public static HtmlCompat.SimpleSpanDataGetter create(){
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return ParseCardData.parseCardContentArguments();
    }
}
