/*
 * A single shared instance tracks the active connection and tells registered listeners when it
 * appears, switches or disappears. startMonitor registers a connectivity broadcast receiver and
 * queues one initial query. Each query runs NetworkInfoGetTask on a single background thread,
 * which reads ConnectivityManager and posts the result to the main looper. There updateNetwork
 * compares the result with the stored active NetworkInfo and calls the connected, changed or
 * disconnected callbacks. The query helpers report a connection only after monitoring has started
 * and a result has been applied. stopMonitor unregisters the receiver and clears that state.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import z.td.component.utils.LogUtil;

public class NetworkStateManager {
    /**
     * 网络连接状态变化 BroadcastReceiver
     */
    private NetworkStateChangedBroadcastReceiver mNetworkStateChangedBroadcastReceiver;
    /**
     * 监听线程
     */
    private ExecutorService mExecutor;
    /**
     * 网络连接状态变化监听列表
     */
    private Set<NetConnectStateChangedListener> mConnectStateListener;
    /**
     * 监听状态标志
     */
    private volatile boolean mMonitoring;
    /**
     * 全局上下文
     */
    private Context mContext;
    /**
     * 当前激活的网络的网络信息
     */
    private android.net.NetworkInfo mActiveNetworkInfo;
    /**
     * 连接状态管理器
     */
    private ConnectivityManager mConnectivityManager;
    /**
     * 单例实体
     */
    private static NetworkStateManager sInstance;
    /**
     * UI Hander，用于回调到主线程
     */
    private Handler mUiHandler;

    /**
     * Creates the instance lazily under the class lock. Nothing is monitored until startMonitor is
     * called.
     */
    public synchronized static NetworkStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkStateManager();
        }

        return sInstance;
    }

    /**
     * The listener set is a HashSet, so each listener is held once and callbacks run in no fixed
     * order.
     */
    private NetworkStateManager() {
        mNetworkStateChangedBroadcastReceiver = new NetworkStateChangedBroadcastReceiver();
        mConnectStateListener = new HashSet<NetConnectStateChangedListener>();
    }


    /**
     * 启动网络状态监听，context 不能为 null
     */
    public synchronized void startMonitor(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Start network monitor,the context should not be null!");
        }
        // Repeated calls while monitoring are ignored and the first context is kept. A new
        // executor and handler are made on each start because stopMonitor discards them.
        if (!mMonitoring) {
            mMonitoring = true;
            mActiveNetworkInfo = null;
            mContext = context;
            mExecutor = Executors.newSingleThreadExecutor();
            // Results are applied on the main thread, whichever thread startMonitor runs on.
            mUiHandler = new Handler(Looper.getMainLooper());

            mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            //主动获取一次
            mExecutor.submit(new NetworkInfoGetTask());

            // The receiver is registered after the initial query is queued, so every
            // broadcast-triggered query runs behind it on the single executor thread.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(mNetworkStateChangedBroadcastReceiver, intentFilter);
        }
    }

    /**
     * 停止网络状态监听
     */
    public synchronized void stopMonitor() {
        // Unregisters the receiver before shutting the executor down, so no broadcast submits to a
        // stopped executor. Clearing mMonitoring makes updateNetwork ignore results already posted
        // to the main thread.
        if (mMonitoring) {
            mMonitoring = false;
            mContext.unregisterReceiver(mNetworkStateChangedBroadcastReceiver);
            mExecutor.shutdownNow();
            mActiveNetworkInfo = null;
            mExecutor = null;
            mUiHandler = null;
            mContext = null;
            mConnectivityManager = null;
        }
    }

    /**
     * 添加网络状态改变回调接口
     */
    public synchronized void addConnectStateListener(NetConnectStateChangedListener listener) {
        // Listeners must not be added or removed from inside a callback: the notify methods
        // iterate this HashSet directly, and changing it mid-iteration throws
        // ConcurrentModificationException.
        if (null != listener && !mConnectStateListener.contains(listener)) {
            mConnectStateListener.add(listener);
        }
    }

    /**
     * 删除网络状态改变回调接口
     */
    public synchronized void removeConnectStateListener(NetConnectStateChangedListener listener) {
        if (null != listener && mConnectStateListener.contains(listener)) {
            mConnectStateListener.remove(listener);
        }
    }

    /**
     * 获取当前激活的网络连接信息
     */
    public synchronized android.net.NetworkInfo getConnectionNetworkInfo() {
        // Null before the first result, after a disconnect, and after stopMonitor.
        return mActiveNetworkInfo;
    }

    /**
     * 当前是否处于有效的网络连接状态。
     * <p>
     * 有任何一种网络连接状态都算处于网络连接。
     */
    public synchronized boolean isNetConnected() {
        return null != mActiveNetworkInfo && mActiveNetworkInfo.isConnected();
    }

    /**
     * 当前有效可用的网络状态类型
     */
    public synchronized BaseNetType getActiveConnectionBaseType() {
        // Example: a stored, connected Wi-Fi info gives TYPE_WIFI. With no stored info the result
        // is TYPE_NONE.
        return isNetConnected() ? BaseNetType.getNetworkBaseType(mActiveNetworkInfo) : BaseNetType.TYPE_NONE;
    }

    /**
     * 当前是否连接到Wi-Fi
     */
    public synchronized boolean isWifiConnection() {
        return BaseNetType.TYPE_WIFI == getActiveConnectionBaseType();
    }

    /**
     * 当前是否连接到3G,2G,4G
     */
    public synchronized boolean isMobileConnection() {
        return BaseNetType.TYPE_MOBILE == getActiveConnectionBaseType();
    }

    public synchronized boolean isEthernetConnection() {
        return BaseNetType.TYPE_ETHERNET == getActiveConnectionBaseType();
    }

    /**
     * 当前移动网络连接的类型，NONE 表示未连接移动网络
     */
    public synchronized MobileNetBaseType getActiveMobileConnectionBaseType() {
        // Gives TYPE_NONE when the active network is Wi-Fi, Ethernet or absent.
        return isMobileConnection() ? MobileNetBaseType.getMobileBaseType(mActiveNetworkInfo) : MobileNetBaseType.TYPE_NONE;
    }

    /**
     * Not synchronized, and it reads mContext. On Wi-Fi it relies on startMonitor having set the
     * context, which holds because isWifiConnection is true only after monitoring has applied a
     * result.
     */
    public  String getMacAddress() {
        String macAddress = null;
        if (isWifiConnection()) {
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } else {
            Process process = null;
            LineNumberReader lineReader = null;
            try {
                // Off Wi-Fi, the address is read by running cat on the wlan0 sysfs file. The first
                // line, trimmed, is the result. Null is returned if nothing is read or the command
                // throws an IOException.
                process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
                InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
                lineReader = new LineNumberReader(inputStreamReader);
                String line = "";
                while (line != null) {
                    line = lineReader.readLine();
                    if (line != null) {
                        macAddress = line.trim();
                        break;
                    }
                }
            } catch (IOException ex) {
                LogUtil.$_sys("---Exception---" + ex.getMessage());
            } finally {
                // Closing the reader and destroying the process in finally releases the child
                // process on every path, including the exception path.
                if (lineReader != null) {
                    try {
                        lineReader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
        }
        return macAddress;
    }

    /**
     * 异步更新网络信息，并快速连续网络状态跳变，触发正确的状态改变回调。
     */
    private synchronized void updateNetwork(android.net.NetworkInfo activeNetworkInfo, android.net.NetworkInfo wifiNetworkInfo, android.net.NetworkInfo mobileNetworkInfo) {
        // Results posted before stopMonitor can run after it, and this check drops them.
        if (mMonitoring) {
            // If the new active info is gone, listeners get a disconnect, but only if an info was
            // stored. If nothing was stored and the new info is connected, they get a connect. If
            // both are present, they get a change only when type, subtype or extra info differ. A
            // present but unconnected info is not stored when nothing was stored before.
            if (null == activeNetworkInfo) {
                if (null != mActiveNetworkInfo) {
                    //网络连接断开
                    android.net.NetworkInfo tmp = mActiveNetworkInfo;
                    mActiveNetworkInfo = null;
                    notifyNetDisconnect(tmp);
                }
            } else if (null == mActiveNetworkInfo) {
                if (activeNetworkInfo.isConnected()) {
                    // The info is stored before notifying, so listeners such as NetworkInfoWatcher
                    // find the new connection through isWifiConnection and isMobileConnection.
                    mActiveNetworkInfo = activeNetworkInfo;
                    notifyNetConnected(mActiveNetworkInfo);
                }
            } else {
                // Example: Wi-Fi to mobile differs in type, and a mobile link moving from UMTS to
                // LTE differs in subtype, so both notify onNetworkChanged. An identical repeated
                // broadcast changes nothing.
                if (mActiveNetworkInfo.getType() != activeNetworkInfo.getType() ||
                        mActiveNetworkInfo.getSubtype() != activeNetworkInfo.getSubtype() ||
                        !(null == mActiveNetworkInfo.getExtraInfo() ? null == activeNetworkInfo.getExtraInfo()
                                : mActiveNetworkInfo.getExtraInfo().equals(activeNetworkInfo.getExtraInfo()))) {
                    android.net.NetworkInfo old = mActiveNetworkInfo;
                    mActiveNetworkInfo = activeNetworkInfo;
                    notifyNetChanged(old, mActiveNetworkInfo);
                }
            }
        }
    }

    /**
     * 通知监听者网络断开连接
     */
    private void notifyNetDisconnect(android.net.NetworkInfo oldInfo) {
        // Runs on the main thread while this manager's lock is held. Callbacks may call the
        // synchronized getters because the lock is reentrant, but other threads calling them wait
        // until every listener returns.
        if (null != mConnectStateListener && mConnectStateListener.size() > 0) {
            for (NetConnectStateChangedListener listener : mConnectStateListener) {
                listener.onNetworkDisconnect(oldInfo);
            }
        }
    }

    /**
     * 通知监听者网络已连接
     */
    private void notifyNetConnected(android.net.NetworkInfo newInfo) {
        // Receives the info just stored in mActiveNetworkInfo, so the argument and the getters
        // agree during the callback.
        if (null != mConnectStateListener && mConnectStateListener.size() > 0) {
            for (NetConnectStateChangedListener listener : mConnectStateListener) {
                listener.onNetworkConnected(newInfo);
            }
        }
    }

    /**
     * 通知监听者网络发生变化
     */
    private void notifyNetChanged(android.net.NetworkInfo oldInfo, android.net.NetworkInfo newInfo) {
        if (null != mConnectStateListener && mConnectStateListener.size() > 0) {
            for (NetConnectStateChangedListener listener : mConnectStateListener) {
                listener.onNetworkChanged(oldInfo, newInfo);
            }
        }
    }

    /**
     * 获取网络状态信息
     */
    class NetworkInfoGetTask implements Runnable {

        @Override
        public void run() {
            // Copies the fields to locals because stopMonitor may set them to null on another
            // thread while this task runs.
            final ConnectivityManager connectivityManager = mConnectivityManager;
            if (mMonitoring && null != connectivityManager) {
                // ConnectivityManager is queried here on the executor thread. Only the comparison
                // and the notifications happen on the main thread.
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                final NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                final NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                final Handler uiHandler = mUiHandler;
                if (null != uiHandler) {
                    // Posting keeps the order in which the single executor thread produced
                    // results, so rapid flips are applied in sequence.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            updateNetwork(activeNetworkInfo, wifiNetworkInfo, mobileNetworkInfo);
                        }
                    });
                }
            }
        }
    }

    /**
     * 网络状态改变广播接收器，用于处理网络状态消息的广播
     */
    class NetworkStateChangedBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast only queues a fresh query. The intent's extras are not
            // read.
            mExecutor.submit(new NetworkInfoGetTask());
        }

    }


    /**
     * 移动网络类型
     */
    public enum MobileNetBaseType {
        /**
         * 没有连接到移动网络
         */
        TYPE_NONE,
        /**
         * 2G网络
         */
        TYPE_2G,
        /**
         * 3G网络
         */
        TYPE_3G,
        /**
         * 4G网络
         */
        TYPE_4G,
        /**
         * 类型未知
         */
        TYPE_UNKNOWN;

        /**
         * A null or non-mobile info gives TYPE_NONE. A mobile subtype not listed in the switch
         * gives TYPE_UNKNOWN.
         */
        public static MobileNetBaseType getMobileBaseType(android.net.NetworkInfo networkInfo) {
            if (null != networkInfo) {
                if (BaseNetType.TYPE_MOBILE == BaseNetType.getNetworkBaseType(networkInfo)) {
                    switch (networkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return MobileNetBaseType.TYPE_2G;
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            return MobileNetBaseType.TYPE_3G;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return MobileNetBaseType.TYPE_4G;
                        default:
                            return MobileNetBaseType.TYPE_UNKNOWN;
                    }
                }
            }

            return MobileNetBaseType.TYPE_NONE;
        }
    }

    /**
     * 网络类型
     */
    public enum BaseNetType {
        /**
         * 未连接网络
         */
        TYPE_NONE,
        /**
         * Wi-Fi 网络
         */
        TYPE_WIFI,
        /**
         * 以太网
         */
        TYPE_ETHERNET,
        /**
         * 移动网络，包含2G、3G、4G等
         */
        TYPE_MOBILE,
        /**
         * 未知类型
         */
        TYPE_UNKNOWN;

        /**
         * 获取网络连接的主类型
         */
        public static BaseNetType getNetworkBaseType(NetworkInfo networkInfo) {
            // The mobile variants DUN, HIPRI, MMS and SUPL all count as mobile. Any other type,
            // such as Bluetooth, gives TYPE_UNKNOWN, and a null info gives TYPE_NONE.
            if (null != networkInfo) {
                int type = networkInfo.getType();
                if (ConnectivityManager.TYPE_WIFI == type) {
                    return BaseNetType.TYPE_WIFI;
                } else if (ConnectivityManager.TYPE_ETHERNET == type) {
                    return BaseNetType.TYPE_ETHERNET;
                } else if (ConnectivityManager.TYPE_MOBILE == type ||
                        ConnectivityManager.TYPE_MOBILE_DUN == type ||
                        ConnectivityManager.TYPE_MOBILE_HIPRI == type ||
                        ConnectivityManager.TYPE_MOBILE_MMS == type ||
                        ConnectivityManager.TYPE_MOBILE_SUPL == type) {
                    return BaseNetType.TYPE_MOBILE;
                }

                return BaseNetType.TYPE_UNKNOWN;
            }

            return BaseNetType.TYPE_NONE;
        }
    }
}
