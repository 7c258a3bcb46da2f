/*
 * Row layout that gives every child added through addView(View) or addView(View, int) square
 * layout params, sized so four fit across the screen. Every child except the first one added also
 * gets a small left gap.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

public class SendPostLinearLayout extends LinearLayout {

    public SendPostLinearLayout(Context context) {
        super(context);
        initView();
    }

    public SendPostLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SendPostLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    /**
     * 添加子视图并设置其尺寸
     */
    @Override
    public void addView(View child) {
        super.addView(child);
        setParams(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child,index);
        setParams(child);
    }

    private void setParams(View v){
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.width = generateWidth();
        ll.height = ll.width;
        // The child is already counted at this point, so the first child added gets no left margin
        // and each later one gets 5 dp.
        if(getChildCount()>1){
            ll.leftMargin = (int)(5*ScreenManager.getDensity(getContext()));
        }
        v.setLayoutParams(ll);
    }

    public int generateWidth(){
        // Example: a 1080 px screen at density 3 gives (1080 - 105 - 2) / 4 = 243 px.
        return (ScreenManager.getWidth(getContext()) - (int) (35 * ScreenManager.getDensity(getContext())) - 1 * 2) / 4;
    }
}
