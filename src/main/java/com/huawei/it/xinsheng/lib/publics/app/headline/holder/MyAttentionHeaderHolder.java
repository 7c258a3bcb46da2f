/*
 * Shows a fixed header telling the user that followed content has updated; the text is built once,
 * when the view is created.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;

/**
 * 我的关注顶部提示
 *
 */
public class MyAttentionHeaderHolder extends BaseHolder{

    public MyAttentionHeaderHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View rootView = inflate(R.layout.holder_my_attention_header);
        TextView hintView = rootView.findViewById(R.id.hint);
        String hint = ResourceUtil.getString(R.string.your_attention_is_updated);
        // Wraps the localized hint in middle dots, so "X" is shown as "·X·".
        hintView.setText(String.format("·%s·", hint));
        return rootView;
    }

    @Override
    protected void refreshView() {

    }
}
