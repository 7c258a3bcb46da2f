/*
 * Lists the menu actions of the card detail page and turns each one into a CardMenuItem with a
 * localized label, an icon for the day or night mode, and a click listener. Each entry stores
 * string and drawable resource ids through one of four constructors. These hold a label with day
 * and night icons, plus a lock icon, or a second label with second icons for an alternate state,
 * or both. The builder methods pick the label and icon at call time, so resources and
 * ModeInfo.isDay() are read when an item is built.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import z.td.component.utils.ResourceUtil;

/**
 * Fields a constructor does not set stay 0. VIEW_ALL, VIEW_POST, SHARE and QUOTE have a lock icon;
 * FAVORITE and PRAISE have both extras; HOT, HOUR24_RANK, PATROL, SORT, LOCK, VISITOR_VISIBLE and
 * CAN_SHARE have an alternate state.
 */
public enum XsMenu {
    // 0 = AND SUB_XS_MENU_VIEW_ALL 只看标题
    VIEW_ALL(R.string.card_menu_view_all, R.drawable.icon_card_viewposts, R.drawable.icon_card_viewposts_night, R.drawable.icon_card_viewposts_disable),

    // 1 = AND SUB_XS_MENU_VIEW_POST 只看刷楼
    VIEW_POST(R.string.card_menu_view_post, R.drawable.icon_card_viewposts, R.drawable.icon_card_viewposts_night, R.drawable.icon_card_viewposts_disable),

    // 2 = AND SUB_XS_MENU_FAVORITE 收藏
    FAVORITE(R.string.card_collect, R.drawable.icon_favorite, R.drawable.icon_favorite_night,
            R.string.card_collect, R.drawable.icon_favorite_focus,
            R.drawable.icon_favorite_focus_night, R.drawable.icon_favorite_disable),

    // 3 = AND SUB_XS_MENU_HOT 热点榜
    HOT(R.string.disable_hot, R.drawable.icon_disable_hot_normal, R.drawable.icon_disable_hot_night,
            R.string.enable_hot, R.drawable.icon_enable_hot_normal, R.drawable.icon_enable_hot_night),

    // 4 = AND SUB_XS_MENU_24HOUR_RANK 24小时热榜
    HOUR24_RANK(R.string.disable_24hour, R.drawable.icon_disable_24hour_normal, R.drawable.icon_disable_24hour_night,
            R.string.enable_24hour, R.drawable.icon_enable_24hour_normal, R.drawable.icon_enable_24hour_night),

    // 5 = AND SUB_XS_MENU_PATROL 巡楼模式
    PATROL(R.string.card_menu_view_patrol, R.drawable.icon_xunlou_on, R.drawable.icon_xunlou_on_night,
            R.string.card_menu_view_patrol_close, R.drawable.icon_xunlou_off, R.drawable.icon_xunlou_off_night),

    // 6 = AND SUB_XS_MENU_SHARE 分享
    SHARE(R.string.str_detail_share_1, R.drawable.icon_card_share_circle_gray, R.drawable.icon_card_share_circle_gray_night, R.drawable.icon_card_share_circle_gray_disable),

    // 7 = AND SUB_XS_MENU_PRAISE点赞
    PRAISE(R.string.praise, R.drawable.icon_like, R.drawable.icon_like_night,
            R.string.praise, R.drawable.icon_like_focus,
            R.drawable.icon_like_focus_night, R.drawable.icon_like_disable),

    // 8 = AND SUB_XS_MENU_DAY    日间模式
    DAY(R.string.card_night_mode_1, R.drawable.icon_card_night_mode_circle_gray, R.drawable.icon_card_night_mode_circle_gray_night),

    // 9 = AND SUB_XS_MENU_NIGHT夜间模式
    NIGHT(R.string.card_day_mode_1, R.drawable.icon_card_night_mode_circle_gray, R.drawable.icon_card_night_mode_circle_gray_night),

    // 10 = AND SUB_XS_MENU_SORT排序
    SORT(R.string.card_invert_order, R.drawable.icon_card_menu_invert_order, R.drawable.icon_card_menu_invert_order_night,
            R.string.card_normal_order, R.drawable.icon_card_menu_normal_order, R.drawable.icon_card_menu_normal_order_night
    ),

