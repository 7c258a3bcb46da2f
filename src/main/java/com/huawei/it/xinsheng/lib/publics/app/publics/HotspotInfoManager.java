/*
 * Holds the hotspot label lists (selected, unselected, unselected circle) in static fields shared
 * by every caller, filled either from a network response or from JSON cached under the HOT_SPOT
 * config key. reqHeadHomeData builds a request whose success callback caches the result and then
 * rebuilds the lists through init. getSelectedItems falls back to parsing that cache whenever the
 * selected list is empty. recordAllItems posts the selected ids and, on success, re-requests the
 * labels, so cache and lists are refreshed together. Setters refill the current list objects in
 * place, but init assigns new lists, so references taken before an init no longer track the
 * fields.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.headline.bean.HeadMenuBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;

/**
 * 作为热点管理者
 */
public final class HotspotInfoManager {
    /** 本地缓存数据引用标识 */
    private static final String HOT_SPOT = "hotSpot";

    /** 存放已选标签数据数据 */
    private static List<ModuleInfo> selectedItems = new ArrayList<>();
    /** 存放未选择标签数据数据 */
    private static List<ModuleInfo> unselectedItems = new ArrayList<>();
    /** 存放未选择的社团数据 */
    private static List<ModuleInfo> unselectedCircleItems = new ArrayList<>();

    /**
     * Returns the configured request without sending it; the caller must call loadData.
     */
    public static IProtNetAble<HeadMenuBean> reqHeadHomeData(Context context) {
        return ProtocolEngine.get()
                .getNetProtocol(context)
                .setReqUrl(UrlManager.phpUrlMobile("AppCommend", "labels"))
                .setListener(new ZBaseCallImpl<HeadMenuBean>(HeadMenuBean.class) {
                    @Override
                    public void onResponseClass(@NonNull HeadMenuBean bean) {
                        LogUtil.$_sys("--- 热点 首页初始化，保存缓存数据");
                        // Saving before init means the cache is written even if init then fails
                        // part-way.
                        save(bean.getResult());
                        init(bean.getResult());
                        super.onResponseClass(bean);
                    }
                });
    }

    public static void save(HeadMenuBean.WrapBaseBean bean) {
        Config.put(HOT_SPOT, JsonUtil.toJSONString(bean));
    }

    /**
     * If nothing usable is cached, a null bean reaches init, which leaves all three lists empty.
     */
    private static void parse() {
        HeadMenuBean.WrapBaseBean bean = JsonUtil.parseObject(Config.get(HOT_SPOT), HeadMenuBean.WrapBaseBean.class);
        init(bean);
    }

    public static void init(HeadMenuBean.WrapBaseBean bean) {
        // The catch swallows failures part-way: lists assigned before the exception keep their new
        // values and later ones keep their old values, e.g. a throw while cleaning nav leaves the
        // two unselected lists unchanged.
        try {
            // filterNullData hands back the very list it receives, so a null getNav stays null
            // here and is replaced by an empty list just below.
            selectedItems = bean != null? filterNullData(bean.getNav()) : new ArrayList<ModuleInfo>();
            if (selectedItems == null || selectedItems.isEmpty()) {
                selectedItems = new ArrayList<ModuleInfo>();
            } else {
                ModuleManager.doDelErrorModuleData(selectedItems);
            }
            unselectedItems = bean != null? filterNullData(bean.getOther()) : new ArrayList<ModuleInfo>();
            if (unselectedItems == null || unselectedItems.isEmpty()) {
                unselectedItems = new ArrayList<ModuleInfo>();
            } else {
                ModuleManager.doDelErrorModuleData(unselectedItems);
            }
            unselectedCircleItems = bean != null? filterNullData(bean.getGroup()) : new ArrayList<ModuleInfo>();
            if (unselectedCircleItems == null || unselectedCircleItems.isEmpty()) {
                unselectedCircleItems = new ArrayList<ModuleInfo>();
            } else {
                ModuleManager.doDelErrorModuleData(unselectedCircleItems);
            }
        } catch (Exception e) {
            // 捕获解析异常，此时数据显示为空数据
        }
    }

