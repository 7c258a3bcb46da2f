/*
 * Holds one card's detail record as an immutable value, with most flags kept as strings, and two
 * helpers that turn the hide and invite flags into booleans.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.bean

/**
 * As a data class, equals, hashCode, copy and toString all cover every constructor property listed
 * here.
 */
data class CardDetailDataBean(
        val title:String,
        val tid:String,
        val fid:String,
        val tclass:String,
        val tclassName:String,
        val maskId:String,
        val maskName:String,
        val boardName:String,
        val boardLogo:String,
        val allow_image_after_check:String,
        val allow_attach_after_check:String,
        val share_url:String,
        val summary:String,
        val special:String,
        val topicType:String,
        val hide:String,
        val nohot:String,
        val islock:String,
        val is_share:String,
        val ding:Int,
        val haveCollection:String,
        val auther:String,
        val orderBy:String,
        val viewCount:Int,
        val replycount:Int,
        val postCount:Int,
        val ideaCount:Int,
        val totalPage:Int,
        val ideaPage:Int,
        val count:Int,
        val currentPage:Int,
        val isVote:String,
        val sync_translation:String,
        val istips:String,
        val allow_reply:String,
        val allow_invite:String,
        val nocopy:String
    ){

    /**
     * Returns true only when hide is exactly "1"; "0" or any other text gives false.
     */
    fun zIsCardHide():Boolean{
        return "1" == hide
    }

    /**
     * Same rule for allow_invite: only "1" shows the invite button.
     */
    fun zIsShowInviteBt():Boolean{
        return "1" == allow_invite
    }
}
