/*
 * Renders a list row with a title, an optional info strip and, below the title, an extension
 * holder supplied by the caller that receives the same data object. The extension holder is passed
 * in at construction and mounted into its frame by initView, so it must exist before the row is
 * inflated. On each bind, refreshView lets the data style the row, toggles the divider and the
 * info strip, hands the data to the extension holder and sets the title. The layout follows the
 * global day/night mode at inflation, and the time between steps is logged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.LogUtil;

/**
 * 列表Item,标题下方附加扩展Holder
 *
 */
public class RecommendListItemHolder2<ExtendHolderData> extends BaseHolder<RecommendListItemHolder2.IListItemable2> {


    private View rootView;
    private View ll_list_line;
    /**
     * On every refresh this holder receives the row's data cast to ExtendHolderData, so the data
     * class must also be of that type.
     */
    private BaseHolder<ExtendHolderData> extendHolder;
    private View rl_list_end;
    private TextView tv_list_title;
    private SimpleInfoHodler simpleInfoHodler;

    public RecommendListItemHolder2(Context context, BaseHolder<ExtendHolderData> extendHolder) {
        super(context);
        this.extendHolder = extendHolder;
    }

    @Override
    protected View initView() {
        // Day or night is decided once here; a later mode change does not re-inflate the row.
        rootView = View.inflate(mContext, ModeInfo.isDay() ? R.layout.recommend_common_list2 : R.layout.recommend_common_list2_night, null);
        ll_list_line = rootView.findViewById(R.id.ll_list_line);
        rootView.findViewById(R.id.ll_content);
        tv_list_title = rootView.findViewById(R.id.tv_list_title);
        tv_list_title.setTextSize(FontMode.getFontMode().getListFontSize());
        FrameLayout fl_attact_list = rootView.findViewById(R.id.fl_attact_list);
        // Attached only once; later binds only call setData on it.
        extendHolder.addSelf2View(fl_attact_list);


        FrameLayout fl_info_list = rootView.findViewById(R.id.fl_info_list);
        simpleInfoHodler = new SimpleInfoHodler(mContext);
        simpleInfoHodler.addSelf2View(fl_info_list);

        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void refreshView() {
        long tmpTime, startTime = System.currentTimeMillis();


        final IListItemable2 data = getData();
        data.zsetRootViewStyle(mContext, data, rootView);


        if (data.isCloseLine()) {
            ll_list_line.setVisibility(View.GONE);
        } else {
            ll_list_line.setVisibility(View.VISIBLE);
        }


        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder2 refresh time  zsetRootViewStyle: " + (tmpTime - startTime));
        startTime = tmpTime;


        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder2 refresh time  zsetSuperscriptData: " + (tmpTime - startTime));
        startTime = tmpTime;


        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder2 refresh time head: " + (tmpTime - startTime));
        startTime = tmpTime;
        View fl_info_list = rootView.findViewById(R.id.fl_info_list);
        // A null or empty list hides the strip; unlike the picture row, nothing about height
        // depends on it.
        if (data.getSimpleInfoDatas() != null && !data.getSimpleInfoDatas().isEmpty()) {
            fl_info_list.setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(data);
        } else {
            fl_info_list.setVisibility(View.GONE);
        }

        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder2 refresh time isShowListEnd: " + (tmpTime - startTime));
        startTime = tmpTime;


        // The cast is unchecked under type erasure, so a data object of the wrong type fails
        // inside the extension holder, not on this line.
        extendHolder.setData((ExtendHolderData) data);



        tmpTime = System.currentTimeMillis();
        LogUtil.$_sys("listitemholder2 refresh time attach7ImgListHodler: " + (tmpTime - startTime));
        startTime = tmpTime;

        /**
         * 标题
         */
        if (!data.zsetTitleStr(mContext, tv_list_title)) {
            // A false return from zsetTitleStr clears the title, so a reused row does not keep
            // text from an earlier bind.
            tv_list_title.setText("");
        }
        LogUtil.$_sys("listitemholder2 refresh time: " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Data contract for this row; it adds an ads-image flag, which refreshView does not read.
     */
    public interface IListItemable2 extends IListItemBaseable {
        boolean isAdsTypeImage();
    }
}
