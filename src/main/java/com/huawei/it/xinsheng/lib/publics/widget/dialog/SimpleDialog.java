/*
 * Abstract bottom-sheet dialog base: the constructor builds the content from the subclass's
 * initView and then calls initListener, and onItemClick forwards positions to an optional
 * OnPopuItemClickListener. Tapping outside closes it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.OnPopuItemClickListener;

/**
 * ================================================
 * 基础Dialog
 * ================================================
 */
public abstract class SimpleDialog extends BottomDialog {
    protected Context mContext;

    public SimpleDialog(Context context) {
        super(context, R.style.MyBackDialog);
        setCanceledOnTouchOutside(true);
        this.mContext = context;
        // initView and initListener run inside the superclass constructor, before subclass field
        // initializers and constructor bodies, so they cannot rely on values the subclass sets in
        // its own constructor.
        setContentView(initView());
        initListener();
    }


    protected abstract View initView();

    protected abstract void initListener();

    /**
     * Without a registered listener the click is ignored.
     */
    protected void onItemClick(int potion) {
        if (onPopuItemClickListener != null)
            onPopuItemClickListener.onItemClick(potion);
    }

    private OnPopuItemClickListener onPopuItemClickListener;

    public void setOnPopuItemClickListener(OnPopuItemClickListener onPopuItemClickListener) {
        this.onPopuItemClickListener = onPopuItemClickListener;
    }
}
