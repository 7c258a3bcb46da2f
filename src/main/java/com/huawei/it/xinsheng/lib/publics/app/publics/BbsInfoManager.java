/*
 * Loads the forum board configuration and creates forum fragments. reqBbsHomeData returns a
 * network protocol that is configured but not yet run. When code is 1, its listener reads the ban
 * info, builds the section and subtype lists, and saves them to the database adapters. It then
 * sets the paper and video authority, fills BbsCache and stores the user's bbs authority field.
 * The initBbsFragment variants choose a title, either the 24-hour hot string for fid "-2" or the
 * section name from BbsCache, then add extra arguments to the fragment that initFragment creates.
 */
package com.huawei.it.xinsheng.lib.publics.app.publics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.AuthorityWrapper;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.PaperAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.VideoAuthority;
import com.huawei.it.xinsheng.lib.publics.publics.config.ForumInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TForumClassAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.SmallHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 论坛信息管理
 *
 */
public final class BbsInfoManager {
    /**
     * 24小时热点的版块 id
     */
    public static final String FID_HEATFROUM = "-2";

    public static IProtNetAble<byte[]> reqBbsHomeData(Context context) {
        return ProtocolEngine.get().getNetProtocol(context)
                .setReqUrl(UrlManager.phpUrlMobile("forum", "forumBoard"))
                .setListener(new ZBaseCallImpl<byte[]>(byte[].class) {
                    @Override
                    public void onResponseClass(@NonNull byte[] bytes) {
                        try {
                            // The response body is decoded as UTF-8 before it is parsed as JSON.
                            JSONObject obj = new JSONObject(new String(bytes, "UTF-8"));
                            int code = obj.optInt("code");
                            // Any other code skips parsing and storing, yet the response is still
                            // passed to super as a success below.
                            if (code == 1) {
                                JSONObject resultObj = obj.getJSONObject("result");
                                // getJSONObject throws when result or estop is missing, which
                                // sends the whole response to the error path.
                                BanInfoManager.init(resultObj.getJSONObject("estop"));
                                ArrayList<BbsSectionBean> sections = new ArrayList<>();
                                ArrayList<BbsTypeBean> types = new ArrayList<>();
                                JSONArray array = resultObj.optJSONArray("forumBoard");
                                // A missing forumBoard or subClass array leaves a null that throws
                                // on length(), so the catch reports it as a parse error.
                                for (int i = 0; i < array.length(); i++) {
                                    // 版块数据
                                    JSONObject object = array.optJSONObject(i);
                                    BbsSectionBean section = BbsSectionBean.Companion.valueOf(object);
                                    // 版块的子类
                                    JSONArray jsonTypes = object.optJSONArray("subClass");
                                    for (int j = 0; j < jsonTypes.length(); j++) {
                                        JSONObject jType = jsonTypes.optJSONObject(j);
                                        BbsTypeBean type = BbsTypeBean.Companion.valueOf(jType);
                                        // Each subtype is tagged with its parent section's fid,
                                        // since the subtypes are stored in one flat list.
                                        type.setFid(section.getFid());
                                        // 包含fid的版块子类数据
                                        types.add(type);
                                    }
                                    sections.add(section);
                                }
                                // 保存版块列表
                                TForumClassAdapter.saveSection(sections);
                                // 保存版块子类数据
                                TClassAdapter.saveType(types);
                                // 设置paper、video 权限
                                AuthorityWrapper authority = JSON.parseObject(resultObj.toString(), AuthorityWrapper.class);
                                PaperAuthority.init(authority.paper);
                                VideoAuthority.init(authority.video);

                                // BbsCache is filled with the same lists that were just saved, so
                                // the cache and the database match.
                                BbsCache.init(sections, types); // bbs 版块信息初始化

                                String userField = resultObj.optString("userField");
                                BbsAuthority.init(userField);  // bbs 版块权限初始化
                                ForumInfo.setAuthField(userField);
                            }

                            LogUtil.$_sys("--- 论坛 首页初始化，保存缓存数据");
                            // Success goes to super only after every step has passed. Any
                            // exception goes to onErrorResponse with code 1 instead.
                            super.onResponseClass(bytes);
                        } catch (Exception e) {
                            onErrorResponse(1, ResourceUtil.getString(R.string.parse_data_exception));
                        }
                    }

                });
    }

    /**
     * fromStr is used as an argument key set to true, and cateId is added alongside the fid and
     * name set by initFragment.
     */
    public static Fragment initBbsFragment(Context context, String fid, String cateId, String fromStr) {
        Fragment bbsContentFragment = initFragment(context, fid,
                FID_HEATFROUM.equals(fid) ? ResourceUtil.getString(R.string.module_publish_24hot)
                : BbsCache.getAll().getSectionNameById(fid));
        bbsContentFragment.getArguments().putBoolean(fromStr, true);
        bbsContentFragment.getArguments().putString("cateId", cateId);
        return bbsContentFragment;
    }

    /**
     * Same as initBbsFragment, but also passes the city id and city name for jumps from other
     * apps.
     */
    public static Fragment initBbsFragment4AppSkip(Context context, String fid, String cateId, String cityId, String cityName, String fromStr) {
        Fragment bbsContentFragment = initFragment(context, fid,
                FID_HEATFROUM.equals(fid) ? ResourceUtil.getString(R.string.module_publish_24hot)
                : BbsCache.getAll().getSectionNameById(fid));
        bbsContentFragment.getArguments().putBoolean(fromStr, true);
        bbsContentFragment.getArguments().putString("cateId", cateId);
        bbsContentFragment.getArguments().putString("cityId", cityId);
        bbsContentFragment.getArguments().putString("cityName", cityName);
        return bbsContentFragment;
    }

    /**
     * 获取bbs (部分版块) fragment
     */
    private static Fragment initFragment(Context context, String fid, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("fid", fid);
        bundle.putString("name", name);
        Fragment bbsHall = null;
        // fid must not be null, because equals is called on it.
        if ((fid).equals(FID_HEATFROUM)) { // 社区24版块
            bbsHall = SmallHelper.getFragment(context, "bbs", "HeatHallFragment", "", bundle);
        } else { // 其他版块
            bbsHall = SmallHelper.getFragment(context, "bbs", "HuaweiFamilyFragment", "", bundle);
        }
        return bbsHall;
    }
}
