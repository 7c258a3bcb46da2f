/*
 * Builds a "read more" row whose layout follows day or night mode and whose divider and click
 * handling are set by constructor flags. initView picks the layout and applies showLine.
 * initListener, when hasListener is set, routes clicks on the root view to
 * performHolderViewHandle.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BoxBaseHolder;

/**
 * 阅读更多Holder
 */
public class ReadMoreHolder extends BoxBaseHolder {

    private boolean showLine;
    private View view_line;
    private boolean hasListener;

    /**
     * 阅读更多
     *
     * @param showLine    是否显示分割线
     * @param hasListener 是否接受监听事件
     */
    public ReadMoreHolder(Context context, boolean showLine, boolean hasListener) {
        super(context);
        this.showLine = showLine;
        this.hasListener = hasListener;
    }

    @Override
    protected View initView() {
        // Day or night is chosen once, when the view is inflated.
        View v = inflateByLayoutId(ModeInfo.isDay() ? R.layout.holder_read_more : R.layout.holder_read_more_night);
        view_line = v.findViewById(R.id.view_line);
        view_line.setVisibility(showLine ? View.VISIBLE : View.GONE);
        return v;
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (hasListener) {
            getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // Passes the root view, not the clicked view v, to the holder's handler.
                    performHolderViewHandle(getRootView());
                }
            });
        }
    }
}
