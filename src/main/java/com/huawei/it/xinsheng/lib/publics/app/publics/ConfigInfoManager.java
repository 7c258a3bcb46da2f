/*
 * Fetches the app's control settings from the server, keeps the raw response in the local data
 * store under one fixed key, and serves individual settings from a lazily parsed copy.
 * reqConfigInfo's listener writes the new bytes and then clears the in-memory copy. The next
 * getter call goes through the synchronized getConfigResultData, which re-reads and re-parses the
 * stored bytes. Each getter swallows failures, including a missing config, and falls back to its
 * own default value.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.bean.base.BaseDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.AppInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.video.bean.ConfigInfoObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.ConfigInfoObj.ConfigInfoResultBean;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import z.td.component.manager.ContextManager;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.zpublic.bean.LocalCacheBean;

/**
 * Desc: 系统控制参数配置
 */

public class ConfigInfoManager {

    /**
     * Cache key shared by the write in reqConfigInfo and the read in getConfigResultData.
     */
    private static final int CONFIG_INFO = 20000;
    /**
     * Held softly so the parsed bean can be reclaimed under memory pressure and rebuilt from the
     * stored bytes on the next read.
     */
    private static SoftReference<ConfigInfoResultBean> result;

    public static IProtNetAble<byte[]> reqConfigInfo(final Context context) {
        return ProtocolEngine.get().getNetProtocol(context)
                .setReqUrl(UrlController.getPHPUrlByFormat("mobile", "Public", "getConfig"))
                .setListener(new ZBaseCallImpl<byte[]>(byte[].class) {
                    @Override
                    public void onResponseClass(byte[] data) {
                        // The raw response bytes are stored unparsed, so parsing happens only when
                        // a setting is first read.
                        LocalCacheBean localCacheBean = new LocalCacheBean();
                        localCacheBean.uuid = CONFIG_INFO;
                        localCacheBean.cacheContent = data;
                        AppInfo.getAppDataDb(context).addDataControl(localCacheBean);
                        // Clearing after the write makes the next getConfigResultData call see an
                        // empty reference and parse the fresh data instead of serving the old
                        // bean.
                        if (result != null) {
                            result.clear();
                        }
                        LogUtil.$_sys("--- 心声 必要参数初始化，保存缓存数据");
                        super.onResponseClass(data);
                    }
                });
    }

    private synchronized static ConfigInfoResultBean getConfigResultData() {
        if (result == null || result.get() == null) {
            try {
                // If no record exists, reading its content throws; the catch below leaves result
                // unchanged, so callers get null or the previous value.
                String cacheData = new String(AppInfo.getAppDataDb(ContextManager.getAppContext()).getData(CONFIG_INFO).cacheContent);
                ConfigInfoObj listData = JsonUtil.parseObject(cacheData, ConfigInfoObj.class);
                // When parsing yields null, the reference wraps null, so every later call finds
                // get() null and retries the parse.
                result = new SoftReference<>(listData != null ? listData.result : null);
            } catch (Exception e) {
                //no data
            }
        }
        return result != null ? result.get() : null;
    }

    public static List<BaseDataBean> getSubjectSortType() {
        List<BaseDataBean> dataBeanList = null;
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            if (resultBean != null) {
                dataBeanList = resultBean.subjectConfig.getSubjectSortType();
            }
        } catch (Exception e) {
        }
        // Callers always receive a list, never null; it is empty when the config is absent or
        // lacks subject data.
        if (dataBeanList == null)
            dataBeanList = new ArrayList<>(0);
        return dataBeanList;
    }

    public static String getSubjectMatchRx(String defaultVal) {
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            // A null resultBean or subjectConfig throws here and is caught, so defaultVal is
            // returned unchanged.
            if (!TextUtils.isEmpty(resultBean.subjectConfig.getSubjectRex())) {
                defaultVal = resultBean.subjectConfig.getSubjectRex();
            }
        } catch (Exception e) {
        }
        return defaultVal;
    }

    public static boolean isOpenListFilter() {
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            // Only the value 1 enables the filter; 0 or 2 gives false, as does a missing config.
            return resultBean.commonConfig != null && resultBean.commonConfig.getIsOpenListFilter() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static String getAdminBoardId() {
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            if (resultBean.commonConfig != null) {
                // An id of 15 becomes "15"; a missing config or commonConfig gives "-1".
                return String.valueOf(resultBean.commonConfig.getAdminBoardId());
            }
        } catch (Exception e) {
        }
        return "-1";
    }

    public static boolean isOpenAppBottomBar() {
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            // Once the config is read, a null commonConfig yields false, unlike the true returned
            // when reading fails.
            return resultBean.commonConfig != null && resultBean.commonConfig.getIsOpenAppBottomBar() == 1;
        } catch (Exception e) {
        }
        // open by default when the config cannot be read
        return true;
    }

    public static boolean isOpenSwitchLang() {
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            return resultBean.commonConfig != null && resultBean.commonConfig.getIsOpenSwitchLang() == 1;
        } catch (Exception e) {
        }
        return true;
    }

    public static boolean isOpenSubject() {
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            // A null resultBean throws and falls through to true; a read config without
            // subjectConfig gives false.
            return resultBean.subjectConfig != null && resultBean.subjectConfig.getIsOpenSubject() == 1;
        } catch (Exception e) {
        }
        return true;
    }

    public static boolean isUseWelnkPlayer() {
        try {
            ConfigInfoResultBean resultBean = getConfigResultData();
            // Only player type 2 yields true; any other stored type gives false.
            return resultBean.commonConfig != null && resultBean.commonConfig.getUseplayerType() == 2;
        } catch (Exception e) {
        }
        return true;
    }

    public static int getDebateWordNumber() {
        // No try here, because getConfigResultData catches its own failures and returns null,
        // which the checks below cover with a default of 30.
        ConfigInfoResultBean resultBean = getConfigResultData();
        return resultBean != null && resultBean.commonConfig != null ? resultBean.commonConfig.getDebateWordNumber() : 30;
    }
}
