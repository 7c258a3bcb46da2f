/*
 * Shows a full-width popup below an anchor view, listing menu items that each have an icon and a
 * name. The constructor inflates the layout and calls fillData, which adds one item view per entry
 * and tags it with its index. onClick reads that tag back, passes the item's name to its listener
 * and dismisses the popup. Tapping the popup's background also dismisses it. The static show
 * method builds the popup, anchors it and blocks clicks on the anchor for 333 ms.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

import java.util.List;

/**
 * 类描述：从底部出来的列表弹窗
 */
public class BottomShowPopup extends BasePopupWindow implements View.OnClickListener {

    private final LayoutInflater mLayoutInflater;
    private List<ICardMenuItem> mDatas;
    private LinearLayout mLLContainer;
    private View mVArrow;
    private final int mScreenWidth;

    public BottomShowPopup(Context context, List<ICardMenuItem> data) {
        super(context);
        this.mDatas = data;
        setWidth(ScreenManager.getWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutInflater = LayoutInflater.from(context);
        setAnimationStyle(android.R.style.Animation);
        // The layout is inflated with a null parent, so the width and height set above decide the
        // popup's size.
        View contentView = mLayoutInflater.inflate(R.layout.popup_list_admin, null);
        mLLContainer = (LinearLayout) contentView.findViewById(R.id.ll_contain);
        mVArrow = contentView.findViewById(R.id.v_arrow);
        setContentView(contentView);
        mScreenWidth = ScreenManager.getWidth(context);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BottomShowPopup.this.dismiss();
            }
        });
        fillData();
    }

    private void fillData() {
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            ICardMenuItem data = mDatas.get(i);
            View itemView = mLayoutInflater.inflate(R.layout.item_storey_handle, mLLContainer, false);
            // The tag is the index that onClick reads back. Each item is at least a quarter of the
            // screen wide.
            itemView.setTag(i);
            itemView.setMinimumWidth(mScreenWidth / 4);
            ImageView ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivIcon.setImageResource(mDatas.get(i).getIcon());
            tvName.setText(mDatas.get(i).getName());
            itemView.setOnClickListener(this);
            mLLContainer.addView(itemView);
        }
    }

    /**
     * 设置指示器位置
     *
     * @param indicatePosition
     */
    public void setIndicatePosition(int indicatePosition) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mVArrow.getLayoutParams();
        // The arrow's right margin becomes the distance from the given x position to the screen's
        // right edge; for example, width 1080 and position 900 give a margin of 180.
        layoutParams.setMargins(0, 0, mScreenWidth - indicatePosition, 0);
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        // The popup dismisses whether or not the item has a listener.
        if (index >= 0) {
            CardMenuItem.OnItemClickListener itemClickListener = mDatas.get(index).getItemClickListener();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(mDatas.get(index).getName());
            }
        }
        
        dismiss();
    }

    /**
     * 显示PopupWindow
     *
     * @param authorVeiw 需要显示在哪个view的下方
     * @param data 数据
     */
    public static void show(final View authorVeiw, List<ICardMenuItem> data) {
        BottomShowPopup popup = new BottomShowPopup(authorVeiw.getContext(), data);
        authorVeiw.setClickable(false);// 防止快速点击show渲染不全
        int[] location = new int[2];
        authorVeiw.getLocationInWindow(location);
        int offset = 0;
        // In landscape, the x offset cancels the anchor's window x position so the popup starts at
        // the window's left edge.
        if (ScreenManager.isLandScape(authorVeiw.getContext())) {
            offset = -location[0];
        }
        popup.showAsDropDown(authorVeiw, offset, 0);

        // The anchor stays unclickable until this runs, even if the popup is dismissed sooner.
        authorVeiw.postDelayed(new Runnable() {
            @Override
            public void run() {
                authorVeiw.setClickable(true);
            }
        }, 333);
    }
}
