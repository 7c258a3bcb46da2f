/*
 * Builds a circle-list row in code in initView and fills it in refreshView from the bound
 * ICircleListItemable. The bean sets up the title, right button and right image itself and returns
 * whether each should show. The logo and summary are hidden when their strings are empty. Sizes
 * are given in dp and sp and converted through the display metrics, so the row scales with screen
 * density.
 */
package com.huawei.it.xinsheng.lib.publics.cirle.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.INeedPositionable;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * Row of a circle list: the circle's logo, its name, a summary and on the right either a join
 * button or an arrow (the bean decides which).
 */
public class CircleListItemHolder extends BaseHolder<CircleListItemHolder.ICircleListItemable> {

    /**
     * Implementations fill in the views they are passed, and the holder only sets visibility from
     * the returned booleans. So a view hidden for one bean is shown again when a later bean
     * returns true.
     */
    public interface ICircleListItemable extends INeedPositionable, BaseBeanAble {

        /** Shows the title; false hides it. */
        boolean zsetTitleStr(Context context, TextView title);

        String zgetImgUrl();

        String zgetSummary();

        /** Sets up the right button; false hides it. */
        boolean zsetRightButtonRes(Context context, TextView rightButon);

        /** Sets up the right image; false hides it. */
        boolean zsetRightImagRes(Context context, ImageView rightImag);
    }

    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvSummary;
    private TextView tvRightButton;
    private ImageView ivRight;

    public CircleListItemHolder(Context ctx) {
        super(ctx);
    }

    /**
     * Converts dp to pixels and truncates any fraction. At density 1.5, dp(12) gives 18 px and
     * dp(48) gives 72 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics());
    }

    @Override
    protected View initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(dp(12), dp(8), dp(12), dp(8));
        // The root has no parent yet, so its own params make it full width with a height that
        // wraps its content.
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ivLogo = new ImageView(mContext);
        ivLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(ivLogo, new LinearLayout.LayoutParams(dp(48), dp(48)));

        LinearLayout texts = new LinearLayout(mContext);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(10), 0, dp(10), 0);
        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvSummary = new TextView(mContext);
        tvSummary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvSummary.setSingleLine(true);
        tvSummary.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(tvTitle);
        texts.addView(tvSummary);
        // Width 0 with weight 1 gives the text column all the space left after the logo and right
        // views. A long title then ellipsizes instead of pushing them out.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        tvRightButton = new TextView(mContext);
        tvRightButton.setGravity(Gravity.CENTER);
        tvRightButton.setPadding(dp(10), dp(4), dp(10), dp(4));
        root.addView(tvRightButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Both right-side views are always added; refreshView decides which of them are visible.
        ivRight = new ImageView(mContext);
        root.addView(ivRight, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    protected void refreshView() {
        // Each view's visibility is set on every refresh, so nothing from an earlier bean bound to
        // this holder stays showing.
        ICircleListItemable bean = getData();

        String img = bean.zgetImgUrl();
        if (TextUtils.isEmpty(img)) {
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
            // The logo is loaded only when a URL exists. An empty one hides the logo, and the text
            // column widens to take its space.
            ImageEngine.get().displayImage(mContext, ivLogo, img);
        }

        tvTitle.setVisibility(bean.zsetTitleStr(mContext, tvTitle) ? View.VISIBLE : View.GONE);

        String summary = bean.zgetSummary();
        tvSummary.setText(summary);
        tvSummary.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);

        // Both calls run for every row and nothing here makes them exclusive. The bean's two
        // answers alone decide whether the button, the arrow, both or neither appear.
        tvRightButton.setVisibility(bean.zsetRightButtonRes(mContext, tvRightButton) ? View.VISIBLE : View.GONE);
        ivRight.setVisibility(bean.zsetRightImagRes(mContext, ivRight) ? View.VISIBLE : View.GONE);
    }
}
