/*
 * Turns the card detail page's current state into entries for its "more" menu. Each method picks
 * one XsMenu constant, sometimes by a flag, and converts it with toMenuItem, toLockMenuItem or
 * toCancelMenuItem, passing the click listener along. Flags that arrive as strings count as set
 * only when equal to "1". Two overloads read the view-author and patrol states from
 * AppPublicsManager temp data, and their counterparts take the state as a parameter. Some pairs of
 * methods build the same constant with opposite boolean arguments.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.XsMenu;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;

/**
 * 帖子详情，更多功能提供Helper。
 */

public class CardMoreMenuHelper {

    public ICardMenuItem produceViewAuthoryItem(boolean isLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        // The temp value under "view_author_only" is cast and unboxed, so a Boolean must be stored
        // under that key.
        boolean view_author_only = (boolean) AppPublicsManager.get().getTempData("view_author_only");

        // The item offers the opposite of the current view: viewing only the author's posts gives
        // VIEW_ALL, otherwise VIEW_POST.
        XsMenu xsMenu = view_author_only ? XsMenu.VIEW_ALL : XsMenu.VIEW_POST;
        return xsMenu.toLockMenuItem(isLock, onItemClickListener);
    }

    public ICardMenuItem produceViewAuthoryItem(boolean isLock, boolean nowIsViewAll, CardMenuItem.OnItemClickListener onItemClickListener) {

        // Same inversion as the overload above, but with the sense flipped: nowIsViewAll true
        // gives VIEW_POST, false gives VIEW_ALL.
        XsMenu xsMenu = nowIsViewAll ? XsMenu.VIEW_POST : XsMenu.VIEW_ALL;

        return xsMenu.toLockMenuItem(isLock, onItemClickListener);
    }


    /************************************  收藏 start  ***************************************/
    public ICardMenuItem produceCollectionItem(String haveCollection, boolean isLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        // The item is marked collected only when haveCollection is exactly "1"; null or any other
        // value counts as not collected.
        ICardMenuItem cardMenu = XsMenu.FAVORITE.toMenuItem("1".equals(haveCollection), isLock, onItemClickListener);
        return cardMenu;
    }

    /************************************  收藏 end  ***************************************/


    /************************************  热评 start  ***************************************/
    public ICardMenuItem produceAdminSetHotComments(String isDisable, CardMenuItem.OnItemClickListener onItemClickListener) {
        // isDisable counts as set only when it is exactly "1".
        ICardMenuItem cardMenu = XsMenu.HOT.toCancelMenuItem("1".equals(isDisable), onItemClickListener);
        return cardMenu;
    }


    /************************************  热评 end  ***************************************/

    /************************************  24热榜 start  ***************************************/
    public ICardMenuItem produceAdminSet24HourRanking(String isDisable, CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.HOUR24_RANK.toCancelMenuItem("1".equals(isDisable), onItemClickListener);
    }


    /************************************  24热榜 end  ***************************************/

    /************************************  巡检模式 start  ***************************************/

    public ICardMenuItem produceAdminSetPatrol(CardMenuItem.OnItemClickListener onItemClickListener) {

        // Same as the view-author overload: a Boolean must be stored under "view_patrol_only", and
        // it is passed straight through as the cancel flag.
        boolean view_patrol_only = (boolean) AppPublicsManager.get().getTempData("view_patrol_only");
        return XsMenu.PATROL.toCancelMenuItem(view_patrol_only, onItemClickListener);
    }

    public ICardMenuItem produceAdminSetPatrol(boolean nowIsPatrolMode, CardMenuItem.OnItemClickListener onItemClickListener) {

        return XsMenu.PATROL.toCancelMenuItem(nowIsPatrolMode, onItemClickListener);
    }

    /************************************  巡检模式 end  ***************************************/

    public ICardMenuItem produceShareItem(boolean isLock, CardMenuItem.OnItemClickListener onItemClickListener){
       return XsMenu.SHARE.toLockMenuItem(isLock, onItemClickListener);
    }

    public ICardMenuItem producePraiseItem(String isTips, boolean isLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        // Marked as praised only when isTips is exactly "1".
        ICardMenuItem cardMenu = XsMenu.PRAISE.toMenuItem("1".equals(isTips), isLock, onItemClickListener);
        return cardMenu;

    }

    public ICardMenuItem produceNightModeItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        // ModeInfo.isDay() returning true selects the DAY constant, otherwise NIGHT.
        XsMenu xsMenu = ModeInfo.isDay() ? XsMenu.DAY : XsMenu.NIGHT;
        return xsMenu.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceSortItem(boolean isInvertOrder, CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.SORT.toCancelMenuItem(isInvertOrder, onItemClickListener);
    }

    public ICardMenuItem produceAdminRecommendItem(CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.RECOMMEND.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceAdminDeleteCardItem(CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.DELETE.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceReportItem(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.REPORT.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceQuoteItem(boolean isLock, CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.QUOTE.toLockMenuItem(isLock, onItemClickListener);
    }

    public ICardMenuItem produceLockCardItem(CardMenuItem.OnItemClickListener onItemClickListener){
        // Lock and unlock build the same LOCK constant; only the cancel flag differs, false here
        // and true in produceNotLockCardItem.
        return XsMenu.LOCK.toCancelMenuItem(false, onItemClickListener);
    }

    public ICardMenuItem produceNotLockCardItem(CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.LOCK.toCancelMenuItem(true, onItemClickListener);
    }

    public ICardMenuItem produceGuestVisibleItem(CardMenuItem.OnItemClickListener onItemClickListener){
        // Guest-visible and guest-not-visible share VISITOR_VISIBLE, with the flag false here and
        // true in the next method.
        return XsMenu.VISITOR_VISIBLE.toCancelMenuItem(false, onItemClickListener);
    }

    public ICardMenuItem produceGuestNotVisibleItem(CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.VISITOR_VISIBLE.toCancelMenuItem(true, onItemClickListener);
    }

    public ICardMenuItem produceAdminShareItem(CardMenuItem.OnItemClickListener onItemClickListener){
        // The admin share pair shares CAN_SHARE, with the flag false here and true in
        // produceAdminNotShareItem.
        return XsMenu.CAN_SHARE.toCancelMenuItem(false, onItemClickListener);
    }

    public ICardMenuItem produceAdminNotShareItem(CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.CAN_SHARE.toCancelMenuItem(true, onItemClickListener);
    }

    public ICardMenuItem produceFinishRecommendItem(String mModel, CardMenuItem.OnItemClickListener onItemClickListener){
        // A model of exactly "1" gives FINISH_RECRUIT; any other value, including null, gives
        // FINISH_RECOMMEND.
        return "1".equals(mModel) ? XsMenu.FINISH_RECRUIT.toMenuItem(onItemClickListener) :
                XsMenu.FINISH_RECOMMEND.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceSetLabelItem(CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.SET_LABEL.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem produceFontSizeSetting(CardMenuItem.OnItemClickListener onItemClickListener){
        return XsMenu.SET_FONT_SIZE.toMenuItem(onItemClickListener);
    }

    public ICardMenuItem producePostSort(CardMenuItem.OnItemClickListener onItemClickListener) {
        return XsMenu.STICK_SORT.toMenuItem(onItemClickListener);
    }


}
