/*
 * Loads the user's emoticon packages from the server, then fetches each package's emoticons and
 * starts downloading their files. getMyEmojiPkgs parses the response's "result" array into
 * packages and stores the list in EmojiCache. It then makes one request per package through
 * getEmojisFromPkg. Each of those tags the emoticons with the package type, saves them, and hands
 * them to EmojiDownloader when storage access is granted. A response that cannot be parsed is
 * logged and stops processing of that response.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.manager;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.EmoticonPkg;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.request.module.EmojiRequestHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;

public class EmojiInfoManager {

    public static void getMyEmojiPkgs() {
        EmojiRequestHelper.Companion.<JSONObject>myEmojiPkgsRequest().execute(new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject responseClass) {
                super.onResponseClass(responseClass);
                try {
                    JSONArray emojis = responseClass.getJSONArray("result");
                    List<EmoticonPkg> pkgs = JsonUtil.parseArray(emojis.toString(), EmoticonPkg.class);
                    // The package list is stored before the per-package requests, so the cache
                    // lists every package even if a later emoticon request fails.
                    EmojiCache.setDownloadPackages(pkgs);

                    // Each package gets its own request, so packages load independently and in no
                    // fixed order.
                    for (EmoticonPkg pkg : pkgs) {
                        getEmojisFromPkg(pkg);
                    }
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }

            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
            }
            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
            }
        });

    }

    /**
     * Called once per package from getMyEmojiPkgs; pkg is final so the callbacks can read its id
     * and type.
     */
    private static void getEmojisFromPkg(final EmoticonPkg pkg) {
        EmojiRequestHelper.Companion.<JSONObject>pkgEmojisRequest(pkg.getPackId()).execute(new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject responseClass) {
                super.onResponseClass(responseClass);
                try {
                    JSONArray emojis = responseClass.getJSONArray("result");
                    List<Emoticon> em = JsonUtil.parseArray(emojis.toString(), Emoticon.class);
                    for (Emoticon e : em) {
                        // Each emoticon takes its package's type, as the server's emoticon entries
                        // are stored with it.
                        e.setType(pkg.getType());
                    }
                    // Emoticons are saved whether or not storage access is granted; without it
                    // they are stored but their files are not fetched.
                    EmojiCache.saveEmotions(pkg.getPackId(), em);
                    if (XsPermission.isStorageAuthorized()) {
                        EmojiDownloader.downloadEmotionPkg(pkg, em);
                    }
                } catch (JSONException e) {
                    DiskLogUtils.write(e);
                }
            }

            @Override
            public void onErrorResponse(int errorCode, @NonNull String realMsg) {
                // A failed request leaves this package's emoticons out of the cache.
                super.onErrorResponse(errorCode, realMsg);
            }
        });
    }

}
