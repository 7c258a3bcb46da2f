package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter.impl

import android.content.Context

import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.CardDetailH5Fragment
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.Mode.IGeneralModel
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter.IGeneralPresenter

import z.td.component.manager.toast.ToastEngine

open class DefaultGeneralPresenter(val mContext: Context, val mGeneralModel: IGeneralModel, mCardParams: CardDetailH5Fragment.CardParams) : IGeneralPresenter {

    override fun clickHeadImg(maskId: String, maskName: String, faceurl: String, floor: String, subFloor: String) {
    }

    override fun clickMaskName(maskId: String, maskName: String, floor: String, subFloor: String) {
    }

    override fun clickReply(pid: String, cid: String, maskName: String, maskId: String, bottom: String, floor: String) {
    }

    override fun clickImageAttach(attachId: String, floor: String) {
    }

    override fun clickPraise(pid: String, isHost: String, floor: String) {
    }

    override fun clickVoteOption(hasSelect: String, selecd: String) {
    }

    override fun clickContentVideo(videoId: String, floor: String) {
    }

    override fun clickOtherAttach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String) {
    }

    override fun clickMp3Attach(attachId: String, downUrl: String, playUrl: String, name: String, extension: String, size: String, duration: String, floor: String) {
    }

    override fun clickTopic(topicName: String) {
    }

    override fun clickPKViewpoint(pid: String, positive: String) {
    }

    override fun clickDownAttach(attachName: String, attachId: String, downUrl: String) {
    }

    override fun clickExpandAllComments(pid: String) {
    }

    override fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String) {
    }

    override fun clickHostCollect() {
    }

    override fun clickHostShare() {
    }

    override fun clickHostAddAsk() {
    }

    override fun clickHostInvite() {
    }

    override fun clickHostRepost(tid: String) {
    }

    override fun clickHostTopPost(tid: String) {
    }

    override fun clickHostEndPost(tid: String) {
    }

    override fun clickDeleteAttachImage(attachId: String) {
    }

    override fun clickReviewAttachImage(pid: String, attachId: String, pass: String) {
    }

    override fun clickReviewAllAttachImage(pid: String, pass: String) {
    }


    override fun clickReviewContentImage(pid: String, attachId: String, pass: String) {
    }


    override fun clickDeleteSubFloor(pid: String, cid: String) {

    }


    override fun clickRecommend(url: String, title: String) {

    }

    override fun clickSort(sortType: String) {

    }


    override fun clickRefresh() {

    }


    override fun switchCommandAndIdea(isComment: String) {

    }


    override fun clickIdea(pid: String) {

    }


    override fun clickIHaveIdea() {

    }


    override fun clickPresentAward(pid: String) {

    }


    override fun clickMenuQuote(maskId: String, maskName: String, time: String, content: String, floor: String) {
    }


    override fun clickMenuViewAuthorOnly(pid: String, floor: String, maskIdArr: String) {

    }


    override fun clickMenuReport(maskId: String, floor: String) {

    }


    override fun clickTranslate(pid: String) {

    }


    override fun clickBetterTranslate(pid: String, cid: String, original: String, translation: String) {

    }


    override fun clickPopMenuDelete(pid: String) {

    }


    override fun clickMenuAdopt(pid: String, floor: String) {

    }


    override fun clickMenuAsk(pid: String, toMaskId: String, toMaskName: String) {

    }


    override fun clickMenuAnswer(pid: String, toMaskId: String, toMaskName: String) {

    }


    override fun clickMenuSetHotComment(pid: String, setHot: String) {

    }


    override fun weakHint(prompt: String) {
        ToastEngine.`$`(prompt)
    }


    /**
     * 添加方法需同步在父类修改
     */
}
