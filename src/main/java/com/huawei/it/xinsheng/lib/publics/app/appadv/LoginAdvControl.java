/*
 * Fetches, caches and rotates login ads, and requests recommendation ads. reqSaveAdvData downloads
 * the ad list and compares it with the copy stored under "loginAdvData_" plus the user name, with
 * guest as the default. It reuses or downloads images, deletes image files of ads that were
 * dropped, then saves the new list. getAdvData, showStartAdv and isNeedShowLoginAdv read that same
 * key, and showStartAdv also stores the last shown ad id to rotate through the ads. The two
 * recommendation methods only connect a caller's callback to a network request.
 */
package com.huawei.it.xinsheng.lib.publics.app.appadv;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.LoginAdvBean;
import com.huawei.it.xinsheng.lib.publics.app.appadv.bean.RecomAdvBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlSet;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.image.impl.GlideImageImpl;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;
import z.td.component.utils.FileUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SPUtils;

public final class LoginAdvControl {

    /** 私有化构造函数 **/
    private LoginAdvControl() {
    }

    /**
     * 请求服务器端的广告数据，并且保存。
     */
    public static void reqSaveAdvData(final Activity context) {
        // Width is the shorter screen side and height the longer one, so the request does not
        // depend on orientation: a 1920x1080 landscape screen sends width 1080 and height 1920.
        int wid = ResourceUtil.getScreenDispalyWidth(context);
        int hei = ResourceUtil.getScreenDispalyHeight(context);
        String width = String.valueOf(Math.min(wid, hei));
        String height = "" + Math.max(wid, hei);
        ProtocolEngine.get().getNetProtocol(context).setReqUrl(UrlSet.getAppLoginAdvUrl(width, height))
                .setListener(new ZBaseCallImpl<LoginAdvBean>() {

                    @Override
                    public void onResponseClass(@NonNull LoginAdvBean response) {
                        super.onResponseClass(response);
                        // The previous copy is read before the new response overwrites it at the
                        // end, so images and show counts can be carried over.
                        LoginAdvBean oldData = (LoginAdvBean) SPUtils.getSerializableObject("com.huawei.data", "loginAdvData_" + UserInfo.getUserName("guest"), null);
                        if (oldData == null) {    //第一次 获取广告数据 保存再去缓存图片
                            for (LoginAdvBean.AdvItem item : response.result) {
                                preImg(context, item);
                            }
                        } else {      //不知道是第几次 有旧数据
                            // An old item whose file is kept sets isNeedClear to false. An old
                            // item with no equal new item, or whose image is downloaded again,
                            // stays flagged and is queued for file deletion.
                            List<LoginAdvBean.AdvItem> needClearLst = new ArrayList<>();
                            for (LoginAdvBean.AdvItem oldItem : oldData.result) {
                                boolean isNeedClear = true;
                                for (LoginAdvBean.AdvItem newItem : response.result) {
                                    if (oldItem.equals(newItem)) {   //同一条广告，判断是否是同一张图片
                                        // The old image is reused only if the new updatetime is
                                        // not newer and the file exists. For example, old 5 and
                                        // new 5 reuse it, while new 6 downloads it again. Copying
                                        // img_url, localImgUrl and showCount carries the image and
                                        // the display count forward.
                                        if (newItem.updatetime <= oldItem.updatetime && FileUtils.isFileExist(oldItem.localImgUrl)) {
                                            newItem.img_url = oldItem.img_url;
                                            newItem.localImgUrl = oldItem.localImgUrl;
                                            newItem.showCount = oldItem.showCount;
                                            isNeedClear = false;
                                        } else {  //图片已更新或本地图片文件不存在，重新下载
                                            preImg(context, newItem);
                                        }
                                    }
                                }
                                if (isNeedClear) {  //不是同一条广告，所以删除本地图片
                                    needClearLst.add(oldItem);
                                }
                            }

                            //广告文件不存在，需要下载
                            for (LoginAdvBean.AdvItem advItem : response.result) {
                                // A new item whose local path is still empty matched no reused
                                // entry and was not downloaded above, so its image is fetched now.
                                // preImg fills in that path.
                                if (TextUtils.isEmpty(advItem.localImgUrl)) {
                                    preImg(context, advItem);
                                }
                            }

                            //需清除垃圾图片文件
                            for (LoginAdvBean.AdvItem advItem : needClearLst) {
                                // Files are deleted after the downloads have been started, using
                                // each dropped item's stored local path.
                                FileUtil.deleteFile(advItem.localImgUrl);
                            }
                        }
                        // A null or empty list stores null, so getAdvData returns null and
                        // isNeedShowLoginAdv returns false until ads come back.
                        if (response.result == null || response.result.isEmpty()) {
                            SPUtils.putSerializableObject("com.huawei.data", "loginAdvData_" + UserInfo.getUserName("guest"), null);
                        } else {
                            SPUtils.putSerializableObject("com.huawei.data", "loginAdvData_" + UserInfo.getUserName("guest"), response);
                        }
                    }

                    // The local path is always set from ad_id, for example ad 7 gives IMAGE_PATH +
                    // "7_adv_img". The download only starts while the AppBaseActivity has not run
                    // onDestroy, so a path can be recorded with no file behind it; showStartAdv
                    // checks that the file exists before using it.
                    private void preImg(Activity context, LoginAdvBean.AdvItem item) {
                        String imgStr = item.ad_id + "_adv_img";
                        item.localImgUrl = GlideImageImpl.IMAGE_PATH + imgStr;
                        if (context instanceof AppBaseActivity && !((AppBaseActivity) context).isPerformOnDestroy()) {
                            ImageEngine.get().downloadImage(context, item.img_url, false, imgStr);
                        }
                    }
                }.setResponseClazz(LoginAdvBean.class)).loadDataForce();
    }

