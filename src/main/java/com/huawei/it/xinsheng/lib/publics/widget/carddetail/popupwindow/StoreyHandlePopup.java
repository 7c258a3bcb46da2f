/*
 * Shows a full-width popup of menu items laid out in rows of up to four, with an arrow that points
 * at an anchor view, and reports the index of the tapped item to a listener. The constructor
 * inflates the layout, reads the screen width and builds the rows. The static show method then
 * measures the content, places the popup above the anchor, aims the arrow at the anchor's
 * horizontal centre and keeps the anchor unclickable until shortly after dismissal. Any tap,
 * whether on an item or on the bare content area, dismisses the popup, but only item taps reach
 * the listener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.content.Context;
import android.support.v4.widget.PopupWindowCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.utils.ResourceUtil;

/**
 * 描述：楼层处理弹出窗口
 */
public class StoreyHandlePopup extends BasePopupWindow implements View.OnClickListener {

    private final Context mContext;
    private List<ICardMenuItem> mDatas;
    private View mVArrow;
    private final LinearLayout mLlRootLaout;

    /**
     * Set only by show, after construction; item taps call it without a null check.
     */
    private OnItemClickListener mOnItemClickListener;
    private static final int COLUMN_NUMBER = 4;
    /**
     * A divisor of the screen width, not a pixel width: it stays 4 for up to three items and
     * becomes 5 in initView for four or more.
     */
    private int itemWidth = COLUMN_NUMBER;
    private int mScreenWidth;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public StoreyHandlePopup(Context context, List<ICardMenuItem> datas) {
        super(context);
        mContext = context;
        mDatas = datas;

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(android.R.style.Animation);
        View rootView = inflate(R.layout.popup_storey_handle);
        mLlRootLaout = (LinearLayout) rootView.findViewById(R.id.ll_container);
        setContentView(rootView);
        // Must be read before initView, which divides it to size the items and is called on the
        // next line.
        mScreenWidth = ScreenManager.getWidth(context);
        initView();
        initViewListener();
        initViewData();
    }

    private void initViewListener() {
        // The content view carries no tag, so a tap outside the items goes through onClick and
        // only dismisses the popup.
        getContentView().setOnClickListener(this);
    }

    private void initView() {
        mVArrow = getContentView().findViewById(R.id.v_arrow);

        int size = mDatas.size();
        // With four or more items each item gets a fifth of the screen as its minimum width
        // instead of a quarter.
        if (size > 3) {
            itemWidth = COLUMN_NUMBER + 1;
        }

        LinearLayout rowLayout = null;
        for (int i = 0; i < size; i++) {
            // A new horizontal row starts at every fourth index. For example, 6 items give rows of
            // 4 and 2, and rowLayout is never null when it is used because index 0 always creates
            // one.
            if (i % COLUMN_NUMBER == 0) {
                rowLayout = new LinearLayout(mContext);
                rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                int paddingSize = (int) ResourceUtil.getDimension(R.dimen.spacing_smaller);
                rowLayout.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                mLlRootLaout.addView(rowLayout);
            }
            // Inflated against the row so its layout params suit a LinearLayout, but not attached
            // yet; it is added to the row at the end of the loop.
            View itemView = ResourceUtil.inflate(mContext, R.layout.item_storey_handle, rowLayout, false);
            // For example, with a 1080 px screen and 6 items the minimum width is 1080 / 5 = 216
            // px; with 3 items it is 1080 / 4 = 270 px.
            itemView.setMinimumWidth(mScreenWidth / itemWidth);
            // The list index is stored as the tag, and onClick reads it back as the position it
            // passes to the listener.
            itemView.setTag(i);
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivIcon.setImageResource(mDatas.get(i).getIcon());
            tvName.setText(mDatas.get(i).getName());
            itemView.setOnClickListener(this);

            rowLayout.addView(itemView);
        }

        // Shifts the whole item container 10 dp to the right, converted to pixels.
        mLlRootLaout.setTranslationX(ResourceUtil.dip2px(10.0F));
    }

    private void initViewData() {

    }

    /**
     * Sets the arrow's right margin to the distance from the indicated x to the screen's right
     * edge. For example, a 1080 px screen and x = 540 give a right margin of 540. show calls it
     * before the popup is displayed, so the first layout uses the new margin.
     */
    public void setIndicatePosition(int indicatePosition) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVArrow
                .getLayoutParams();
        layoutParams.setMargins(0, 0, mScreenWidth - indicatePosition, 0);
        // With one or two items the content is padded on the left by a quarter of the screen
        // width, for example 270 px on a 1080 px screen.
        if (mDatas.size() <= 2) {
            getContentView().setPadding(mScreenWidth / 4, 0, 0, 0);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Only item views have a tag; a tap on the content view skips the listener.
        if (v.getTag() != null) {
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(position);
        }

        // Runs for both item taps and background taps, so every click closes the popup.
        dismiss();
    }

    public static void show(final View authorVeiw, List<ICardMenuItem> datas, OnItemClickListener onItemClickListener) {
        StoreyHandlePopup storeyHandlePopup = new StoreyHandlePopup(authorVeiw.getContext(), datas);
        storeyHandlePopup.mOnItemClickListener = onItemClickListener;
        // Keeps the anchor from taking taps while the popup is open; the dismiss listener below
        // restores it.
        authorVeiw.setClickable(false);
        int[] outLocation = new int[2];
        View contentView = storeyHandlePopup.getContentView();
        // The popup is not shown yet, so its content is measured with no size limits to learn its
        // height before placing it.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredHeight = contentView.getMeasuredHeight();
        authorVeiw.getLocationOnScreen(outLocation);
        // Offsets the drop-down upward by the anchor's height plus the popup's height, so the
        // popup sits directly above the anchor rather than below it.
        int yoff = -(authorVeiw.getHeight() + measuredHeight);
        // Screen x of the anchor's horizontal centre, the point the arrow is aimed at.
        int authorViewX = outLocation[0] + (authorVeiw.getWidth() / 2);
        storeyHandlePopup.setIndicatePosition(authorViewX);
        PopupWindowCompat.showAsDropDown(storeyHandlePopup, authorVeiw, 0, yoff, Gravity.CENTER);
        storeyHandlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The anchor becomes clickable again only 20 ms after dismissal, not at once.
                authorVeiw.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        authorVeiw.setClickable(true);
                    }
                }, 20);
            }
        });
    }
}
