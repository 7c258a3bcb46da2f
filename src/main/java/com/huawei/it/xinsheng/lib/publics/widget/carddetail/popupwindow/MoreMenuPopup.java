/*
 * Shows a bottom dialog with a grid of menu items and three font-size buttons. Each static show
 * overload builds the dialog, stores the context, the items and an optional listener, may override
 * the skin, and then calls show; the dialog builds its views later, in onCreate. Item taps go to
 * each item's own click listener, font taps go to the OnMenuClickListener and save the matching
 * FontMode, and each of these taps dismisses the dialog. When the context is a BaseActivity, a
 * lifecycle observer is registered while the views are wired and is removed on dismiss.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.WrapGridView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.base.BaseActivity;
import z.td.component.base.ISimpleLifeCycle;
import z.td.component.manager.commonadapter.AbsListView.CommonAdapter;
import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.utils.ResourceUtil;

/**
 * @desc 自定义动态更多菜单
 **/

public class MoreMenuPopup extends BottomDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    private Context mContext;
    private OnMenuClickListener mMenuClickListener;
    private TextView mTvFontSmall;
    private TextView mTvFontMiddle;
    private TextView mTvFontLarge;

    /**
     * Private, so instances come only from the show overloads, which call init before show so that
     * onCreate finds its data.
     */
    private MoreMenuPopup(@NonNull Context context) {
        super(context);
    }

    private List<ICardMenuItem> mMenuItems;
    private WrapGridView wgvMenu;


    private ISimpleLifeCycle iSimpleLifeCycle;

    /**
     * Keeps the skin set by the field initializer when the instance was created: 1 in day mode, 2
     * otherwise.
     */
    public static void show(Context context, List<ICardMenuItem> menuItems,OnMenuClickListener listener) {
        MoreMenuPopup moreMenuPopup = new MoreMenuPopup(context);
        moreMenuPopup.init(context,menuItems,listener);
        moreMenuPopup.show();
    }

    /**
     * Passes no listener, so the font buttons here only dismiss; onClick neither notifies anyone
     * nor saves a FontMode.
     */
    public static void show(Context context, List<ICardMenuItem> menuItems, int skinType) {
        MoreMenuPopup moreMenuPopup = new MoreMenuPopup(context);
        moreMenuPopup.init(context,menuItems,null);
        // Assigned before show() because onCreate, which runs when the dialog is first shown,
        // reads skinType to paint the grid.
        moreMenuPopup.skinType = skinType;
        moreMenuPopup.show();
    }

    /**
     * Bottom dialog, so the anchor view is not used for positioning. skinType as above, with the
     * listener's font taps notified and saved.
     */
    public static void show(Context context, View anchor, List<ICardMenuItem> menuItems, int skinType, OnMenuClickListener listener) {
        MoreMenuPopup moreMenuPopup = new MoreMenuPopup(context);
        moreMenuPopup.init(context, menuItems, listener);
        moreMenuPopup.skinType = skinType;
        moreMenuPopup.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById calls look in it.
        // initBackgroundColor comes last because it paints wgvMenu, which initView assigns.
        setContentView(R.layout.popup_card_more_menu);
        initView();
        initData();
        initListener();
        initBackgroundColor(skinType);
    }
    /**
     * Only stores references; no view exists yet, so nothing is bound until onCreate runs.
     */
    private void init(Context context, List<ICardMenuItem> mMenuItems,OnMenuClickListener listener) {
        mContext = context;
        this.mMenuItems = mMenuItems;
        mMenuClickListener = listener;
    }
    /**
     * 换肤适配
     */
    private int skinType = ModeInfo.isDay()? 1: 2;
    /**
     * Maps skinType to a colour: 1 to skin_default_color, 2 to skin_night_color, 3 to
     * skin_save_ear_color, 4 to skin_clear_color. Any other value keeps the default set before the
     * switch.
     */
    private void initBackgroundColor(int skinType) {
        int resId = R.color.skin_default_color;
        switch (skinType) {
            case 1:
                resId = R.color.skin_default_color;
                break;
            case 2:
                resId = R.color.skin_night_color;
                break;
            case 3:
                resId = R.color.skin_save_ear_color;
                break;
            case 4:
                resId = R.color.skin_clear_color;
                break;
            default:
                break;
        }
        setOnBackground(resId);
    }

    private void setOnBackground(int resId) {
        wgvMenu.setBackgroundColor(ResourceUtil.getColor(resId));
    }

    private void initView() {
        wgvMenu = (WrapGridView) findViewById(R.id.wgv_menu);
        // The press selector follows the current day or night mode, read at build time rather than
        // from skinType, so a passed skin of 3 or 4 still gets one of the two selectors.
        wgvMenu.setSelector(ModeInfo.isDay()? R.drawable.listview_selector: R.drawable.night_listview_selector);
        mTvFontSmall = (TextView) findViewById(R.id.tv_font_small);
        mTvFontMiddle = (TextView) findViewById(R.id.tv_font_middle);
        mTvFontLarge = (TextView) findViewById(R.id.tv_font_large);
        // Highlights the button for the saved mode: STANDARD marks small, BIG marks middle, HUGE
        // marks large. Any other mode leaves all three in their layout colour.
        FontMode fontMode = FontMode.getFontMode();
        if (fontMode == FontMode.STANDARD){
            mTvFontSmall.setTextColor(ResourceUtil.getColor(R.color.orange_light));
        }else if (fontMode == FontMode.BIG){
            mTvFontMiddle.setTextColor(ResourceUtil.getColor(R.color.orange_light));
        }else if (fontMode == FontMode.HUGE){
            mTvFontLarge.setTextColor(ResourceUtil.getColor(R.color.orange_light));
        }
    }

    private void initData() {
        // The adapter shows the same list that the click handler indexes, so grid positions and
        // list indexes agree. Each cell takes its label and icon from the item's own getters.
        wgvMenu.setAdapter(new CommonAdapter<ICardMenuItem>(mContext, mMenuItems, R.layout.item_card_more_menu) {
            @Override
            public void convert(ViewHolder helper, ICardMenuItem item, int position) {
                helper.setText(R.id.tv_name, item.getName());
                // The label colour follows day or night mode, independently of skinType.
                helper.setTextColor(R.id.tv_name,ModeInfo.isDay()? R.color.push_msg_header_text_color: R.color.award_time_text_color_night);
                helper.setImageResource(R.id.iv_icon, item.getIcon());
            }
        });
    }

    private void initListener() {
        // Any touch that reaches the root's own listener dismisses on ACTION_DOWN, and every event
        // it receives is reported as consumed by returning true.
        findViewById(R.id.ll_root).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        dismiss();
                        break;
                }
                return true;
            }
        });
        wgvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Each item carries its own optional listener, which is called with the item's
                // name. The dialog dismisses whether or not a listener is set.
                ICardMenuItem iCardMenuItem = mMenuItems.get(position);
                CardMenuItem.OnItemClickListener listener = iCardMenuItem.getItemClickListener();
                if (listener != null) {
                    listener.onItemClick(iCardMenuItem.getName());
                }
                dismiss();
            }
        });
        setOnDismissListener(this);
        // The observer is registered only for BaseActivity contexts, and the null check limits it
        // to one registration per dialog; onDismiss undoes it.
        if (mContext instanceof BaseActivity) {
            if (iSimpleLifeCycle == null) {
                // Adds no behaviour of its own: onDestroyPre only defers to the base
                // implementation.
                iSimpleLifeCycle = new ISimpleLifeCycle() {
                    @Override
                    public void onDestroyPre() {
                        super.onDestroyPre();
                    }
                };
                ((BaseActivity) mContext).registerLifeCycle(iSimpleLifeCycle);
            }
        }
        mTvFontSmall.setOnClickListener(this);
        mTvFontMiddle.setOnClickListener(this);
        mTvFontLarge.setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unregisters and clears the observer, so a later dismiss finds null and does nothing. A
        // context that is not a BaseActivity never had one registered.
        if (mContext instanceof BaseActivity) {
            if (iSimpleLifeCycle != null){
                ((BaseActivity) mContext).unRegisterLifeCycle(iSimpleLifeCycle);
                iSimpleLifeCycle = null;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        // Font taps act only when a listener is set: index 0, 1 or 2 is sent for small, middle or
        // large, and then STANDARD, BIG or HUGE is saved. The listener therefore runs before the
        // new mode is stored.
        if (mMenuClickListener != null){
            if (view.getId() == R.id.tv_font_small){
                mMenuClickListener.onChangeFontSizeClick(0);
                FontMode.STANDARD.save();
            }else if(view.getId() == R.id.tv_font_middle){
                mMenuClickListener.onChangeFontSizeClick(1);
                FontMode.BIG.save();
            }else if(view.getId() == R.id.tv_font_large){
                mMenuClickListener.onChangeFontSizeClick(2);
                FontMode.HUGE.save();
            }
        }
        // Every click that reaches this handler closes the dialog, including when no listener is
        // set or the view is none of the three buttons.
        dismiss();
    }

    /**
     * Only the font-size buttons report through this interface; item taps use each item's own
     * listener instead.
     */
    public interface OnMenuClickListener{
        /**
         * 点击获取文字大小的索引
         * @param index 0:正常 1:大 2:特大
         */
        void onChangeFontSizeClick(int index);
    }
}