    /**
     * 获取本地保存的广告数据，可能是null。
     */
    public static LoginAdvBean getAdvData(Context context) {
        // Returns null when nothing was saved or the last response had no ads.
        return (LoginAdvBean) SPUtils.getSerializableObject("com.huawei.data", "loginAdvData_" + UserInfo.getUserName("guest"), null);
    }

    /**
     * 更新广告 展示信息
     *
     * @return 展示的广告，未展示时为null
     */
    public static LoginAdvBean.AdvItem showStartAdv(Context context, ImageView iv, boolean isSureShowAdv) {
        // Rotates through the sorted ads, starting after the last shown one. With 3 ads and the
        // last shown at index 2, (2 + 1) % 3 picks index 0.
        LoginAdvBean adv = getAdvData(context);
        LoginAdvBean.AdvItem item = null;
        if (adv != null && !adv.result.isEmpty()) {
            List<LoginAdvBean.AdvItem> result = adv.result;

            // Sorting in place also reorders the list inside adv, which is saved again below when
            // the show is counted.
            Collections.sort(result);

            // 取上次展示的广告之后的一条
            LoginAdvBean.AdvItem keyItem = new LoginAdvBean.AdvItem();
            // A probe item that carries only ad_id is used with indexOf, so the lookup relies on
            // AdvItem.equals. If no id was stored, or the stored ad is gone, the lookup fails and
            // the first ad is picked.
            keyItem.ad_id = SPUtils.getString("com.huawei.data", "lastShowAdvid", "-100");
            int i = result.indexOf(keyItem);
            if (i != -1) {
                item = result.get((i + 1) % result.size());
            } else {
                item = result.get(0);
            }
            String localImgUrl = item.localImgUrl;
            // If the picked ad's image file is missing, null is returned and lastShowAdvid is left
            // alone, so the next call tries the same ad again.
            if (FileUtils.isFileExist(localImgUrl)) {
                ImageEngine.get().displayImage(context, iv, "file://" + localImgUrl, 0, 0, 0);
                SPUtils.putString("com.huawei.data", "lastShowAdvid", item.ad_id);
                // Only a confirmed show raises showCount and rewrites the whole saved bean; a
                // preview only moves the rotation pointer.
                if (isSureShowAdv) {
                    item.showCount++;
                    SPUtils.putSerializableObject("com.huawei.data", "loginAdvData_" + UserInfo.getUserName("guest"), adv);
                }
            } else {
                item = null;
            }
        }
        return item;
    }

    /**
     * 是否需要显示登录广告页
     */
    public static boolean isNeedShowLoginAdv(Context context) {
        LoginAdvBean adv = getAdvData(context);
        // True only when a saved bean exists and its list is not empty; reqSaveAdvData saves null
        // for an empty list.
        return !(adv == null || adv.result.isEmpty());
    }

    /**
     * 请求服务器,获取内容列表
     *
     * @return void
     */
    public static void reqRecomAdvData(Context context, IBaseCall<RecomAdvBean.RecomAdvBeanWapper> call) {
        // The response class is set on the callback before it is attached, so the reply is parsed
        // into the wrapper type.
        call.setResponseClazz(RecomAdvBean.RecomAdvBeanWapper.class);
        ProtocolEngine.get()
                .getNetProtocol(context)
                .setReqUrl(UrlSet.getAppSystemRecom())
                .setListener(call)
                .loadData();
    }

    public static void reqRecomAdvListData(Context context, ZPageCallImpl<RecomAdvBean.RecomAdvBeanListWapper> call) {
        // The protocol is built, the first page is set to 1 and the protocol is handed to the
        // callback, all before the first load. This gives the callback the protocol it needs for
        // paging.
        IProtPageAble<RecomAdvBean.RecomAdvBeanListWapper> protBaseAble = ProtocolEngine.get()
                .getUnionPageNetProtocol(context)
                .setReqUrl(UrlSet.getAppSystemRecomList())
                .setListener(call);
        protBaseAble.setPageStartPage(1);
        call.setProtPageAble(protBaseAble);
        protBaseAble.loadData();
    }
}
