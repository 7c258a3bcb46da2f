package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Stateless singleton. getArgument returns PKDetailModel's list arguments on every call.
 */
final class PKDetailArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {
    private PKDetailArgumentGetter(){}
    private static final PKDetailArgumentGetter instance = new PKDetailArgumentGetter();
    public static HtmlCompat.SimpleSpanDataGetter create(){
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return PKDetailModel.parserListDataArguments();
    }
}
