/*
 * Collects playback-quality data for a player session and passes it to the UvmosManager SDK, with
 * most calls gated by a setting read through isOpenSdk. onCreate starts network monitoring,
 * creates one PlayerTracker and registers a score callback that shares it. setPrepared sends a
 * start message, records the URL and start, and begins a once-a-second handler loop that polls
 * frame rate and, for live streams, bitrate from the DmpPlayer. completePlayer7Upload marks the
 * stop, sends a stop message and assembles a UvMosRecord from the tracker's parameters, the stored
 * score and device and network details. onFinish stops monitoring, ends polling and unregisters
 * the callback.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.uvmos.bean.ActionLog;
import com.huawei.uvmos.bean.BasicInfo;
import com.huawei.uvmos.bean.DataAcquisitionInfo;
import com.huawei.uvmos.bean.MobileNetworkInfo;
import com.huawei.uvmos.bean.PlayAction;
import com.huawei.uvmos.bean.PlayInfo;
import com.huawei.uvmos.bean.PlayerParams;
import com.huawei.uvmos.bean.UvMOSScore;
import com.huawei.uvmos.bean.UvMosRecord;
import com.huawei.uvmos.bean.UvMosRecordInfo;
import com.huawei.uvmos.bean.WIFINetworkInfo;
import com.huawei.uvmos.manage.UvmosManager;

import java.util.ArrayList;
import java.util.List;

import z.td.component.utils.LogUtil;

public final class UvmosSdkManager {

    /**
     * Kept so that onFinish can unregister from UvmosManager the same object that onCreate
     * registered.
     */
    private UvmossScorCallBack uvmossScorCallBack;
    /**
     * Replaced on every setPrepared call. It is the only reference through which the one-second
     * polling loop can be stopped.
     */
    private PlayerDataGetterHandler playerDataGetterHandler;
    /**
     * Stays null when the setting is off during onCreate. The instance methods that check it then
     * do nothing, apart from onFinish, whose check also passes when the setting is on.
     */
    private PlayerTracker playerTracker = null;

    public void onCreate(Context context) {
        if (UvmosSdkManager.isOpenSdk()){
            UvmosSdkManager.startNetworkStateMonitor(context);
            playerTracker = new PlayerTracker();
            // The callback and the manager share this tracker, so scores delivered by the SDK land
            // where packetPlayRecord later reads them.
            uvmossScorCallBack = new UvmossScorCallBack(playerTracker);
            UvmosManager.getInstance().addCallback(uvmossScorCallBack);
        }
    }

    public void onFinish() {
        if (playerTracker != null || UvmosSdkManager.isOpenSdk()) {
            UvmosSdkManager.stopNetworkStateMonitor();
            if (playerDataGetterHandler != null) {
                // Clearing mIHAPlayer as well ends the loop, because handleMessage reposts itself
                // only while the player reference is non-null. A message already being handled
                // therefore stops instead of scheduling another one.
                playerDataGetterHandler.removeCallbacksAndMessages(null);
                playerDataGetterHandler.removeMessages(0);
                playerDataGetterHandler.mIHAPlayer = null;
                playerDataGetterHandler.playerTracker = null;
                playerDataGetterHandler = null;
            }
            if (uvmossScorCallBack != null) {
                // After removal the SDK can no longer write scores into this tracker once playback
                // has finished.
                UvmosManager.getInstance().removeCallback(uvmossScorCallBack);
                uvmossScorCallBack = null;
            }
        }
    }

    /**
     * 必须在{@link PlayerTracker#notifyStartPlay()}之前调用
     */
    public void setUrl(String url) {
        LogUtil.$_sys("playerTracker", "setUrl playerTracker=" + playerTracker + ", isOpenSdk=" + UvmosSdkManager.isOpenSdk());
        if (playerTracker != null && UvmosSdkManager.isOpenSdk()) {
            // setPrepared calls this itself right after the start message. The player name and the
            // h264 codec are fixed values written for every URL.
            playerTracker.setVideoUrl(url);
            playerTracker.setPlayerName("Dmp");
            playerTracker.setVideoCodecType("h264");
        } else {
            LogUtil.$_sys("playerTracker", "setUrl return;");
        }
    }

    /**
     * 获取到播放器宽高时设置
     */
    public void setWidth7Height(int width, int height) {
        if (playerTracker != null && UvmosSdkManager.isOpenSdk()) {
            // These values feed the resolution string that packetPlayRecord builds.
            playerTracker.setVideoWidthAndHeight(width, height);
        }
    }

    /**
     * 第一帧渲染成功时调用此方法
     */
    public void setFirstFrame() {
        // The isFirstFrame flag makes repeated first-frame reports notify only once per playback.
        // uploadStopAction resets the flag so the next playback can report again.
        if (playerTracker != null && UvmosSdkManager.isOpenSdk() && !playerTracker.isFirstFrame) {
            playerTracker.isFirstFrame = true;
            playerTracker.notifyFirstFrame();
        }
    }

    /**
     * Prepared后调用
     *
     * @param isVod 是否点播
     */
    public void setPrepared(final DmpPlayer IHAPlayer, String url, boolean isVod) {
        if (playerTracker != null && UvmosSdkManager.isOpenSdk()) {
            LogUtil.$_sys("gyy", "2 setPrepared, url=" + url);
            // Order matters here. uploadPlayAction first clears the previous result flag and
            // score, then the URL is set before notifyStartPlay, so the new session starts with no
            // score.
            uploadPlayAction(url);
            setUrl(url);
            playerTracker.notifyStartPlay();
            if (isVod) {
                // For on-demand video, the bitrate is estimated from the content length in bytes
                // and the duration in milliseconds. For example, 12,500,000 bytes over 100,000 ms
                // gives 8 × 12,500,000 / 100 = 1,000,000 bits per second. A zero length is
                // skipped, and any exception leaves the bitrate unset.
                Utils.getVideoBitrate(url, new VideoContentLengthListener() {
                    @Override
                    public void notifyContentLength(int length) {
                        if (length != 0) {
                            try {
                                playerTracker.setVideoBitrate((long) ((8f * length) / (IHAPlayer.getDuration() / 1000f)));
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
            // The previous handler's pending messages are dropped and its player reference cleared
            // before a new loop starts. Otherwise two loops would write into the same tracker.
            if (playerDataGetterHandler != null) {
                playerDataGetterHandler.removeCallbacksAndMessages(null);
                playerDataGetterHandler.mIHAPlayer = null;
            }
            playerDataGetterHandler = new PlayerDataGetterHandler(IHAPlayer, playerTracker, isVod);
            // Queues the first poll at once; after that the handler reschedules itself every
            // second.
            playerDataGetterHandler.sendEmptyMessage(0);
        }
    }

    private void uploadPlayAction(String url) {
        // Resetting these lets completePlayer7Upload act again for this playback, and keeps a
        // score from an earlier playback out of the new record.
        playerTracker.isUpResult = false;
        playerTracker.uvMOSScore = null;
        final PlayAction playAction = new PlayAction();
        playAction.setUrl(url);
        playAction.setTime(System.currentTimeMillis());
        playAction.setCp("HWXinsheng");
        playAction.setAddress("");
        playAction.setLatitude("0");
        playAction.setLongitude("0");
        String json_mediaEvent = "";
        // Message type 1000 is sent with the URL as the start-of-playback event; uploadStopAction
        // sends 1001 for the stop.
        UvmosManager.getInstance().sendMessage(1000, json_mediaEvent, url, 0);
    }

    /**
     * @param title 节目名称
     */
    public void completePlayer7Upload(final Context context, String url, final String title) {
        // isUpResult makes only the first call after each setPrepared do any work. Later calls for
        // the same playback return without uploading again.
        if (playerTracker != null && UvmosSdkManager.isOpenSdk() && !playerTracker.isUpResult) {
            playerTracker.isUpResult = true;
            playerTracker.notifyStopPlay();
            uploadStopAction(url);
            packetPlayRecord(context, title);
        }
    }

    private void uploadStopAction(String url) {
        // Resetting the flag allows setFirstFrame to notify again on the next playback.
        playerTracker.isFirstFrame = false;
        final ActionLog mediaEvent = new ActionLog();
        mediaEvent.setDes(url);
        mediaEvent.setType(1001);
        mediaEvent.setTime(System.currentTimeMillis());
        String json_mediaEvent = "";
        UvmosManager.getInstance().sendMessage(mediaEvent.getType(), json_mediaEvent, mediaEvent.getDes(), 0);
    }

    /**
     * 打包上传数据
     *
     * @param title 节目名
     */
    private UvMosRecord packetPlayRecord(Context context, String title) {
        // The application context is used for the system service, the screen helpers and the
        // network watcher.
        context = context.getApplicationContext();
        UvMosRecord mUvMosRecord = null;
        // A record is built only if a score arrived through UvmossScorCallBack before the stop.
        // Otherwise the method returns null.
        if (playerTracker.uvMOSScore != null) {
            mUvMosRecord = new UvMosRecord();
            mUvMosRecord.setUserID(UserInfo.getUserName());
            mUvMosRecord.setTestTime(System.currentTimeMillis());

            BasicInfo basicInfo = new BasicInfo();
            basicInfo.setDeviceType(0);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            basicInfo.setDevID(tm.getDeviceId());
            basicInfo.setModel(android.os.Build.MODEL);
            basicInfo.setSystemVersion(android.os.Build.VERSION.SDK);
            basicInfo.setLocation("");
            basicInfo.setScreenSize(Utils.getScreenSizeOfDevice(context));
            basicInfo.setScreenWidth(Utils.getScreenWidth(context));
            basicInfo.setScreenHeight(Utils.getScreenHeight(context));

            NetworkInfoWatcher mNetworkWatcher = new NetworkInfoWatcher(context, null);
            com.huawei.uvmos.bean.NetworkInfo neInfo = mNetworkWatcher.getNetworkInfo();
            com.huawei.uvmos.bean.NetworkInfo networkInfo = null;
            // Copies each field of the current network info into a new object of the same subtype,
            // either WiFi or mobile.
            if (neInfo instanceof WIFINetworkInfo) {
                networkInfo = new WIFINetworkInfo();
                ((WIFINetworkInfo) networkInfo).setSsid(((WIFINetworkInfo) neInfo).getSsid());
                networkInfo.setNetworkType(neInfo.getNetworkType());
                networkInfo.setSignalStrength(neInfo.getSignalStrength());
                ((WIFINetworkInfo) networkInfo).setWifiChannel(((WIFINetworkInfo) neInfo).getWifiChannel());
                ((WIFINetworkInfo) networkInfo).setWifiFreqBand(((WIFINetworkInfo) neInfo).getWifiFreqBand());
                ((WIFINetworkInfo) networkInfo).setWifiTransPro(((WIFINetworkInfo) neInfo).getWifiTransPro());
            } else if (neInfo instanceof MobileNetworkInfo) {
                networkInfo = new MobileNetworkInfo();
                ((MobileNetworkInfo) networkInfo).setOperator(((MobileNetworkInfo) neInfo).getOperator());
                networkInfo.setSignalStrength(neInfo.getSignalStrength());
                networkInfo.setNetworkType(neInfo.getNetworkType());
                ((MobileNetworkInfo) networkInfo).setPLMN(((MobileNetworkInfo) neInfo).getPLMN());
                ((MobileNetworkInfo) networkInfo).setNodeBID(((MobileNetworkInfo) neInfo).getNodeBID());
                ((MobileNetworkInfo) networkInfo).setLocalCellID(((MobileNetworkInfo) neInfo).getLocalCellID());
                ((MobileNetworkInfo) networkInfo).setLAC(((MobileNetworkInfo) neInfo).getLAC());
                ((MobileNetworkInfo) networkInfo).setDataLinkType(((MobileNetworkInfo) neInfo).getDataLinkType());
            }
            // If the network is neither WiFi nor mobile, the partly built record is dropped and
            // null is returned.
            if (networkInfo == null) {
                return null;
            }
            basicInfo.setNetInfo(networkInfo);
            mUvMosRecord.setBasicInfo(basicInfo);

            DataAcquisitionInfo dataAcquisitionInfo = new DataAcquisitionInfo();
            dataAcquisitionInfo.setMaxConnectSpeed(com.huawei.uvmos.util.Utils.getWifiMaxConnectSpeed(context));
            dataAcquisitionInfo.setBandwidthUploadSpeed(0);
            dataAcquisitionInfo.setBandwidthDownloadSpeed(0);
            mUvMosRecord.setSpeedTest(dataAcquisitionInfo);

            PlayerParams params = playerTracker.getPlayerParams();
            // Without tracker parameters there is nothing to report, so null is returned.
            if (params == null) {
                return null;
            }
            UvMosRecordInfo uvMosRecordInfo = new UvMosRecordInfo();
            uvMosRecordInfo.setPlayInfo(new PlayInfo());
            uvMosRecordInfo.getPlayInfo().setProgramName(title);
            uvMosRecordInfo.getPlayInfo().setCpName("HWXinsheng");
            // The task id is looked up from the SDK using this player's ID.
            uvMosRecordInfo.getPlayInfo().setPlayInfoId(UvmosManager.getInstance().getTaskId(params.getPlayerID()));
            uvMosRecordInfo.getPlayInfo().setPlayUrl(params.getVideoUrl());
            uvMosRecordInfo.getPlayInfo().setPlayerId(params.getPlayerID());
            uvMosRecordInfo.getPlayInfo().setBitrate(Long.toString(params.getVideoBitrate()));
            uvMosRecordInfo.getPlayInfo().setCodec(params.getCodecType());
            uvMosRecordInfo.getPlayInfo().setFrameRate(Integer.toString(params.getFrameRate()));
            uvMosRecordInfo.getPlayInfo().setExecuteTime(params.getStartPlayTime());
            // Produces a string such as "1280×720" from the tracked width and height.
            uvMosRecordInfo.getPlayInfo().setResolution(String.format("%d×%d", params.getVideoWith(), params.getVideoHeight()));
            uvMosRecordInfo.getPlayInfo().setScreenSize(Utils.getScreenSizeOfDevice(context) + "");
            uvMosRecordInfo.getPlayInfo().setTransportProtocol("HLS");
            long loadingTime = params.getFirstFrameTime() - params.getStartPlayTime();
            // Clamps negative loading times. For example, a first-frame time of 0 against a start
            // time of 5000 gives -5000, which becomes 0.
            if (loadingTime < 0) {
                loadingTime = 0;
            }
            uvMosRecordInfo.getPlayInfo().setLoadingTime(loadingTime);
            uvMosRecordInfo.getPlayInfo().setFreezeCtn(0);
            uvMosRecordInfo.getPlayInfo().setAvgFreezeDuration(0);
            uvMosRecordInfo.getPlayInfo().setAvgFreezeInterval(0);
            uvMosRecordInfo.getPlayInfo().setAvgDownloadRate(params.getThroughput());
            uvMosRecordInfo.getPlayInfo().setMediaDuration(params.getStopPlayTime() - params.getStartPlayTime());
            uvMosRecordInfo.getPlayInfo().setCdnIp(com.huawei.uvmos.util.Utils.getCDNIp( params.getVideoUrl()));
            uvMosRecordInfo.getPlayInfo().setBusinessType(1);
            uvMosRecordInfo.getPlayInfo().setAppType(2);
            List<UvMosRecordInfo> recordInfoList = new ArrayList<>();
            recordInfoList.add(uvMosRecordInfo);
            mUvMosRecord.setRecordInfoList(recordInfoList);

            // The score from the SDK callback is attached to the same record info already placed
            // in the list.
            uvMosRecordInfo.setScore(playerTracker.uvMOSScore);
        }
        return mUvMosRecord;
    }

    /**
     * 初始化SDK并上报基础信息
     */
    public static void init7SendBasicInfo(Context context) {
        LogUtil.$_sys("gyy", "init7SendBasicInfo" +UvmosSdkManager.isOpenSdk());
        if (UvmosSdkManager.isOpenSdk()) {
            // The background thread captures only the application context, not the caller's
            // context.
            final Context context1 = context.getApplicationContext();
            // init runs on the calling thread before the thread starts, so setBasicInfo always
            // follows it. It may complete after this method has returned.
            UvmosManager.getInstance().init(context1, 0);
            new Thread() {
                public void run() {
                    //设置基础信息
                    BasicInfo basInfo = Utils.getBasicInfo(context1);
                    UvmosManager.getInstance().setBasicInfo(basInfo);
                }
            }.start();
        }
    }

    public static void startNetworkStateMonitor(Context context) {
        NetworkStateManager.getInstance().startMonitor(context);
    }

    public static void stopNetworkStateMonitor() {
        NetworkStateManager.getInstance().stopMonitor();
    }

    /**
     * The setting is read on every call, so changing it during a session changes which methods
     * act.
     */
    private static boolean isOpenSdk() {
        return SettingInfo.getUvmosCount(false);
    }

    /**
     * Created through the no-argument Handler constructor, so it runs on the Looper of the thread
     * that called setPrepared. playerTracker and mIHAPlayer are not private so that the outer
     * class can clear them.
     */
    private static final class PlayerDataGetterHandler extends Handler {
        private final boolean isVod;
        PlayerTracker playerTracker;

        DmpPlayer mIHAPlayer;

        /**
         * These hold the last values pushed to the tracker and start at 0. A change is pushed only
         * when a new reading differs from them.
         */
        private int oldBitrate;
        private int oldFrameRate;

        private PlayerDataGetterHandler(DmpPlayer iHAPlayer, PlayerTracker playerTracker, boolean isVod) {
            this.isVod = isVod;
            this.playerTracker = playerTracker;
            mIHAPlayer = iHAPlayer;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mIHAPlayer != null) {
                Double fps = null;
                try {
                    fps = (Double) mIHAPlayer.getProperties(HAGetParam.VIDEO_INFO_FPS);
                } catch (Exception ex) {

                }
                // A failed or null fps read leaves the old value, so nothing is pushed. A reading
                // of 29.97 is truncated to 29.
                int frameRate = oldFrameRate;
                if (fps != null) {
                    frameRate = fps.intValue();
                }
                if (frameRate != oldFrameRate) {
                    playerTracker.setVideoFrameRate(frameRate);
                    oldFrameRate = frameRate;
                }
                // Bitrate is polled only for live streams; on-demand bitrate comes from the
                // content-length estimate in setPrepared.
                if (!isVod) {
                    int bitrate = 0;
                    try {
                        bitrate = (Integer) mIHAPlayer.getProperties(HAGetParam.PLAY_BITRATE);
                    } catch (Exception ex) {
                        // A failed read, including a null result that cannot be unboxed, keeps the
                        // old value, so no change is pushed.
                        bitrate = oldBitrate;

                    }
                    if (bitrate != oldBitrate) {
                        playerTracker.setVideoBitrate(bitrate);
                        oldBitrate = bitrate;
                    }
                }
                // Reposts the poll every 1000 ms for as long as the player reference stays set.
                this.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    /**
     * Registered with UvmosManager. A message with what equal to 1 carries a list of scores in
     * obj.
     */
    private static final class UvmossScorCallBack implements Handler.Callback {
        private PlayerTracker mPlayerTracker;

        public UvmossScorCallBack(PlayerTracker playerTracker) {
            mPlayerTracker = playerTracker;

        }

        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    List<UvMOSScore> uvmosScoreList = (List<UvMOSScore>) message.obj;
                    if (uvmosScoreList == null || uvmosScoreList.size() == 0) {
                        break;
                    }
                    if (mPlayerTracker != null) {
                        // Only the first score of the list is kept, and it overwrites any score
                        // stored earlier.
                        mPlayerTracker.uvMOSScore = uvmosScoreList.get(0);
                        LogUtil.$_sys("gyy", "in UvmossScorCallBack, send refresh UI msg. uvmosScore=" + uvmosScoreList.get(0));

                    }
                    break;
                default:
                    break;
            }
            // Returns false in every case.
            return false;
        }
    }
}
