/*
 * Shows one of three horizontal divider styles in a list row from a LineAble bean. The day or
 * night layout is chosen once at inflation, and visibility is toggled on each refresh. refreshView
 * relies on the three views that initView looks up.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.LineAble;

import z.td.component.holder.base.BaseHolder;

public class LineHolder  extends BaseHolder<LineAble> {
    private View common_line_horizontal;
    private View common_line_undertint_horizontal;
    private View common_line_height_8dp;

    public LineHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // Each true flag hides the other two dividers, so when several flags are true the last one
        // checked wins (8dp over undertint over plain). When none is true, all three keep the
        // visibility they had before.
        LineAble data=getData();
        if (data.isShow_common_line_horizontal()){
            common_line_horizontal.setVisibility(View.VISIBLE);
            common_line_undertint_horizontal.setVisibility(View.GONE);
            common_line_height_8dp.setVisibility(View.GONE);
        }
        if (data.isShow_common_line_undertint_horizontal()){
            common_line_horizontal.setVisibility(View.GONE);
            common_line_undertint_horizontal.setVisibility(View.VISIBLE);
            common_line_height_8dp.setVisibility(View.GONE);
        }
        if (data.isShow_common_line_height_8dp()){
            common_line_horizontal.setVisibility(View.GONE);
            common_line_undertint_horizontal.setVisibility(View.GONE);
            common_line_height_8dp.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View initView() {
        View mRootView = inflate( (ModeInfo.isDay()) ?R.layout.line_layout:R.layout.line_layout_night);
        common_line_horizontal = mRootView.findViewById(R.id.common_line_horizontal);
        common_line_undertint_horizontal = mRootView.findViewById(R.id.common_line_undertint_horizontal);
        common_line_height_8dp = mRootView.findViewById(R.id.common_line_height_8dp);
        return mRootView;
    }
}
