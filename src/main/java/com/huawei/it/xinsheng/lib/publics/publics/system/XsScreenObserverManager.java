/*
 * Tracks screen on, screen off and unlock events for one listener. startObserver stores the
 * listener, registers an inner receiver for the three screen actions on the given context, and can
 * report the current state at once by asking PowerManager whether the screen is on. Each receiver
 * callback is routed to the stored listener, and events are dropped while that listener is null.
 * shutdownObserver only unregisters the receiver; the listener field keeps its value.
 */
package com.huawei.it.xinsheng.lib.publics.publics.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class XsScreenObserverManager {
    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public interface ScreenStateListener {//亮屏、灭屏、解锁状态回调
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
    public XsScreenObserverManager(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public void startObserver(ScreenStateListener listener, boolean bGetFirstState) {
        mScreenStateListener = listener;
        registerListener();
        if (bGetFirstState) {
            // The initial report runs after registration and gives only on or off; onUserPresent
            // comes solely from the broadcast.
            getFirstScreenState();
        }
    }

    public void shutdownObserver() {
        unregisterListener();
    }

    private void getFirstScreenState() {
        if (mContext != null) {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            final boolean isScreenOn = powerManager.isScreenOn();
            if (isScreenOn) {
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOn();
                }
            } else {
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOff();
                }
            }
        }
    }
    /**
     * screen状态广播接收者
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        /**
         * Holds the action of the latest broadcast and is overwritten on each onReceive.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOn();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                if (mScreenStateListener != null) {
                    mScreenStateListener.onScreenOff();
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                if (mScreenStateListener != null) {
                    mScreenStateListener.onUserPresent();
                }
            }
        }
    }
    /**
     * 启动screen状态广播接收器
     */
    private void registerListener() {
        if (mContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // Screen on and off actions reach only receivers registered at runtime through a
            // Context, as done here.
            mContext.registerReceiver(mScreenReceiver, filter);
        }
    }

    /**
     * 停止screen状态广播接收器
     */
    private void unregisterListener() {
        try {
            if (mContext != null) {
                // Any exception, for instance when the receiver was never registered, is swallowed
                // so shutdown can be called without a matching start.
                mContext.unregisterReceiver(mScreenReceiver);
            }
        } catch (Exception e) {

        }
    }
}
