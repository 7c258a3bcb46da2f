/*
 * Title bar holder that inflates one bar layout and exposes setters for its title, back button,
 * three right buttons, left and right text views and bottom divider. initView caches all of these
 * views and gives them their starting colours; every other method acts on those cached views, so
 * initView must run first. When the context is a BaseActivity, initListener hooks the activity's
 * destroy step to dismiss the popup held in openMiniAppPopu and then remove that hook. While the
 * bar is attached to a window, a receiver listens for the save-data broadcast and clears the
 * title's click handler when it arrives.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.PopupWindowUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimplePopupWindow;

import z.td.component.base.BaseActivity;
import z.td.component.base.ILifeCycleAble;
import z.td.component.base.ISimpleLifeCycle;
import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.manager.ContextManager;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.FocusedTextView;

/**
 * 文件名：XsActionBarHolder
 * 描    述：项目公共切图标题ActionBar类
 */
public class XsActionBarHolder extends BoxBaseHolder {
    /**
     * 标题
     */
    public FocusedTextView title;
    /**
     * The bar's background container, recoloured by initActionBarView.
     */
    public ViewGroup root;
    private Button backBtn, rightBtn, rightBtn2, rightBtn3;
    private TextView leftTv, rightTv;
    private View divider;
    /**
     * Dismissed before the activity is destroyed, and set to null by initActionBarView.
     */
    private SimplePopupWindow openMiniAppPopu;

    public XsActionBarHolder(Context context) {
        super(context);
    }

    public XsActionBarHolder(Fragment fragment) {
        // The fragment must be attached, since getActivity() returns null otherwise and the holder
        // would get no context.
        super(fragment.getActivity());
    }

