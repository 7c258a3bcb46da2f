/*
 * Keeps the newspaper module's home data. reqPaperHomeData builds a request whose success callback
 * stores the raw response string in Config under PAPER_INFO. getPaperHomeDate parses that stored
 * string into a static list the first time it is asked for it, and the name and year lookups scan
 * that list by theme id. getPaperInfoById searches the selected hotspot modules instead. Saving a
 * new response does not touch the parsed list, so clear must be called before the next
 * getPaperHomeDate will reparse.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPaperResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.LastNewsPapersResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.PaperListIntentBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Config;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;
import com.huawei.it.xinsheng.lib.publics.widget.popupwindow.BaseThemeResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.LogUtil;

/**
 * 电子报纸模块，相关信息的统一管理类<br>
 */

public final class PaperInfoManager {
    /**
     * Config key shared by the writer in the response callback and the reader in getPaperHomeDate;
     * both sides must use this same value.
     */
    private static final String PAPER_INFO = "paperInfo";

    /**
     * Returns the configured request object to the caller. On a response the raw string is written
     * to Config before super.onResponseClass runs.
     */
    public static IProtNetAble<String> reqPaperHomeData(Context mContext) {
        return ProtocolEngine.get().getNetProtocol(mContext).setReqUrl(UrlManager.paperUrl("homeRecom")).setListener(new ZBaseCallImpl<String>(String.class) {

            @Override
            public void onResponseClass(@NonNull String response) {
                Config.put(PAPER_INFO, response);
                LogUtil.$_sys("--- 报纸 首页初始化，保存缓存数据");
                super.onResponseClass(response);
            }

        });
    }

    /**
     * Linear search of the cached home data for the theme whose id equals sortId. Returns that
     * theme's name, or null when nothing matches or the cache is empty.
     */
    public static String getBoardBlockName(String sortId) {
        List<BaseThemeResult> blockBeens = getPaperHomeDate();
        for (BaseThemeResult result : blockBeens) {
            if (result.getThemeId().equals(sortId)) {
                return result.getThemeName();
            }
        }
        return null;
    }

    /**
     * Same search as getBoardBlockName, but returns the matching theme's subThemes list object
     * itself, so changes a caller makes to it reach the cached data. Returns a new empty list when
     * there is no match.
     */
    public static ArrayList<BaseThemeResult> getYears(String sortId) {
        List<BaseThemeResult> blockBeens = getPaperHomeDate();
        for (BaseThemeResult result : blockBeens) {
            if (result.getThemeId().equals(sortId)) {
                return result.subThemes;
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * Reads HotspotInfoManager.getSelectedItems rather than the paper cache. The first module of
     * type "paper" whose param data equals sortId becomes a new BaseThemeResult with that id and
     * the module title, otherwise null is returned. sortId must be non-null because equals is
     * called on it.
     */
    public static BaseThemeResult getPaperInfoById(String sortId) {
        List<ModuleInfo> data = HotspotInfoManager.getSelectedItems();
        BaseThemeResult result = null;
        for (ModuleInfo info : data) {
            if ("paper".equals(info.getType()) && sortId.equals(info.getParam().data)) {
                result = new BaseThemeResult();
                result.setThemeId(info.getParam().data);
                result.setThemeName(info.getTitle());
                break;
            }
        }
        return result;
    }

    public static Fragment getPaperContentFragment(Context context, String sortId) {
        BaseThemeResult blockBean = PaperInfoManager.getPaperInfoById(sortId);
        PaperListIntentBean param = new PaperListIntentBean();
        param.setSortId(sortId);
        LogUtil.$_sys("paperlog", "sortId=" + sortId + "----param=" + param.toString());
        // An id not found among the hotspot modules gives an empty sort name rather than null.
        param.setSortName(blockBean == null ? "" : blockBean.themeName);
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasFromHotspot", true);
        bundle.putSerializable("paperSkipParam", param);
        AppBaseFragment fragment;

        // Sort id "4" opens the list fragment directly, passing a one-category
        // LastNewsPapersResult whose category name is "1" and toAll set to true. Every other id
        // opens the main fragment with only the hotspot flag and paperSkipParam.
        if ("4".equals(sortId)) {
            LastNewsPapersResult newsPaper = new LastNewsPapersResult();
            LastNewsPaperResult data = new LastNewsPaperResult();
            data.setCateName("1");
            newsPaper.getCates().add(data);
            bundle.putSerializable("newsPaper", newsPaper);
            bundle.putBoolean("toAll", true);
            fragment = SmallHelper.getFragment(context, "paper", "PaperContentListFragment", "", bundle);
        } else {
            fragment = SmallHelper.getFragment(context, "paper", "PaperContentMainFragment", "", bundle);
        }


        return fragment;
    }

    /*****信息缓存库******/
    private static List<BaseThemeResult> bookInfos;

    /**
     * Parses once and caches the result. A missing key or a parse error caches an empty list
     * instead, and that empty list stays until clear, even if a later response has since been
     * saved to Config.
     */
    public static List<BaseThemeResult> getPaperHomeDate() {
        if (null == bookInfos) {
            try {
                String bookContent = Config.get(PAPER_INFO);
                bookInfos = Parsers.parseBookInfo(new JSONObject(bookContent));
            } catch (Exception e) {
                bookInfos = new ArrayList<>();
            }
        }
        return bookInfos;
    }

    /**
     * Empties the list in place before dropping it, so a list a caller still holds from
     * getPaperHomeDate becomes empty too. The next getPaperHomeDate reparses from Config.
     */
    public static void clear() {
        if (null != bookInfos) {
            bookInfos.clear();
            bookInfos = null;
        }
    }

}