    // 11 = AND SUB_XS_MENU_RECOMMEND 推荐
    RECOMMEND(R.string.card_menu_admin_recommend, R.drawable.icon_public_recommend_default_normal, R.drawable.icon_public_recommend_default_night),

    // 12 = AND SUB_XS_MENU_DELETE 删除
    DELETE(R.string.card_menu_admin_delete, R.drawable.icon_public_delete_default_normal, R.drawable.icon_public_delete_default_night),

    // 13 = AND SUB_XS_MENU_REPORT 滥用举报
    REPORT(R.string.card_report_abuse, R.drawable.icon_forum_report_default, R.drawable.icon_forum_report_night),

    // 14 = AND SUB_XS_MENU_QUOTE 评论引用
    QUOTE(R.string.card_quote, R.drawable.icon_card_quote_circle_gray, R.drawable.icon_card_quote_circle_gray_night, R.drawable.icon_card_quote_normal_disable),

    // 15 = AND SUB_XS_MENU_LOCK 锁定
    LOCK(R.string.card_admin_lock_card, R.drawable.icon_public_lock_default_normal, R.drawable.icon_public_lock_default_night,
            R.string.card_admin_cancel_lock_card, R.drawable.icon_public_lock_selected_normal, R.drawable.icon_public_lock_selected_night),

    // 16 = AND SUB_XS_MENU_VISITOR_VISIBLE   访客可见为白色，禁止访客可见黑色。
    VISITOR_VISIBLE(R.string.card_admin_guest_visitable, R.drawable.icon_public_invisible_selected_normal, R.drawable.icon_public_invisible_selected_night,
            R.string.card_admin_guest_not_visitable, R.drawable.icon_public_invisible_default_normal, R.drawable.icon_public_invisible_default_night),

    // 17 = AND SUB_XS_MENU_CAN_SHARE 允许转发
    CAN_SHARE(R.string.card_admin_can_share, R.drawable.icon_public_share_default_normal, R.drawable.icon_public_share_default_night,
            R.string.card_admin_not_share, R.drawable.icon_public_share_selected_normal, R.drawable.icon_public_share_selected_night),

    // 18 = AND SUB_XS_MENU_FINISH_RECRUIT  结束招聘
    FINISH_RECRUIT(R.string.finish_job, R.drawable.icon_public_end_normal, R.drawable.icon_public_end_night),

    // 19 = AND SUB_XS_MENU_FINISH_RECOMMEND  结束推荐
    FINISH_RECOMMEND(R.string.finish_recommend, R.drawable.icon_public_end_normal, R.drawable.icon_public_end_night),

    // 20 = AND SUB_XS_MENU_SET_LABEL 设置标签
    SET_LABEL(R.string.label_setting, R.drawable.icon_set_label_normal, R.drawable.icon_set_label_night),

    // 21 = AND SUB_XS_MENU_SET_FONT_SIZE设置字体大小
    SET_FONT_SIZE(R.string.font_size_1, R.drawable.icon_font_size, R.drawable.icon_font_size_night),

    // 22 = AND SUB_XS_MENU_STICK_SORT置顶排序
    STICK_SORT(R.string.str_top_filter_sort, R.drawable.sort, R.drawable.sort);

    /**
     * String id of the default label.
     */
    private int resId;
    /**
     * String id of the alternate-state label, read only by getName(true).
     */
    private int resId2;
    /**
     * Day and night icons for the default state; getIconId picks one by ModeInfo.isDay().
     */
    private int dayIconId;
    private int nightIconId;
    /**
     * Day and night icons for the alternate state, used when a cancel flag is true.
     */
    private int dayIconId2;
    private int nightIconId2;
    /**
     * Icon for a locked item; every entry that sets it passes a drawable whose name ends in
     * disable.
     */
    private int lockIconId;

    /**
     * Single-state entry: no lock icon and no alternate label or icons.
     */
    XsMenu(int resId, int icon_accident_normal, int icon_accident_night) {
        this.resId = resId;
        this.dayIconId = icon_accident_normal;
        this.nightIconId = icon_accident_night;
    }

