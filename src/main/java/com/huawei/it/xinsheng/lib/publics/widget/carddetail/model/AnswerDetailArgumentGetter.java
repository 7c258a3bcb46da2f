package com.huawei.it.xinsheng.lib.publics.widget.carddetail.model;

import android.os.Bundle;

import z.td.component.manager.text.HtmlCompat;

/**
 * Stateless singleton. create always returns the same instance, and each call fetches fresh
 * arguments from AnswerDetailModel.
 */
final class AnswerDetailArgumentGetter implements HtmlCompat.SimpleSpanDataGetter {
    private AnswerDetailArgumentGetter(){}
    private static final AnswerDetailArgumentGetter instance = new AnswerDetailArgumentGetter();
    public static HtmlCompat.SimpleSpanDataGetter create(){
        return instance;
    }
    @Override
    public Bundle getArgument() {
        return AnswerDetailModel.parserListDataArguments();
    }
}
