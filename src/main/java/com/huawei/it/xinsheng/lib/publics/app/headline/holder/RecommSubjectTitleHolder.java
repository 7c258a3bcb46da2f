/*
 * Shows the recommended-subjects title bar and its two optional divider lines, and opens the topic
 * square when tapped. The click goes either to an H5 page or to the native subject hall, according
 * to a remote config flag. refreshView maps the bound data's two flags to the dividers, so that at
 * most one of them is ever visible.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BaseHolder;

public class RecommSubjectTitleHolder extends BaseHolder<RecommSubjectTitleHolder.IRecommSubjectTitleable> {

    private View view_line;
    private View view_line_big;

    public RecommSubjectTitleHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View rootViwe = inflate(R.layout.recomm_subject_title);
        view_line_big = rootViwe.findViewById(R.id.view_line_big);
        view_line = rootViwe.findViewById(R.id.view_line);
        return rootViwe;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener is attached to the whole root view, so a tap anywhere on the title counts.
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // When the H5 flag is on, a web page is opened for the topicSquare path via the
                // SHOW_WEB intent, with the URL passed as the "url" extra; otherwise the native
                // hall activity is opened.
                if(ConfigInfoManager.Companion.isOpenTopicSquareH5()){
                    String url = UrlManager.getMAPPUrl("/m/topicSquare");
                    Intent intent = ActivitySkipUtils.getIntent(mContext, XsIntent.Public.SHOW_WEB);
                    intent.putExtra("url",url);
                    mContext.startActivity(intent);
                }else{
                    SubjectHallActivity.skipThis(mContext);
                }
            }
        });
    }

    @Override
    protected void refreshView() {
        IRecommSubjectTitleable data = getData();
        // Outcomes: hideAll true hides both lines; hideAll false with hideTop false shows only the
        // big line; hideAll false with hideTop true shows only the thin line. Both lines can never
        // be visible together.
        view_line_big.setVisibility( data.isHideAllLine()|| data.isHideTopLine() ? View.GONE : View.VISIBLE);
        view_line.setVisibility(data.isHideTopLine() && !data.isHideAllLine() ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented by RecommSubjectTitleBean; any bound object supplies the two flags that
     * refreshView combines.
     */
    public interface IRecommSubjectTitleable{
        boolean isHideTopLine();
        boolean isHideAllLine();
    }
}
