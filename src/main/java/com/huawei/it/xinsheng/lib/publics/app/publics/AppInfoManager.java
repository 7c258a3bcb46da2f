/*
 * Runs the app's initial data load. It loads the emoji packages and read history, collects six
 * request protocols from the info managers and runs them together through one protocol set. On
 * success it records the init time, an init flag and the current username in LoginInfo before
 * notifying the listener. On error it forwards the message. clear resets the paper, video and
 * history state.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;

import java.util.ArrayList;
import java.util.List;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtSetAble;

/**
 * app info 总管理器
 *
 */
public final class AppInfoManager {

    /**
     * 初始化总数据
     */
    public static void initAllData(Context context, IInitAppDataListener call) {
        // init emoji info
        EmojiInfoManager.getMyEmojiPkgs();
        // load the read ids of this user (titles shown grey)
        HistoryType.init();
        // prepare manager to run
        List<IProtBaseAble> protList = new ArrayList<>();
        // These calls only add protocols to the list; nothing is loaded until loadData runs at the
        // end of this method.
        protList.add(ConfigInfoManager.Companion.reqConfigInfo(context));
        protList.add(HotspotInfoManager.reqHeadHomeData(context));
        protList.add(BbsInfoManager.reqBbsHomeData(context));
        protList.add(PaperInfoManager.reqPaperHomeData(context));
        protList.add(VideoInfoManager.reqVideoHomeData(context));
        protList.add(VideoInfoManager.reqVideoCategoryData(context));
        // 从升级APK操作进入时，不允许失败后继续执行
        boolean isAllowFailed = !(context instanceof Activity)
                || !((Activity) context).getIntent().getBooleanExtra("from_update_apk", false);
        IProtSetAble protSetProtocol = ProtocolEngine.get().getProtSetProtocol(context)
                .setAllowExecIfFailed(isAllowFailed)
                .setListener(new ZBaseCallImpl<String>() {
                    @Override
                    public void onResponseClass(@NonNull String s) {
                        super.onResponseClass(s);
                        // The init state is stored before the listener runs, so the listener
                        // already sees the updated time, flag and username.
                        LoginInfo.putLastInitAppDataTime(System.currentTimeMillis());
                        LoginInfo.putIsInitAppData(true);
                        LoginInfo.putNowCacheDataUsername(UserInfo.getUserName());
                        // The listener is optional; with a null listener the state is still
                        // recorded.
                        if (call != null) {
                            call.onSuccess();
                        }
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        if (call != null) {
                            call.onError(msg);
                        }
                    }

                    @Override
                    public void onResponseProgress(long current, long total) {
                        super.onResponseProgress(current, total);
                    }
                });
        // execTogether hands the whole list to the set, and loadData starts them.
        protSetProtocol.execTogether(protList).loadData();
    }

    /**
     * 初始化数据回调
     */
    public interface IInitAppDataListener {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * 清除数据
     */
    public static void clear() {
        // Only paper, video and history state is reset here; config, hotspot and bbs data are not
        // touched.
        PaperInfoManager.clear();
        VideoInfoManager.clear();
        HistoryType.clear();
    }
}
