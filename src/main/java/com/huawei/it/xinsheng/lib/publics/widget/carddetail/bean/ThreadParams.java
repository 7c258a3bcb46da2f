/*
 * Carries the ids and flags needed to open a thread detail page, and decides where that page
 * opens. Callers build an instance with a constructor, the static of factory or chained setters,
 * then call open. open starts a web page for url, opens the native detail activity directly, or
 * first asks the server for the thread type. In that last case the response picks an H5 detail
 * page, a special_url page or the native activity. A static curTid, shared by all instances, lets
 * setSingleTop spot the same thread being opened twice in a row.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtilsKtx;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import z.td.component.bean.base.BaseBean;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/**
 * Setters return this so calls can be chained, as in of.
 */
public class ThreadParams extends BaseBean {
    private static String curTid = "";   // 详情内部单TOP可以用。也可以放到Activity里面。
    private String tid;     // tid   帖子Id。
    private String gid;     // gid   作者的Id
    private String pid;     // pid   评论的Id
    private String cid;     // cid   自定义栏目的ID
    private String follor;  // 自定义栏目的顺位置
    private String url;     // 作为URL使用。
    private int isAuthor;   // 是否是作者(帖子详情的招聘交流详情)
    private int fromNewsType; //是否是从推荐点来的，是否是关注列表
    private String maskIdString;       // 计票活动ID

    // 是否由刷楼发起，不记录历史，不显示刷楼
    private boolean isSkipStorey = false;

    // 是否不记录历史
    private boolean isSkipHistory = true;

    // 是否在评论页面作者评论下面展示高亮下载背景
    private String isDown = "0";
    /**
     * Holds the extra strings added with put. Being transient, it is left out of Java
     * serialization, and getParams hands out this same Bundle rather than a copy.
     */
    private transient Bundle params = new Bundle();

    //神策-最后一次数据来源
    private String syncType = ThreadSource.UNKNOWN.value;

    // 需要注意要赋值
    private String topicType = ThreadType.UNKNOWN.value;

    public ThreadParams() {

    }

    /**
     * Resets the shared curTid so the next setSingleTop call sees no repeat, whatever tid it gets.
     */
    public static void clearCurTid() {
        curTid = "";
    }