    /**
     * Adds a lock icon but no alternate state.
     */
    XsMenu(int resId, int icon_accident_normal, int icon_accident_night, int lockIconId) {
        this.resId = resId;
        this.dayIconId = icon_accident_normal;
        this.nightIconId = icon_accident_night;
        this.lockIconId = lockIconId;
    }

    /**
     * Adds an alternate state; the fourth to sixth parameters fill resId2, dayIconId2 and
     * nightIconId2.
     */
    XsMenu(int resId, int icon_accident_normal, int icon_accident_night, int resId2, int icon_accident_disable, int icon_accident_disable_night) {
        this.resId = resId;
        this.dayIconId = icon_accident_normal;
        this.nightIconId = icon_accident_night;
        this.resId2 = resId2;
        this.dayIconId2 = icon_accident_disable;
        this.nightIconId2 = icon_accident_disable_night;
    }

    /**
     * Sets every field; FAVORITE and PRAISE use it with the same label id for both states.
     */
    XsMenu(int resId, int icon_accident_normal, int icon_accident_night, int resId2, int icon_accident_disable, int icon_accident_disable_night, int lockIconId) {
        this.resId = resId;
        this.dayIconId = icon_accident_normal;
        this.nightIconId = icon_accident_night;
        this.resId2 = resId2;
        this.dayIconId2 = icon_accident_disable;
        this.nightIconId2 = icon_accident_disable_night;
        this.lockIconId = lockIconId;
    }

    /**
     * Uses the default label and the current-mode default icon and keeps the listener, ignoring
     * lock and alternate state.
     */
    public CardMenuItem toMenuItem(CardMenuItem.OnItemClickListener listener) {
        return new CardMenuItem(getIconId(), getName(), listener);
    }

    /**
     * When isLock is true the lock icon is shown and the listener becomes null; otherwise the icon
     * follows cancel. The label is always the default one, so FAVORITE with cancel true, unlocked,
     * in day mode gets icon_favorite_focus and the card_collect label.
     */
    public CardMenuItem toMenuItem(boolean cancel, boolean isLock, CardMenuItem.OnItemClickListener listener) {
        return new CardMenuItem(getLockId(isLock, cancel), getName(), isLock ? null : listener);
    }

    /**
     * Locked gives lockIconId and a null listener; unlocked gives the current-mode default icon
     * with the listener.
     */
    public CardMenuItem toLockMenuItem(boolean isLock, CardMenuItem.OnItemClickListener listener) {
        return new CardMenuItem(getLockId(isLock), getName(), isLock ? null : listener);
    }

    /**
     * Never locks, but switches label and icon together. PATROL in night mode with cancel true
     * gets card_menu_view_patrol_close and icon_xunlou_off_night; with cancel false it gets
     * card_menu_view_patrol and icon_xunlou_on_night.
     */
    public CardMenuItem toCancelMenuItem(boolean cancel, CardMenuItem.OnItemClickListener listener) {
        return new CardMenuItem(getCancelId(cancel), getName(cancel), listener);
    }

    /**
     * The mode is read on each call, so an item built before a day/night switch keeps the icon of
     * the old mode.
     */
    private int getIconId() {
        return ModeInfo.isDay() ? dayIconId : nightIconId;
    }

    /**
     * Gives 0 for entries without an alternate state.
     */
    private int getIconId2() {
        return ModeInfo.isDay() ? dayIconId2 : nightIconId2;
    }

    /**
     * A locked entry without a lock icon gets 0 here.
     */
    private int getLockId(boolean isLock) {
        return isLock ? lockIconId : getIconId();
    }

    /**
     * Lock takes priority over cancel.
     */
    private int getLockId(boolean isLock, boolean cancel) {
        return isLock ? lockIconId : getCancelId(cancel);
    }

    private int getCancelId(boolean cancel) {
        return cancel ? getIconId2() : getIconId();
    }

    /**
     * Resolves the label through ResourceUtil each time an item is built.
     */
    private String getName() {
        return ResourceUtil.getString(resId);
    }

    /**
     * cancel true reads resId2, which is 0 on entries without an alternate state.
     */
    private String getName(boolean cancel) {
        return ResourceUtil.getString(cancel ? resId2 : resId);
    }
}
