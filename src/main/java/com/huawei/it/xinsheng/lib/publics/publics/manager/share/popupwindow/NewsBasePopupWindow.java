/*
 * Base for the app's popup windows. The constructor applies the animation style, builds the
 * content view through the abstract initView, and then calls initListener, so subclasses can rely
 * on their views existing when their listeners are wired. The show methods place the window at the
 * bottom, under the status bar, or above or below an anchor view. Each then calls showImm, which
 * toggles the soft keyboard after a delay when isShowImm is true. Dismissal cancels that pending
 * toggle and forwards to an outer dismiss listener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.OnPopuItemClickListener;

import z.td.component.utils.SoftInputUtil;

public abstract class NewsBasePopupWindow extends BasePopupWindow {

    /**
     * Delay, in milliseconds, before the keyboard toggle runs after a show call.
     */
    private static final int delayd_time = 633;
    protected Context mContext;
    private View root;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private OnPopuItemClickListener onPopuItemClickListener;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            SoftInputUtil.toggleSoftInput(mContext);
        }
    };

    public NewsBasePopupWindow(Context context) {
        super(context);
        mContext = context;

        setAnimationStyle(getAnimationStyle());
        // initView runs inside this constructor, before any subclass field initializers. A
        // subclass field given an initializer is therefore reset after initView returns.
        root = initView();
        setContentView(root);
        initListener();
    }

    @Override
    public int getAnimationStyle() {
        return R.style.AnimBottom;
    }

    public void showWindowBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        showImm();
    }

    public void showWindowTop(View parent) {
        Rect frame = new Rect();
        ((Activity) mContext).getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame gives the status bar height, so the window's top
        // edge sits just below the status bar.
        int statusBarHeight = frame.top;
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, statusBarHeight);
        showImm();
    }

    public void showViewTop(View view, int offViewX, int offViewY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // Centres a window of width offViewX horizontally on the anchor and raises it offViewY
        // pixels above the anchor's top. With anchor x 50, anchor width 200 and offViewX 100, x is
        // (200-100)/2+50 = 100.
        showAtLocation(view, Gravity.TOP | Gravity.LEFT,
                ((view.getWidth() - offViewX) / 2) + x, y - offViewY);

        showImm();
    }

    public void showPViewTop(View view, int offViewX, int offViewY) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // Aligns the window's left edge with the anchor's left edge instead of centring it.
        showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y - offViewY);
        showImm();
    }

    public void showViewBottom(View view, int offViewX, int offViewY) {
        showAsDropDown(view, offViewX, offViewY);
        showImm();
    }

    private void showImm() {
        if (isShowImm()) {
            handler.sendEmptyMessageDelayed(0, delayd_time);
        }
    }

    public void setOuterOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setOnPopuItemClickListener(OnPopuItemClickListener onPopuItemClickListener) {
        this.onPopuItemClickListener = onPopuItemClickListener;
    }

    /**
     * 当点击条目的时候调用
     */
    protected void onItemClick(int position) {
        if (onPopuItemClickListener != null) {
            onPopuItemClickListener.onItemClick(position);
        }
    }

    protected void initListener() {
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // Drops a pending keyboard toggle so it cannot fire after the window has been
                // dismissed.
                handler.removeMessages(0);
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    protected boolean isShowImm() {
        return false;
    }

    protected abstract View initView();

    public boolean isDisPlayNightModeEnabled() {
        return true;
    }

    public boolean isDayMode() {
        // Reports day mode when the global mode is day, or when a subclass disables night display
        // by overriding the method above.
        return ModeInfo.isDay() || !isDisPlayNightModeEnabled();
    }

}