    /**
     * 重复解析重复打开处理
     */
    public static void setSingleTop(Intent intent, String tid) {
        // A null or empty tid leaves both the intent and curTid untouched.
        if (!TextUtils.isEmpty(tid)) {
            if (tid.equals(curTid)) {
                // setFlags replaces the intent's whole flag set, so any flags put on the intent
                // before this call are lost.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // Remembered for every non-empty tid: opening A and then A again flags the second
            // intent, while A, B, A flags none.
            curTid = tid;
        }
    }

    public ThreadParams(String tid) {
        this.tid = tid;
    }

    public ThreadParams(String tid, String pid) {
        this.tid = tid;
        this.pid = pid;
    }

    /** The values of a SkipCardDetailBundle (module links, idea pages) as ThreadParams. */
    public static ThreadParams of(SkipCardDetailBundle bundle) {
        // Fields the bundle does not supply (url, gid, isDown, skipHistory, topicType, syncType)
        // keep their defaults, so topicType stays UNKNOWN until setTopicType is called.
        return new ThreadParams(bundle.getTid(), bundle.getPid()).setCid(bundle.getCid())
                .setFollor(bundle.getFollor()).setFromNewsType(bundle.getFromNewsType()).setSkipStorey(bundle.isSkipStorey())
                .setIsAuthor(bundle.getIsAuthor()).setMaskIdString(bundle.getMaskIdString());
    }

    public ThreadParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Constructors store tid and pid as given, while setters and getters pass values through
     * VOUtil.get; open reads the raw tid, gid, pid and isDown fields.
     */
    public String getTid() {
        return VOUtil.get(tid);
    }

    public String getGid() {
        return gid;
    }

    public ThreadParams setGid(String gid) {
        this.gid = VOUtil.get(gid);
        return this;
    }

    public String getPid() {
        return VOUtil.get(pid);
    }

    public String getCid() {
        return VOUtil.get(cid);
    }

    public String getFollor() {
        return VOUtil.get(follor);
    }

    public ThreadParams setPid(String pid) {
        this.pid = VOUtil.get(pid);
        return this;
    }

    public ThreadParams setCid(String cid) {
        this.cid = VOUtil.get(cid);
        return this;
    }

    public ThreadParams setFromNewsType(int fromNewsType) {
        this.fromNewsType = VOUtil.get(fromNewsType);
        return this;
    }

    public int getFromNewsType() {
        return VOUtil.get(fromNewsType);
    }

    public ThreadParams setFollor(String follor) {
        this.follor = VOUtil.get(follor);
        return this;
    }

    public boolean isSkipStorey() {
        return VOUtil.get(isSkipStorey);
    }

    public ThreadParams setSkipStorey(boolean skipStorey) {
        isSkipStorey = VOUtil.get(skipStorey);
        return this;
    }

    public boolean isSkipHistory() {
        return VOUtil.get(isSkipHistory);
    }

    public ThreadParams setSkipHistory(boolean skipHistory) {
        isSkipHistory = VOUtil.get(skipHistory);
        return this;
    }

    public ThreadParams setIsDown(String isDown) {
        this.isDown = VOUtil.get(isDown);
        return this;
    }

    public String getIsDown() {
        return VOUtil.get(isDown);
    }

    public ThreadParams setIsAuthor(int isAuthor) {
        this.isAuthor = VOUtil.get(isAuthor);
        return this;
    }

    public int getIsAuthor() {
        return VOUtil.get(isAuthor);
    }

    public ThreadParams setMaskIdString(String maskIdString) {
        this.maskIdString = VOUtil.get(maskIdString);
        return this;
    }

    public String getMaskIdString() {
        return VOUtil.get(maskIdString);
    }

    public String getTopicType() {
        return topicType;
    }

    public ThreadParams setTopicType(String topicType) {
        this.topicType = topicType;
        return this;
    }

    public String getSyncType() {
        return syncType;
    }

    public ThreadParams setSyncType(String syncType) {
        this.syncType = syncType;
        return this;
    }

    /**
     * Writes into the shared params Bundle; a repeated key overwrites the earlier value.
     */
    public ThreadParams put(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public Bundle getParams() {
        return params;
    }

    /**
     * Builds parameters holding only the id that XsUri parses from the URL, so every other field
     * keeps its default when the instance open runs.
     */
    public static void open(Context context, String url) {
        XsUri xsUri = new XsUri(url);
        ThreadParams threadParams = new ThreadParams(xsUri.getId());
        threadParams.open(context);
    }

    public void open(Context context) {

        // The web page is used only when the H5 switch is on and url is non-empty; otherwise the
        // type-based routing below runs even with the switch on.
        if (ConfigInfoManager.Companion.isOpenPostPageH5() && !TextUtils.isEmpty(this.url)) {
            ShowWebActivity.start(context, this.url);
        } else {
            // A topicType set by the caller can skip the server round trip; the default UNKNOWN is
            // parsed like any other value.
            ThreadType threadType = ThreadType.parse(topicType);

            // Special cards, and any type while the platform test flag is set, open the native
            // detail at once with this instance.
            if (threadType.isSpecialCard() || AppConfigs.isPlatformTest) {
                NewCardDetailActivity.open(context, this);
            } else {
                // Asks the Forum getTopicType endpoint for the thread's type, sending the raw tid
                // and isDown fields as query values.
                String url = UrlManager.phpUrlMobile("Forum", "getTopicType",
                        "tid", tid, "isDown", isDown);
                Requester.reqJson(context, url, new ZBaseCallImpl<JSONObject>(JSONObject.class) {

                    // On error only the base handling runs, so no page is opened.
                    @Override
                    public void onErrorResponse(int responseCode, String responseString) {
                        super.onErrorResponse(responseCode, responseString);

                    }

                    @Override
                    public void onResponseClass(JSONObject jsonObj) {
                        super.onResponseClass(jsonObj);
                        // These locals shadow the fields of the same names. The fields change only
                        // at the native fallback below, so the H5 and special_url paths leave this
                        // instance as it was.
                        String syncType = jsonObj.optString("sync_type");
                        String topicType = jsonObj.optString("result");
                        //原生详情改H5
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The native page is replaced only on API 23 (Android 6.0) and above;
                            // on lower versions every successful response falls through to the
                            // native activity.
                            if (ThreadType.NORMAL.match(topicType)) {
                                // A NORMAL thread opens the H5 detail for tid; the handler adds
                                // the server's sync_type, the gid field and, only when non-empty,
                                // pid.
                                ActivitySkipUtilsKtx.INSTANCE.cardDetailH5Skip(context, tid, new ActivitySkipUtilsKtx.IHandlerIntent() {
                                    @Override
                                    public void handleIntent(@NotNull Intent intent) {
                                        intent.putExtra("sync_type", syncType);
                                        intent.putExtra("gid", gid);
                                        //详情H5的评论定位与原生心得
                                        if (!TextUtils.isEmpty(pid)) {
                                            intent.putExtra("pid", pid);
                                        }
                                    }
                                });

                                // Returning here stops the native fallback from opening a second
                                // page.
                                return;
                            } else {
                                String special_url = jsonObj.optString("special_url");
                                // A non-NORMAL type with a non-empty special_url goes to that
                                // page; a missing or empty one falls through to the native
                                // activity.
                                if (!TextUtils.isEmpty(special_url)) {
                                    XsPage.Companion.skip(context, special_url);
                                    return;
                                }
                            }
                        }

                        // The server's type and sync source are stored before opening, so the
                        // native activity receives the resolved values.
                        setTopicType(topicType).
                                setSyncType(syncType);
                        // ThreadParams.this is the outer instance, not the anonymous callback.
                        NewCardDetailActivity.open(context, ThreadParams.this);
                    }
                });

            }

        }
    }
}
