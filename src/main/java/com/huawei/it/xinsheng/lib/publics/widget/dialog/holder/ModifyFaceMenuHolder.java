/*
 * Builds a menu dialog body from an array of labels, with one SimpleTextViewHolder per label, and
 * reports choices to a ModifyFaceMenuOnclickListener. refreshView rebuilds the items and their
 * views on every bind and flags the last label. Tapping the item with index 2, or tapping the
 * blank view, calls the cancel callback. Any other item passes its index to modifyFaceMenuOnclick.
 * With no listener set, taps do nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleTextViewHolder;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;

/**
 * 菜单选择界面,点击空白处或第3项时取消
 *
 */
public class ModifyFaceMenuHolder extends BaseHolder<String[]>
        implements SimpleTextViewHolder.IVideoQualitySelectItemListener, View.OnClickListener {
    private View view;
    private LinearLayout ll_contain;
    /**
     * Beans for the current labels, cleared and rebuilt together with the item views on each
     * refresh.
     */
    private List<SimpleTextViewHolder.IVideoQualitySelectItemBean> targetData = new ArrayList<>();

    public ModifyFaceMenuHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // Clearing both first stops items from a previous array from piling up when the holder is
        // rebound.
        ll_contain.removeAllViews();
        targetData.clear();


        String[] data = getData();

        for (int i = 0; i < data.length; i++) {

            String strings = data[i];
            // Each bean carries the label and its position as index, and both booleans are true
            // only for the last label. For {"A","B","C"} the indices are 0, 1 and 2, and only C
            // gets the true flags; an empty array adds no items.
            targetData.add(new SimpleTextViewHolder.IVideoQualitySelectItemBean(strings, i == data.length - 1, i, i == data.length - 1));
        }

        for (SimpleTextViewHolder.IVideoQualitySelectItemBean iVideoQualitySelectItemBean : targetData) {
            SimpleTextViewHolder textViewHolder = new SimpleTextViewHolder(mContext);
            ll_contain.addView(textViewHolder.getRootView());
            // The listener is set before setData, so every item click reaches onItemClick on this
            // holder.
            textViewHolder.setiVideoQualitySelectItemListener(this);
            textViewHolder.setData(iVideoQualitySelectItemBean);
        }

    }

    @Override
    protected View initView() {
        View rootView = inflateByLayoutId(ModeInfo.isDay() ? R.layout.holder_face_qualityselect : R.layout.holder_face_qualityselect_night);
        view = rootView.findViewById(R.id.view);
        ll_contain = rootView.findViewById(R.id.ll_contain);
        return rootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The blank area around the menu works as cancel.
        view.setOnClickListener(this);
    }

    private ModifyFaceMenuOnclickListener mModifyFaceMenuOnclickListener;

    public void setModifyFaceMenuOnclickListener(ModifyFaceMenuOnclickListener mModifyFaceMenuOnclickListener) {
        this.mModifyFaceMenuOnclickListener = mModifyFaceMenuOnclickListener;
    }

    @Override
    public void onItemClick(SimpleTextViewHolder.IVideoQualitySelectItemBean bean) {
        // Index 2 means cancel whatever the array length. With three labels the third (the last)
        // cancels; with four labels the third cancels and the fourth reports index 3.
        if (bean.index!=2&&mModifyFaceMenuOnclickListener != null) {
            mModifyFaceMenuOnclickListener.modifyFaceMenuOnclick(bean.index);
        } else {
            if (mModifyFaceMenuOnclickListener != null) {
                mModifyFaceMenuOnclickListener.onModifyFaceMenuCancel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mModifyFaceMenuOnclickListener != null) {
            mModifyFaceMenuOnclickListener.onModifyFaceMenuCancel();
        }
    }

    /**
     * Callbacks for a chosen item index or a cancel from the menu.
     */
    public interface ModifyFaceMenuOnclickListener {
        void modifyFaceMenuOnclick(int index);

        void onModifyFaceMenuCancel();
    }


}
