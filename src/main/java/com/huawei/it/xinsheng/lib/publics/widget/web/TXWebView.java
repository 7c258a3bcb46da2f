/*
 * A WebView subclass from com.tencent.smtt.sdk whose four constructors each pass their arguments
 * straight to the matching superclass constructor, adding no behaviour of its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class TXWebView extends WebView {

    public TXWebView(Context context) {
        super(context);
    }

    public TXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TXWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }
}
