/*
 * Supports the followed-content feed: it builds the request URLs, maps each bean to a view type,
 * creates the holder for that type and keeps a per-nickname lastTidcTime in the settings
 * SharedPreferences. getType returns an enum ordinal, and getHolderByType turns that int back into
 * an enum through values(). The order of the ItemType constants is therefore the contract between
 * the two methods.
 */
package com.huawei.it.xinsheng.lib.publics.app.myattention.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.it.xinsheng.lib.publics.app.myattention.bean.MyAttentionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ReadMoreHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.LineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.SpecialListItemHolder;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.ZShowView;
import z.td.component.utils.ResourceUtil;

/**
 * 关注辅助
 *
 */
public class MyAttentionHelper {
    /**
     * Adapter view types are these ordinals, so reordering or inserting constants changes the
     * ints. Any int outside 0 to 14 makes values()[itemType] throw.
     */
    public enum ItemType {
        list_header,
        list_headmark,
        list_introduce,
        list_item,
        list_item2,
        list_item2_video,
        list_item_activity,
        list_item_vote,
        list_line,
        list_zshow,
        list_fill_bg,
        list_item_pkinfo,
        read_more,
        list_recommend,
        list_category
    }

    public static String getRequestUrl() {
        return UrlManager.phpUrlMobile("AppCommend", "getMyAttention");
    }

    /**
     * The limit is sent as its decimal string, so 20 becomes "20".
     */
    public static String getRequestUrl(int limit) {
        return UrlManager.phpUrlMobile("AppCommend", "getMyAttention", "limit", limit + "");
    }

    public static String getRequestUrl(String lastTidcTime) {
        return UrlManager.phpUrlMobile("AppCommend", "getMyAttention", "lastTidcTime", lastTidcTime);
    }

    /**
     * Checks run in priority order: activity, PK, vote, then 1 or 2 attachments on a non-video
     * item give list_item, a video gives list_item2_video, and everything else gives list_item2.
     * For example, 2 images give list_item, while 0 or 5 images give list_item2.
     */
    public static int getType(MyAttentionBean item) {
        return item.isActivityCard() ? ItemType.list_item_activity.ordinal()
                : item.isPkCard() ? ItemType.list_item_pkinfo.ordinal()
                : item.isVoteCard() ? ItemType.list_item_vote.ordinal()
                : item.getAttach().size() > 0 && item.getAttach().size() < 3 && !item.isVideoItem()
                ? ItemType.list_item.ordinal()
                : item.isVideoItem() ? ItemType.list_item2_video.ordinal()
                : ItemType.list_item2.ordinal();
    }

    public static BaseHolder getHolderByType(Context context, int itemType) {
        BaseHolder holder;
        // Types without a case here, such as list_header or list_category, fall through to the
        // default ListItemHolder.
        switch (ItemType.values()[itemType]) {
            case list_item:
                holder = new ListItemHolder(context);
                break;
            case list_item2:
                holder = new ListItemHolder2<>(context, new Attach7ImgListHodler(context));
                break;
            case list_line:
                holder = new LineHolder(context);
                break;
            // Video items get the same holder setup as list_item2; only their view type differs.
            case list_item2_video:
                holder = new ListItemHolder2<>(context, new Attach7ImgListHodler(context));
                break;
            case list_item_activity:
                holder = new ListItemHolder2<>(context, new CardActivityDescHolder(context));
                break;
            case list_item_vote:
                holder = new ListItemHolder2<>(context, new CardVoteDescHolder(context));
                break;
            case read_more:
                holder = new ReadMoreHolder(context, false, false);
                break;
            case list_zshow:
                // The zshow holder gets 10dp of top padding and starts in its empty state.
                holder = new ZShowView(context);
                ((ZShowView) holder).getRootView().setPadding(0, ResourceUtil.dip2px(10), 0, 0);
                ((ZShowView) holder).setStateEmpty();
                break;
            case list_recommend:
                holder = new SpecialListItemHolder(context);
                break;
            case list_item_pkinfo:
                holder = new ListItemHolder2<>(context, new CardPKDescHolder(context));
                break;
            default:
                holder = new ListItemHolder(context);
                break;
        }
        return holder;
    }

    /**
     * Each nickname gets its own key through its mask id. With no current nickname the suffix is
     * empty, so every such case shares one key.
     */
    private static String getMyAttentionRecordKey() {
        Nick nick = NickInfo.getCurNick();
        return String.format("LastTidcTime_nick_%s", nick == null ? "" : nick.getMaskId());
    }

    public static void setLastTidcTime(long lastTidcTime) {
        String key = getMyAttentionRecordKey();
        SharedPreferences sp = SettingInfo.getSettingSp();
        // apply() writes to disk in the background, while the in-memory value is updated right
        // away for the next getLastTidcTime.
        sp.edit().putLong(key, lastTidcTime).apply();
    }

    public static long getLastTidcTime() {
        SharedPreferences sp = SettingInfo.getSettingSp();
        String key = getMyAttentionRecordKey();
        // Returns 0 when nothing has been stored under the current nickname's key.
        return sp.getLong(key, 0L);
    }
}