    /**
     * Drops null entries and, in platform-test mode, entries whose title matches a hidden title;
     * it mutates and returns the argument itself, and a null argument is returned as null.
     */
    private static List<ModuleInfo> filterNullData(List<ModuleInfo> results) {
        ArrayList<ModuleInfo> temp = new ArrayList<>();
        if (results != null && results.size() > 0) {
            for (ModuleInfo result : results) {
                if (result == null || isPlatformTest(result)) {
                    temp.add(result);
                }
            }
        }
        if (temp.size() > 0) {
            results.removeAll(temp);
        }
        return results;
    }

    // 测平条件清除判断
    private static boolean isPlatformTest(ModuleInfo moduleInfo) {
        // 打开平台测试时，隐藏："爱心频道","荣誉殿堂","管理优化","华为人(HUAWEI PEOPLE)"
        if (AppConfigs.isPlatformTest) {
            // Matching uses contains, so any title that includes one of these strings as a
            // substring is hidden as well.
            String[] titles = {"爱心频道", "荣誉殿堂", "管理优化", "华为人","HUAWEI PEOPLE"};
            for (String title : titles) {
                if (moduleInfo.getTitle().contains(title)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setSelectedItems(List<ModuleInfo> results) {
        // Clearing and refilling keeps the same list object, so lists already returned by
        // getSelectedItems see the new contents.
        selectedItems.clear();
        selectedItems.addAll(results);
    }

    public static void setUnelectedItems(List<ModuleInfo> results) {
        unselectedItems.clear();
        unselectedItems.addAll(results);
    }

    public static List<ModuleInfo> getSelectedItems() {
        // An empty selection reloads from the cache, so with nothing selected every call re-parses
        // the stored JSON.
        if (selectedItems.isEmpty()) {
            parse();
        }
        return selectedItems;
    }

    /**
     * Titles of the selected items, in list order (the tab titles of the hotspot pager).
     */
    public static String[] getHotspotTitleStrs() {
        // Example: selected titles "A", "B" give ["A", "B"]; this may trigger the cache reload
        // above.
        List<ModuleInfo> data = getSelectedItems();
        String[] titleStrs = new String[data.size()];
        int i = 0;
        for (ModuleInfo info : data) {
            titleStrs[i++] = info.getTitle();
        }
        return titleStrs;
    }

    public static List<ModuleInfo> getUnselectedItems() {
        return unselectedItems;
    }

    public static List<ModuleInfo> getUnselectedCircleItems() {
        return unselectedCircleItems;
    }

    public static void setUnelectedCircleItems(List<ModuleInfo> results) {
        unselectedCircleItems.clear();
        unselectedCircleItems.addAll(results);
    }

    public static void recordAllItems(final Context context) {
        Map<String, String> params = new HashMap<>();
        // Built from selectedItems at call time, so set the selection before calling this.
        String postCustomData = getPostCustomData();
        try {
            // If encoding throws, the "data" parameter is simply absent and the request is still
            // sent.
            params.put("data", URLEncoder.encode(postCustomData, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            DiskLogUtils.write(e);
        }

        ProtocolEngine.get()
                .getNetProtocol(context.getApplicationContext())
                .setReqMethod(1)
                .setReqUrl(UrlManager.phpUrlMobile("AppCommend", "setAppsConfig", params))
                .setListener(new ZBaseCallImpl<String>() {
                    @Override
                    public void onResponseClass(@NonNull String result) {
                        super.onResponseClass(result);
                        // The refetch's own callback saves and re-inits, so lists and cache
                        // reflect what the server now holds.
                        reqHeadHomeData(context.getApplicationContext()).loadData();
                    }
                    @Override
                    public void onErrorResponse(int errorId, @NonNull String error) {
                        super.onErrorResponse(errorId, error);
                    }
                }).loadData();
    }

    private static String getPostCustomData() {
        StringBuilder sb = new StringBuilder();
        for (ModuleInfo bean : selectedItems) {
            sb.append("label_").append(bean.getId()).append(",");
        }
        // Example: ids 3 and 7 build "label_3,label_7," and trimming at the last comma gives
        // "label_3,label_7"; an empty selection gives "".
        return TextUtils.isEmpty(sb.toString()) ? "" : sb.substring(0, sb.lastIndexOf(","));
    }
}
