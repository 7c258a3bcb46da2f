/*
 * Draws the emoticon tool bar in code: a weighted HorizontalScrollView holds one square button per
 * page set, and fixed buttons are added as direct children beside it. The host adds page set
 * buttons in order with addToolItemView and reports clicks through OnToolBarItemClickListener. It
 * then calls setToolBtnSelect with the shown set's id, which colors the matching button and
 * scrolls it into view. mToolBtnList and the button tags are the only link between a page set id
 * and its button, so clearBtnList must run before the sets are added again.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tool bar under the emoticon pager: one button per page set in a horizontal scroll list, plus
 * fixed buttons at the start or the end. Each button holds its icon in an ImageView with id
 * iv_normal; the button of the shown set is marked selected.
 */
public class EmoticonsToolBarView extends LinearLayout {

    /**
     * Called with the page set whose button was tapped; the selection itself is left to the
     * caller, which is expected to call setToolBtnSelect.
     */
    public interface OnToolBarItemClickListener {
        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }

    private static final int BTN_WIDTH_DP = 50;
    private static final int ICON_SIZE_DP = 26;
    private static final int COLOR_SELECTED = 0xFFE8E8E8;

    private final HorizontalScrollView mScrollView;
    private final LinearLayout mLyTool;
    private final List<View> mToolBtnList = new ArrayList<>();
    /**
     * Read at click time by every button, so a listener set after buttons were added still
     * receives their clicks.
     */
    private OnToolBarItemClickListener mItemClickListeners;
    private final int mBtnWidth;
    private final int mIconSize;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding, e.g. density 2.625 gives 50 * 2.625 + 0.5 = 131.75,
        // cut to 131 px; the icon gets 26 * 2.625 + 0.5 = 68.75, cut to 68 px.
        mBtnWidth = (int) (BTN_WIDTH_DP * density + 0.5f);
        mIconSize = (int) (ICON_SIZE_DP * density + 0.5f);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        mLyTool = new LinearLayout(context);
        mLyTool.setOrientation(HORIZONTAL);
        // The row is wrap_content wide, so it can grow past the bar and the scroll view scrolls
        // it.
        mScrollView.addView(mLyTool, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Zero width with weight 1 gives the scroll view only the space the fixed buttons leave,
        // so fixed buttons stay visible however many page sets there are.
        addView(mScrollView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        mItemClickListeners = listener;
    }

    /**
     * Adds a button outside the scroll list: at the end when isRight, else at the start. A click
     * goes to the given listener, or, without one, selects the given page set.
     */
    public void addFixedToolItemView(boolean isRight, int resId, final PageSetEntity pageSetEntity, OnClickListener onClickListener) {
        // Fixed buttons get no URL and no tag and are not put in mToolBtnList, so setToolBtnSelect
        // never selects them.
        View toolBtnView = createToolBtn(resId, null);
        if (onClickListener != null) {
            toolBtnView.setOnClickListener(onClickListener);
        } else {
            // With a null pageSetEntity this click does nothing, because setToolBtnClick only
            // reports non-null sets.
            setToolBtnClick(toolBtnView, pageSetEntity);
        }
        LayoutParams params = new LayoutParams(mBtnWidth, LayoutParams.MATCH_PARENT);
        if (isRight) {
            addView(toolBtnView, params);
        } else {
            // Index 0 puts the button before the scroll view; each later start button goes before
            // the ones added earlier.
            addView(toolBtnView, 0, params);
        }
    }

    public void addToolItemView(PageSetEntity pageSetEntity) {
        // A non-zero resource id wins over the URL; with neither, the button has an empty icon.
        View toolBtnView = createToolBtn(pageSetEntity.getIconResId(), pageSetEntity.getIconUrl());
        // setToolBtnSelect reads this tag back to match the button against a page set id.
        toolBtnView.setTag(pageSetEntity);
        setToolBtnClick(toolBtnView, pageSetEntity);
        mLyTool.addView(toolBtnView, new LinearLayout.LayoutParams(mBtnWidth, LayoutParams.MATCH_PARENT));
        mToolBtnList.add(toolBtnView);
    }

    /**
     * Removes the page set buttons; the fixed buttons stay.
     */
    public void clearBtnList() {
        // Only the inner row is emptied; fixed buttons are children of this bar itself and stay.
        mLyTool.removeAllViews();
        mToolBtnList.clear();
    }

    /**
     * Marks the button of the page set with this id and scrolls it into view.
     */
    public void setToolBtnSelect(String pageSetId) {
        View selected = null;
        // Every button is reset, so the old selection is cleared; an id that matches no set leaves
        // none selected and no scroll.
        for (View btn : mToolBtnList) {
            PageSetEntity entity = (PageSetEntity) btn.getTag();
            boolean isSelect = entity != null && TextUtils.equals(entity.getPageSetId(), pageSetId);
            btn.setSelected(isSelect);
            btn.setBackgroundColor(isSelect ? COLOR_SELECTED : Color.TRANSPARENT);
            if (isSelect) {
                selected = btn;
            }
        }
        if (selected != null) {
            final View target = selected;
            // Posted so it runs after pending layout, when the new button's left and right are
            // known.
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    int left = target.getLeft();
                    int right = target.getRight();
                    int scrollX = mScrollView.getScrollX();
                    // Scrolls only if the button is cut off: with scrollX 100, width 300, left 350
                    // and right 481, right passes 400, so it scrolls to 181.
                    if (left < scrollX) {
                        mScrollView.smoothScrollTo(left, 0);
                    } else if (right > scrollX + mScrollView.getWidth()) {
                        mScrollView.smoothScrollTo(right - mScrollView.getWidth(), 0);
                    }
                }
            });
        }
    }

    private View createToolBtn(int resId, String url) {
        FrameLayout btn = new FrameLayout(getContext());
        ImageView icon = new ImageView(getContext());
        icon.setId(R.id.iv_normal);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (resId != 0) {
            icon.setImageResource(resId);
        } else if (!TextUtils.isEmpty(url)) {
            Glide.with(getContext()).load(url).into(icon);
        }
        btn.addView(icon, new FrameLayout.LayoutParams(mIconSize, mIconSize, Gravity.CENTER));
        return btn;
    }

    private void setToolBtnClick(View toolBtnView, final PageSetEntity pageSetEntity) {
        toolBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListeners != null && pageSetEntity != null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        });
    }
}