    /***
     * 初始化视图
     */
    @Override
    protected View initView() {
        View rootView = inflate(R.layout.title_bar);
        root = (ViewGroup) rootView.findViewById(R.id.action_bar_rl);
        title = (FocusedTextView) rootView.findViewById(R.id.tvw_title);
        backBtn = (Button) rootView.findViewById(R.id.btn_left);
        rightBtn = (Button) rootView.findViewById(R.id.btn_right);
        rightBtn2 = (Button) rootView.findViewById(R.id.btn_right_two);
        rightBtn3 = (Button) rootView.findViewById(R.id.btn_right_three);
        leftTv = (TextView) rootView.findViewById(R.id.tv_left_text);
        rightTv = (TextView) rootView.findViewById(R.id.tv_right_text);
        divider = rootView.findViewById(R.id.bottom_divider);
        // The buttons start yellow and the two text views take the dialog title colour; later
        // setters override these.
        backBtn.setTextColor(ResourceUtil.getColor(R.color.yellow));
        rightBtn.setTextColor(ResourceUtil.getColor(R.color.yellow));
        rightBtn2.setTextColor(ResourceUtil.getColor(R.color.yellow));
        rightBtn3.setTextColor(ResourceUtil.getColor(R.color.yellow));
        rightTv.setTextColor(ResourceUtil.getColor(R.color.dialog_title_text_color));
        leftTv.setTextColor(ResourceUtil.getColor(R.color.dialog_title_text_color));
        // The title starts without a click handler, and the save-data broadcast puts it back to
        // this state.
        title.setOnClickListener(null);
        return rootView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only a BaseActivity offers lifecycle registration; with any other context no popup
        // cleanup hook is installed.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).registerLifeCycle(new ISimpleLifeCycle() {//页面销毁前关闭弹窗并注销自身
                @Override
                public void onDestroyPre() {
                    PopupWindowUtil.safeDimssPopupWindow(mContext, openMiniAppPopu);
                    // Kept in a local because inside the Runnable below, this would refer to the
                    // Runnable and not to the hook.
                    final ISimpleLifeCycle lifeCycle = this;
                    // The hook removes itself 233 ms later through ContextManager, not inside its
                    // own callback.
                    ContextManager.doSomeDelayedTime(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) mContext).unRegisterLifeCycle((ILifeCycleAble) lifeCycle);
                        }
                    }, 233);
                    super.onDestroyPre();
                }
            });
        }
    }

    private BroadcastReceiver mainBroadcastReceiver;//接收数据保存广播信息

    /**
     * 注册数据保存广播
     */
    @Override
    public void onViewAttachedToWindow(View v) {
        super.onViewAttachedToWindow(v);
        // A new receiver is made on every attach. Detach unregisters it and resets the field, so
        // each attach and detach pair stays balanced.
        mainBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only SAVE_DATA is handled; any other parsed action falls through the switch and
                // does nothing.
                switch (Broadcast.parse(intent.getAction())) {
                    case SAVE_DATA:
                        title.setOnClickListener(null);
                        break;
                }
            }
        };
        Broadcast.SAVE_DATA.registerReceiver(mainBroadcastReceiver);
    }

    /**
     * 卸载广播信息接收器
     */
    @Override
    public void onViewDetachedFromWindow(View v) {
        super.onViewDetachedFromWindow(v);
        // The null check stops a detach without a prior attach, or a second detach, from
        // unregistering twice.
        if (mainBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(mainBroadcastReceiver);
            mainBroadcastReceiver = null;
        }
    }

    /**
     * 切换日间/夜间皮肤
     *
     * @param isDay
     */
    public void initActionBarView(boolean isDay) {
        // Both branches set the same four views, so calling with true and then false fully
        // switches the bar to night colours. The right buttons and the text views are not touched.
        if (isDay) {
            root.setBackgroundColor(ResourceUtil.getColor(R.color.white));
            title.setTextColor(ResourceUtil.getColor(R.color.common_title));
            backBtn.setBackgroundResource(R.drawable.title_button_back_selector);
            divider.setBackgroundResource(R.color.common_line_height_1dp);
        } else {
            root.setBackgroundColor(ResourceUtil.getColor(R.color.white_night));
            title.setTextColor(ResourceUtil.getColor(R.color.common_title_night));
            backBtn.setBackgroundResource(R.drawable.title_button_back_night_selector);
            divider.setBackgroundResource(R.color.common_line_height_1dp_night);
        }
        // The reference is dropped, so the destroy hook is handed null instead of the earlier
        // popup.
        openMiniAppPopu = null;
    }

    public TextView getTitleView() {
        return title;
    }

    /***
     * 传入标题文字图标，无则传入null
     *
     * @param titleIcon
     */
    public void setTitleIcon(Drawable titleIcon) {
        // setCompoundDrawables uses the drawable's existing bounds, so the caller must set them
        // first; null removes the icon.
        title.setCompoundDrawables(titleIcon, null, null, null);
    }

    /*
     * 隐藏 显示标题
     */
    public void showTitle(boolean visible) {
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /*
     * 隐藏 显示右边按钮
     */
    public void showRightBtn(boolean visible) {
        rightBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /*
     * 隐藏 显示右边按钮
     */
    public void showRightBtn2(boolean visible) {
        rightBtn2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLeftTv(boolean bl) {
        leftTv.setVisibility(bl ? View.VISIBLE : View.GONE);
    }

    public void showRightTv(boolean bl) {
        rightTv.setVisibility(bl ? View.VISIBLE : View.GONE);
    }

    public void showDivider(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitle(String actTitle) {
        // Setting the text also shows the title, which undoes an earlier showTitle(false).
        title.setVisibility(View.VISIBLE);
        title.setText(actTitle);
    }

    public void setTitle(int stringId) {
        title.setVisibility(View.VISIBLE);
        title.setText(stringId);
    }

    /***
     * 设置按钮文本内容
     *
     * @param stringId
     */
    public void setRightBtn2Text(int stringId) {
        rightBtn2.setText(stringId);
    }

    public void setRightBtn3Text(int stringId) {
        rightBtn3.setText(stringId);
    }

    public void setRightBtn3Text(String text) {
        rightBtn3.setText(text);
    }

    /***
     * 设置左侧文本内容
     *
     * @param stringId
     */
    public void setLeftTvText(int stringId) {
        leftTv.setText(stringId);
    }

    /***
     * 设置按钮文本内容
     *
     * @param stringId
     */
    public void setRightTvText(int stringId) {
        rightTv.setText(stringId);
    }

    /**
     * 设置字体大小
     *
     * @param size
     */
    public void setRightBtn2TextSize(int size) {
        // TextView.setTextSize(float) reads the value in scaled pixels, so 16 means 16sp.
        rightBtn2.setTextSize(size);
    }

    public void setLeftTvTextColor(int color) {
        // Takes a colour resource id, resolved through ResourceUtil, not a packed colour value.
        leftTv.setTextColor(ResourceUtil.getColor(color));
    }

    public void setRightTvTextColor(int color) {
        rightTv.setTextColor(ResourceUtil.getColor(color));
    }

    public void setTitleTextColor(boolean isDay) {
        title.setTextColor(ResourceUtil.getColor(isDay ? R.color.common_title : R.color.common_title_night));
    }

    public void setTitleTextColor(int color) {
        title.setTextColor(ResourceUtil.getColor(color));
    }

    /**
     * 设置按钮背景
     *
     * @param drawableId
     */
    public void setBackBtnBg(int drawableId) {
        backBtn.setBackgroundResource(drawableId);
    }

    public void setRightBtnBg(int drawableId) {
        rightBtn.setBackgroundResource(drawableId);
    }

    public void setRightBtn2Bg(int drawableId) {
        rightBtn2.setBackgroundResource(drawableId);
    }

    public void setRightBtn3Bg(int drawableId) {
        rightBtn3.setBackgroundResource(drawableId);
    }

    /**
     * 设置文字中按钮背景尺寸
     *
     * @param h
     * @param w
     */
    public void setRightBtnSize(int h, int w) {
        // The cast assumes the button sits in a LinearLayout; h and w are in pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightBtn.getLayoutParams();
        params.height = h;
        params.width = w;
        // A fixed right margin of 30 pixels replaces any margins the layout set.
        params.setMargins(0, 0, 30, 0);
        rightBtn.setLayoutParams(params);
    }

    /***
     * 设置 按钮背景透明
     */
    public void setRightBtn2BgTransparent() {
        // 0x00000000 is fully transparent, so the layout's background drawable is replaced by
        // nothing visible.
        rightBtn2.setBackgroundColor(0X00000000);
    }

    public void setRightTvBgTransparent() {
        rightTv.setBackgroundColor(0X00000000);
    }

    /**
     * 设置文字中按钮宽度自适应
     */
    public void setRightBtn2Width() {
        // Only the width field of the existing params changes; height and margins stay as laid
        // out.
        rightBtn2.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public void setRightTvWidth() {
        rightTv.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /*
     * 监听左边按钮
     */
    public void listenBackBtn(View.OnClickListener onClickListener) {
        // Registering a listener also makes the button visible, so callers need no separate show
        // call; passing null still shows it.
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(onClickListener);
    }

    /*
     * 监听右边按钮
     */
    public void listenRightBtn(View.OnClickListener onClickListener) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(onClickListener);
    }

    /*
     * 监听右边按钮
     */
    public void listenRightBtn2(View.OnClickListener onClickListener) {
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn2.setOnClickListener(onClickListener);
    }

    public void listenRightBtn3(View.OnClickListener onClickListener) {
        rightBtn3.setVisibility(View.VISIBLE);
        rightBtn3.setOnClickListener(onClickListener);
    }

    public void listenLeftTv(View.OnClickListener onClickListener) {
        leftTv.setVisibility(View.VISIBLE);
        leftTv.setOnClickListener(onClickListener);
    }

    public void listenRightTv(View.OnClickListener onClickListener) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(onClickListener);
    }

    /**
     * Only clickability changes; visibility and the registered listener stay as they are.
     */
    public void setRightBtnClickable(boolean isClickable) {
        rightBtn.setClickable(isClickable);
    }

    public void setRightTvClickable(boolean isClickable) {
        rightTv.setClickable(isClickable);
    }
}
