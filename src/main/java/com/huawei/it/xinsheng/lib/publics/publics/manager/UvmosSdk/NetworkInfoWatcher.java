/*
 * Builds a description of the current connection and hands it to a listener. On Wi-Fi it records
 * SSID, RSSI, band, channel and 802.11 protocol. On mobile it records cell, PLMN, operator and
 * 2G/3G/4G link type. The watcher registers itself with the NetworkStateManager singleton: the
 * connect and change callbacks rebuild the description, and the disconnect callback clears it.
 * After each rebuild a java.util.Timer re-reads signal strength every 5 s for Wi-Fi or 10 s for
 * mobile and pushes the same object to the listener again. Every write to the description happens
 * in a method synchronized on this instance, so timer threads and the main thread do not update it
 * at the same moment.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;

import com.huawei.uvmos.bean.MobileNetworkInfo;
import com.huawei.uvmos.bean.NetworkInfo;
import com.huawei.uvmos.bean.WIFINetworkInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NetworkInfoWatcher implements NetConnectStateChangedListener {

    private static final String TAG = "NetworkInfoWatcher";

    /**
     * Application context, for system services
     */
    private Context mContext;
    /**
     * Telephony Manager,registe tel status
     */
    private TelephonyManager mTelephonyManager;
    /**
     * Phone status listener
     */
    private MyPhoneStateListener mPhoneStateListener;
    /**
     * Network information changed listener
     */
    private NetworkUpdateListener mListener;
    /**
     * Network information
     */
    private NetworkInfo mNetworkInfo;
    /**
     * Mobile Network signal strength update timer
     */
    private Timer mMobileStrengthTimer;
    /**
     * Wi-Fi Network signal strength update timer
     */
    private Timer mWifiStrengthTimer;

    /**
     * Keeps only the application context. Registration comes before the first load because the
     * load finds a connection only if the manager's monitor has already applied one. Otherwise the
     * later onNetworkConnected callback performs the load.
     */
    public NetworkInfoWatcher(Context context, NetworkUpdateListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
        mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new MyPhoneStateListener();

        NetworkStateManager.getInstance().addConnectStateListener(this);

        startLoadNetworkInfo();
    }

    /**
     * Retries the load whenever the description has been cleared. It can still return null when
     * the active connection is neither Wi-Fi nor mobile, or when the manager has not reported one.
     */
    public synchronized NetworkInfo getNetworkInfo() {
        if (null == mNetworkInfo) {
            startLoadNetworkInfo();
        }

        return mNetworkInfo;
    }

    /**
     * Discards the previous description first, so callers see null rather than stale data when the
     * new connection is neither Wi-Fi nor mobile. In that case no new timer is started and the
     * listener is not called.
     */
    private synchronized void startLoadNetworkInfo() {
        mNetworkInfo = null;
        if (NetworkStateManager.getInstance().isWifiConnection()) {
            // 先释放 Mobile 信息
            if (null != mMobileStrengthTimer) {
                mMobileStrengthTimer.cancel();
                mMobileStrengthTimer.purge();
                mMobileStrengthTimer = null;
            }

            // Turns telephony signal callbacks off, since only the mobile branch reads them.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);

            NetworkInfo networkInfo = new WIFINetworkInfo();
            // 通过 WifiManager 获取 Wi-Fi 信息
            WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ((WIFINetworkInfo) networkInfo).setSsid(wifiInfo.getSSID());
            networkInfo.setSignalStrength(wifiInfo.getRssi());
            // 通过 ScanResult 获取 Wi-Fi 信息（Freq、TranPro）
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            // Only the scan entry whose BSSID and SSID match the connected network supplies
            // frequency data. If no entry matches, channel, band and protocol stay unset.
            for (ScanResult scanResult : scanResultList) {
                // getSSID wraps a UTF-8 network name in double quotes, so its first and last
                // characters are dropped before comparing it with the scan result's bare SSID.
                if (scanResult.BSSID.equalsIgnoreCase(wifiInfo.getBSSID()) &&
                        scanResult.SSID.equalsIgnoreCase(wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1))) {
                    ((WIFINetworkInfo) networkInfo).setWifiChannel(getChannelByFrequency(scanResult.frequency));
                    ((WIFINetworkInfo) networkInfo).setWifiFreqBand(getWiFiFreqBand(scanResult.frequency));
                    ((WIFINetworkInfo) networkInfo).setWifiTransPro(getWiFiTransPro(getWiFiFreqBand(scanResult.frequency), wifiInfo.getLinkSpeed()));
                }
            }
            // 释放之前保存的 WifiSignalStrengthTimer
            if (null != mWifiStrengthTimer) {
                mWifiStrengthTimer.cancel();
                mWifiStrengthTimer.purge();
                mWifiStrengthTimer = null;
            }
            mNetworkInfo = networkInfo;
            mWifiStrengthTimer = new Timer();
            // The task keeps the WifiInfo captured above and reads its RSSI after 1 s, then every
            // 5 s.
            mWifiStrengthTimer.scheduleAtFixedRate(new WifiSignalStrengthRefreshTask(wifiInfo), 1000L, 5000L);

            if (null != mListener) {
                mListener.onNetworkInfoUpdate(mNetworkInfo);
            }
        } else if (NetworkStateManager.getInstance().isMobileConnection()) {
            // Signal strength updates are cached in MyPhoneStateListener, where the mobile refresh
            // task picks them up.
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

            // 先释放 WifiSignalStrengthTimer
            if (null != mWifiStrengthTimer) {
                mWifiStrengthTimer.cancel();
                mWifiStrengthTimer.purge();
                mWifiStrengthTimer = null;
            }

            NetworkInfo networkInfo = new MobileNetworkInfo();
            String imsi = mTelephonyManager.getSubscriberId();
            // The first five IMSI digits are taken as the PLMN: a three-digit country code plus a
            // two-digit network code.
            String plmn = imsi.substring(0, 5);
            CellLocation cellLocation = mTelephonyManager.getCellLocation();
            if (cellLocation instanceof GsmCellLocation) {
                // The LAC goes in as text. The cell ID is split by getCellID (low 8 bits) and
                // geteNodeBId (remaining upper bits).
                GsmCellLocation gsmCellLocation = (GsmCellLocation) cellLocation;
                ((MobileNetworkInfo) networkInfo).setLAC("" + gsmCellLocation.getLac());
                ((MobileNetworkInfo) networkInfo).setLocalCellID(getCellID(gsmCellLocation.getCid()));
                ((MobileNetworkInfo) networkInfo).setNodeBID(geteNodeBId(gsmCellLocation.getCid()));
                Log.d(TAG, "gsm : OperatorName = " + mTelephonyManager.getNetworkOperatorName() + " ; IMSI = " + imsi + " ; PLMN = " + plmn + " ; LAC = " + ((MobileNetworkInfo) networkInfo).getLAC() + " ; Local Cell ID = " + ((MobileNetworkInfo) networkInfo).getLocalCellID() + " ; eNodeBID = " + ((MobileNetworkInfo) networkInfo).getNodeBID());
            } else if (cellLocation instanceof CdmaCellLocation) {
                // For CDMA, the network ID fills the LAC field and the base station ID is split in
                // the same way as a GSM cell ID.
                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) cellLocation;
                ((MobileNetworkInfo) networkInfo).setLAC("" + cdmaCellLocation.getNetworkId());
                ((MobileNetworkInfo) networkInfo).setLocalCellID(getCellID(cdmaCellLocation.getBaseStationId()));
                ((MobileNetworkInfo) networkInfo).setNodeBID(geteNodeBId(cdmaCellLocation.getBaseStationId()));
                Log.d(TAG, "cdma : OperatorName = " + mTelephonyManager.getNetworkOperatorName() + " ; IMSI = " + imsi + " ; PLMN = " + plmn + " ; LAC = " + ((MobileNetworkInfo) networkInfo).getLAC() + " ; Local Cell ID = " + ((MobileNetworkInfo) networkInfo).getLocalCellID() + " ; eNodeBID = " + ((MobileNetworkInfo) networkInfo).getNodeBID());
            } else {
                ((MobileNetworkInfo) networkInfo).setLAC("");
                ((MobileNetworkInfo) networkInfo).setLocalCellID("");
                ((MobileNetworkInfo) networkInfo).setNodeBID("");
            }

            // Example: operator name "Carrier" on an LTE link yields operator "Carrier4G" and data
            // link type "4G". An unrecognized subtype yields just "Carrier" with an empty link
            // type.
            String operator = mTelephonyManager.getNetworkOperatorName();
            String dataLinkType = getMobileDataLinkType(NetworkStateManager.getInstance().getConnectionNetworkInfo());
            ((MobileNetworkInfo) networkInfo).setOperator(operator + dataLinkType);
            ((MobileNetworkInfo) networkInfo).setPLMN(plmn);
            ((MobileNetworkInfo) networkInfo).setDataLinkType(dataLinkType);

            mNetworkInfo = networkInfo;

            if (null != mMobileStrengthTimer) {
                mMobileStrengthTimer.cancel();
                mMobileStrengthTimer.purge();
                mMobileStrengthTimer = null;
            }

            mMobileStrengthTimer = new Timer();
            // First refresh after 1 s, then every 10 s. Each run also requests a cell location
            // update before reading the cached strength.
            mMobileStrengthTimer.scheduleAtFixedRate(new MobileSignalStrengthRefreshTask(), 1000L, 10000L);

            if (null != mListener) {
                mListener.onNetworkInfoUpdate(mNetworkInfo);
            }
        }
    }

    /**
     * 获取 MoileNetwork 的数据连接的类型
     */
    private String getMobileDataLinkType(android.net.NetworkInfo networkInfo) {
        // TYPE_NONE and TYPE_UNKNOWN fall through to the empty string.
        switch (NetworkStateManager.MobileNetBaseType.getMobileBaseType(networkInfo)) {
            case TYPE_2G:
                return "2G";
            case TYPE_3G:
                return "3G";
            case TYPE_4G:
                return "4G";
        }

        return "";
    }

    /**
     * 信号强度变化时
     *
     * @param signalStrength int类型的新的信号强度值
     */
    private synchronized void signalStrengthChanged(int signalStrength) {
        // Ticks that arrive after a disconnect has cleared the description do nothing. The object
        // is updated in place and passed to the listener again, so the listener holds one
        // reference whose fields keep changing.
        if (null != mNetworkInfo) {
            mNetworkInfo.setSignalStrength(signalStrength);
            if (null != mListener) {
                mListener.onNetworkInfoUpdate(mNetworkInfo);
            }
        }
    }

    /**
     * 当网络连接时
     *
     * @param networkInfo 此参数不处理
     */
    @Override
    public void onNetworkConnected(android.net.NetworkInfo networkInfo) {
        synchronized (this) {
            // The manager calls this on the main thread while holding its own lock. The manager's
            // synchronized getters used during the load are reentrant on that thread.
            startLoadNetworkInfo();
        }
    }


    /**
     * 当网络变化时（WIFI <-> Mobile）
     *
     * @param oldNetworkInfo 此参数不处理
     * @param newNetworkInfo 此参数不处理
     */
    @Override
    public void onNetworkChanged(android.net.NetworkInfo oldNetworkInfo, android.net.NetworkInfo newNetworkInfo) {
        synchronized (this) {
            startLoadNetworkInfo();
        }
    }

    /**
     * 当网络断开时
     *
     * @param networkInfo 此参数不处理
     */
    @Override
    public void onNetworkDisconnect(android.net.NetworkInfo networkInfo) {
        synchronized (this) {
            // Timers keep running, but their ticks become no-ops: the mobile task checks for a
            // null description itself, and the Wi-Fi task goes through signalStrengthChanged,
            // which checks too.
            mNetworkInfo = null;
        }
    }

    /**
     * 获取 Mobile Network 的连接电话状态监听器.用来监听电话信号功率
     */
    class MyPhoneStateListener extends PhoneStateListener {
        /**
         * Last value delivered by the telephony service. It stays null until the first callback,
         * and getMobileSignalStrength reports 0 while it is null.
         */
        SignalStrength signalStrength;

        /**
         * 获取信号功率变化时的回调
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            this.signalStrength = signalStrength;
        }

        /**
         * 获取当前信号功率
         */
        public SignalStrength getSignalStrength() {
            return signalStrength;
        }
    }

    /**
     * Timer 触发任务，用于更新 Mobile Network 的信号强度
     */
    class MobileSignalStrengthRefreshTask extends TimerTask {
        @Override
        public void run() {
            // Skips the run when the current description is not a mobile one, for example when a
            // disconnect has set it to null.
            if (null != mNetworkInfo && mNetworkInfo instanceof MobileNetworkInfo) {
                CellLocation.requestLocationUpdate();
                signalStrengthChanged(getMobileSignalStrength(mPhoneStateListener.getSignalStrength()));
            }
        }
    }

    /**
     * Timer 触发任务，用于更新 WiFi 的信号强度
     */
    class WifiSignalStrengthRefreshTask extends TimerTask {
        private final WifiInfo mWifiInfo;

        public WifiSignalStrengthRefreshTask(WifiInfo wifiInfo) {
            mWifiInfo = wifiInfo;
        }

        @Override
        public void run() {
            if (null != mWifiInfo) {
                // The RSSI comes from the WifiInfo captured at load time, not from a fresh
                // WifiManager query.
                signalStrengthChanged(mWifiInfo.getRssi());
            }
        }
    }

    /**
     * 根据 Wi-Fi 信号频率获取频道（目前固定返回 1）
     */
    private int getChannelByFrequency(int frequency) {
        return 1;
    }

    /**
     * 根据 Wi-Fi 信号频率获取频段
     *
     * @param frequency 信号频率
     */
    private String getWiFiFreqBand(int frequency) {
        // Example: 2437 MHz gives "2.4GHz" and 5745 MHz gives "5.8GHz". A frequency outside both
        // ranges, such as 2484, gives an empty string.
        if (2412 <= frequency && frequency <= 2472) {
            return "2.4GHz";
        } else if (5180 <= frequency && frequency <= 5825) {
            return "5.8GHz";
        }

        return "";
    }

    /**
     * 根据 Wi-Fi 信号频段和最大传输速率获取屏幕显示信息
     *
     * @param freqBand Wi-Fi 频段，通过 getWiFiFreqBand(int frequency) 获取
     * @param maxSpeed Wi-Fi 最大传输速率，通过 WifiInfo.getLinkSpeed() 获取
     */
    private String getWiFiTransPro(String freqBand, int maxSpeed) {
        // Thresholds are link speeds in Mbps. Example: "2.4GHz" at 72 gives "802.11n" and "5.8GHz"
        // at 54 gives "802.11a". Speeds above 600, or an empty band, give an empty string.
        if ("2.4GHz".equals(freqBand)) {
            if (maxSpeed <= 2) {
                return "802.11";
            } else if (maxSpeed <= 11) {
                return "802.11b";
            } else if (maxSpeed <= 54) {
                return "802.11g";
            } else if (maxSpeed <= 600) {
                return "802.11n";
            }
        } else if ("5.8GHz".equals(freqBand)) {
            if (maxSpeed <= 54) {
                return "802.11a";
            } else if (maxSpeed <= 600) {
                return "802.11n";
            }
        }
        return "";
    }

    /**
     * 获取 Mobile Network 的电话信号功率
     */
    private int getMobileSignalStrength(SignalStrength signalStrength) {
        // No SignalStrength has arrived from the telephony callback yet.
        if (signalStrength == null) {
            return 0;
        }

        String signalStraString = signalStrength.toString();
        Log.d(TAG, "NetworkInfoWatcher signal = " + signalStraString);
        // The token count of SignalStrength.toString() varies between platforms, and the LTE
        // branch picks a token position from that count.
        String[] parts = signalStraString.split(" ");
        int partsLength = parts.length;
        int signalStrenght;

        // CDMA and EVDO networks use the dBm getters. GSM and every other non-LTE type use
        // getGsmSignalStrength.
        if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_CDMA) {
            signalStrenght = signalStrength.getCdmaDbm();
        } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_0
                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_A
                || mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EVDO_B) {
            signalStrenght = signalStrength.getEvdoDbm();
        } else if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
            // LTE 信号强度从 SignalStrength.toString() 的字段中解析
            if (16 == partsLength) {
                // Example: 16 tokens use index 11, 17 tokens use index 9, 12 tokens use index 8,
                // and any other count gives 0. The chosen token must be an integer, or
                // Integer.valueOf throws.
                signalStrenght = Integer.valueOf(parts[11]).intValue();
            } else if (17 == partsLength) {
                signalStrenght = Integer.valueOf(parts[9]).intValue();
            } else if (12 == partsLength) {
                signalStrenght = Integer.valueOf(parts[8]).intValue();
            } else {
                signalStrenght = 0;
            }
        } else {
            signalStrenght = signalStrength.getGsmSignalStrength();
        }

        return signalStrenght;
    }

    /**
     * Drops the low 8 bits of the ID's binary form and returns the rest in decimal. Example: 25601
     * is 110010000000001, giving "100". IDs from 0 to 255 leave no upper digits, and the caught
     * exception yields "". A negative ID such as -1 gives its upper 24 bits, 16777215.
     */
    private String geteNodeBId(int cellId) {
        String eNodeBId = "";
        try {
            String cellIdBinary = Integer.toBinaryString(cellId);
            eNodeBId = Integer.valueOf(cellIdBinary.substring(0, cellIdBinary.length() - 8), 2).toString();
        } catch (Exception ex) {
        }
        return eNodeBId;
    }

    /**
     * Keeps the low 8 bits of the binary form in decimal, 0 to 255. Example: 25601 gives "1". IDs
     * below 128 have fewer than 8 binary digits, so substring throws and "" is returned. IDs from
     * 128 to 255 return themselves.
     */
    private String getCellID(int cellId) {
        String cellID = "";
        try {
            String cellIdBinary = Integer.toBinaryString(cellId);
            cellID = Integer.valueOf(cellIdBinary.substring(cellIdBinary.length() - 8, cellIdBinary.length()), 2).toString();
        } catch (Exception ex) {
        }
        return cellID;
    }
}
