/*
 * Builds the row entirely in code in initView and keeps references to its four child views.
 * refreshView then fills those views from the IListSpecial data held by BaseHolder. Title text and
 * colour are left to the data object. Summary, info and cover each hide when their value is empty,
 * so a reused row never keeps the previous item's summary or info line.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * List row of a recommended / special topic: cover image on the left, title (styled by the item,
 * e.g. grey once browsed), summary and a view/reply info line. Taps are handled by the list.
 */
public class SpecialListItemHolder extends BaseHolder<SpecialListItemHolder.IListSpecial> {

    /**
     * Assigned in initView and read in refreshView, which relies on initView having run first.
     */
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvSummary;
    private TextView tvInfo;

    public SpecialListItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        // 12dp in pixels, used both for the root padding and for the gap after the image.
        int pad = ResourceUtil.dip2px(12);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ivImage = new ImageView(mContext);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A fixed 110 by 75 dp cover; CENTER_CROP fills it and trims any overflow.
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(ResourceUtil.dip2px(110), ResourceUtil.dip2px(75));
        imageLp.rightMargin = pad;
        root.addView(ivImage, imageLp);

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setMaxLines(2);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvSummary = new TextView(mContext);
        tvSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvSummary.setMaxLines(2);
        tvSummary.setEllipsize(TextUtils.TruncateAt.END);
        tvInfo = new TextView(mContext);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvInfo.setSingleLine(true);
        texts.addView(tvTitle);
        texts.addView(tvSummary);
        texts.addView(tvInfo);
        // Zero width with weight 1 gives the text column all the width left after the image, so
        // long titles ellipsize instead of widening the row.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }

    @Override
    protected void refreshView() {
        IListSpecial data = getData();
        // Summary and info share the tips colour; the title's colour is set by the data object.
        int subColor = ResourceUtil.getColor(R.color.tips_text_color);
        tvSummary.setTextColor(subColor);
        tvInfo.setTextColor(subColor);

        // A false return means the data did not set the title, so the text is cleared rather than
        // kept from an earlier item.
        if (!data.zgetSpecialTitle(mContext, tvTitle)) {
            tvTitle.setText("");
        }

        String summary = data.zgetSpecicalSummary();
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
        // summary.
        if (TextUtils.isEmpty(summary)) {
            tvSummary.setVisibility(View.GONE);
        } else {
            tvSummary.setVisibility(View.VISIBLE);
            tvSummary.setText(summary);
        }

        String info = data.zgetSpecialInfo();
        if (TextUtils.isEmpty(info)) {
            tvInfo.setVisibility(View.GONE);
        } else {
            tvInfo.setVisibility(View.VISIBLE);
            tvInfo.setText(info);
        }

        String imgUrl = data.zgetImgUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            ivImage.setVisibility(View.GONE);
        } else {
            ivImage.setVisibility(View.VISIBLE);
            // Only a non-empty URL reaches the shared ImageEngine.
            ImageEngine.get().displayImage(mContext, ivImage, imgUrl);
        }
    }

    /**
     * Data of a special row: the list-item basics plus cover, title, summary, info line and the
     * URL the list opens on tap.
     */
    public interface IListSpecial extends IListItemBaseable {
        String zgetImgUrl();

        /** Sets the title text and color; true when it did. */
        boolean zgetSpecialTitle(Context context, TextView title);

        String zgetSpecicalSummary();

        String zgetSpecialInfo();

        String zgetJumpUrl();
    }
}
