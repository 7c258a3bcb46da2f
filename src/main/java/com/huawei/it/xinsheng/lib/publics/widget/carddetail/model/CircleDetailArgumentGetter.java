package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * One shared instance. getArgument delegates to CircleDetailModel on every call, so it holds no
 * state of its own.
 */
final class CircleDetailArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {
    private CircleDetailArgumentGetter(){}
    private static final CircleDetailArgumentGetter instance = new CircleDetailArgumentGetter();
    public static HtmlCompat.SimpleSpanDataGetter create(){
        return instance;
    }

    @Override
    public Bundle getArgument() {
        return CircleDetailModel.parserListDataArguments();
    }
}
