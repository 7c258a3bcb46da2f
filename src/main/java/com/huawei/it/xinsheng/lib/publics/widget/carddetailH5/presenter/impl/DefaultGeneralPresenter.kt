package com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter.impl

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.CardCommentDialog
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.AttachUtil
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.BetterTranslateActivity
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.XsAudioPlayerHolder
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.widget.bean.XsAudioPlayerBean
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.CardDetailH5Fragment
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.Mode.IGeneralModel
import com.huawei.it.xinsheng.lib.publics.widget.carddetailH5.presenter.IGeneralPresenter
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog
import com.huawei.it.xinsheng.lib.publics.widget.ideadetail.IdeaDetailActivity
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PictureViewActivity

import org.json.JSONObject

import z.td.component.manager.toast.ToastEngine
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl
import z.td.component.utils.StringUtil

/**
 * Hands each action of the page on to what the native thread detail (widget/carddetail) does for
 * it, with the values the page sends and the thread the fragment fetched (mCardParams.cardData).
 * Handlers whose action has no counterpart in the library stay empty and say why.
 */
open class DefaultGeneralPresenter(val mContext: Context, val mGeneralModel: IGeneralModel, val mCardParams: CardDetailH5Fragment.CardParams) : IGeneralPresenter {

    private val card get() = mCardParams.cardData

    /** Answers the server: the desc it gives (when any) by default, an error always as a toast. */
    private fun tip(done: (JSONObject) -> Unit = { if (!TextUtils.isEmpty(it.optString("desc"))) weakHint(it.optString("desc")) }) =
        object : ZBaseCallImpl<JSONObject>() {
            override fun onResponseClass(response: JSONObject) {
                super.onResponseClass(response)
                done(response)
            }

            override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                weakHint(msg)
            }
        }

    private fun confirm(queryId: Int, run: () -> Unit) = QueryDialog.show(mContext, queryId, object : QueryDialog.OnQueryListener() {
        override fun onConfirm() = run()
    })

    /** The reply screen of the thread, as the native reply button and quote item open it. */
    private fun reply(adduction: String?) {
        if (GuestUtil.ifGuestGoToLogin(mContext) || BanInfoManager.checkBannedAndToast(mContext)) return
        if ("1" == card.islock) {
            ToastEngine.`$`(R.string.card_lock_cant_reply)
        } else {
            mContext.startActivity(ActivitySkipUtils.getBBSReplyCardIntent(mContext, card.tid, card.title, card.fid, card.tclass, false, adduction))
        }
    }

    private fun attach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String) = CardAttachBean().also {
        it.tid = card.tid
        it.attachId = attachId
        it.download = downUrl
        it.name = name
        it.extension = extension
        it.size = size
        it.follor = floor
        it.hide = card.hide
    }

    private fun askOrAnswer(pid: String, toMaskId: String, type: String) = TextInputPopup.show(mContext) { content ->
        CardRequest.reqPostCommentReply(mContext, NickInfo.getMaskId(), toMaskId, card.tid, card.fid, pid, "0", type, hashMapOf("content" to content), tip())
    }

    private fun audit(pid: String, attachId: String, type: Int, pass: String) =
        ManagerRequest.requestManagerAppendix(mContext, card.tid, pid, attachId, type, if ("1" == pass) "setup" else "cancel", tip())

    override fun clickHeadImg(maskId: String, maskName: String, faceurl: String, floor: String, subFloor: String) {
        ActivitySkipUtils.friendSpaceSkip(mContext, maskId)
    }

    override fun clickMaskName(maskId: String, maskName: String, floor: String, subFloor: String) {
        ActivitySkipUtils.friendSpaceSkip(mContext, maskId)
    }

    override fun clickReply(pid: String, cid: String, maskName: String, maskId: String, bottom: String, floor: String) {
        // An empty pid replies to the thread in the reply screen; a floor's pid opens the comment
        // dialog on that floor, as the floor's comment button does.
        if (TextUtils.isEmpty(pid)) {
            reply(null)
        } else if (!GuestUtil.ifGuestGoToLogin(mContext) && !BanInfoManager.checkBannedAndToast(mContext)) {
            CardCommentDialog.show(mContext as Activity, "", card.tid, false) { content, nick ->
                CardRequest.reqCommentReply(mContext, hashMapOf("type" to "0", "toMaskId" to maskId, "toMaskName" to maskName,
                        "fid" to card.fid, "tid" to card.tid, "pid" to pid, "parentId" to "0", "content" to StringUtil.encodeURL(content),
                        "maskId" to nick.maskId, "maskName" to nick.maskName, "pk" to nick.pkYesOrNo), tip())
            }
        }
    }

    override fun clickImageAttach(attachId: String, floor: String) {
        PictureViewActivity.skip(mContext, attachId, card.tid, "forum", card.hide, card.islock, card.is_share,
                ShareType.FORUM.create(card.title).also { it.setShareInfoId(card.tid); it.setShareSummary(card.summary) })
    }

    override fun clickPraise(pid: String, isHost: String, floor: String) {
        // The host post is liked without a pid, as the native host bar does.
        if (!GuestUtil.ifGuestGoToLogin(mContext)) {
            CardRequest.reqForumClickALike(card.tid, NickInfo.getMaskId(), if ("1" == isHost) "" else pid, "", tip {})
        }
    }

    override fun clickVoteOption(hasSelect: String, selecd: String) {
        // selecd is the vote_data the native vote posts (the chosen option ids of each vote);
        // hasSelect "1" says something is chosen.
        if (GuestUtil.ifGuestGoToLogin(mContext)) return
        if ("1" != hasSelect) {
            ToastEngine.`$`(R.string.vote_single_select_info)
        } else {
            CardRequest.reqForumVote(mContext, hashMapOf("vote_data" to selecd), "", tip())
        }
    }

    override fun clickContentVideo(videoId: String, floor: String) {
        ActivitySkipUtils.videoPlayVodSkip(mContext, videoId)
    }

    override fun clickOtherAttach(attachId: String, downUrl: String, name: String, extension: String, size: String, floor: String) {
        AttachUtil.download(mContext, attach(attachId, downUrl, name, extension, size, floor))
    }

    override fun clickMp3Attach(attachId: String, downUrl: String, playUrl: String, name: String, extension: String, size: String, duration: String, floor: String) {
        val bean = XsAudioPlayerBean.valueOf(attach(attachId, downUrl, name, extension, size, floor).also { it.playUrl = playUrl })
        XsAudioPlayerHolder.showPlayerView(mContext, bean, bean)
    }

    override fun clickTopic(topicName: String) {
        SubjectContentActivity.skipThis(mContext, topicName, false)
    }

    override fun clickPKViewpoint(pid: String, positive: String) {
        // A debate floor's support ("1") or opposition, liked with that side as the floor's footer does.
        if (!GuestUtil.ifGuestGoToLogin(mContext)) {
            CardRequest.reqForumClickALike(card.tid, NickInfo.getMaskId(), pid, if ("1" == positive) "1" else "2", tip {})
        }
    }

    override fun clickDownAttach(attachName: String, attachId: String, downUrl: String) {
        AttachUtil.download(mContext, attach(attachId, downUrl, attachName, "", "", ""))
    }

    override fun clickExpandAllComments(pid: String) {
        ThreadParams(card.tid, pid).open(mContext)
    }

    override fun clickAddPublicAccount(maskId: String, maskName: String, isAdd: String) {
        // isAdd "1" says the account is followed already, so the tap unfollows it.
        AppRequest.reqFollow(mContext, maskId, if ("1" == isAdd) "unfollow" else "dofollow", tip())
    }

    override fun clickHostCollect() {
        if (!GuestUtil.ifGuestGoToLogin(mContext)) {
            CardRequest.reqAddCollection(card.tid, NickInfo.getMaskId(), "forum", tip {
                ToastEngine.`$`(if ("0" == it.optString("haveCollection", "0")) R.string.cancel_collection_scuccess else R.string.collection_scuccess)
            })
        }
    }

    override fun clickHostShare() {
        if ("1" != card.is_share) {
            ToastEngine.`$`(R.string.that_dont_share)
        } else {
            ShareDialog(mContext, R.id.carddeta_f_tok, ShareType.FORUM.create(card.title, card.share_url)
                    .also { it.setShareInfoId(card.tid); it.setShareSummary(card.summary) }).show()
        }
    }

    override fun clickHostAddAsk() {
        if (!BanInfoManager.checkBannedAndToast(mContext)) {
            TextInputPopup.show(mContext) { text ->
                CardRequest.reqSupplementaryQuestion(mContext, NickInfo.getMaskId(), card.tid, hashMapOf("remarks" to text), tip())
            }
        }
    }

    override fun clickHostInvite() {
        mContext.startActivity(ActivitySkipUtils.inviteFriendIntent(mContext, card.tid, card.allow_invite, ""))
    }

    override fun clickHostRepost(tid: String) {
        confirm(R.string.is_card_resend) {
            CardRequest.setCardResend(mContext, tid) { newTid ->
                ThreadParams(newTid).open(mContext)
                (mContext as Activity).finish()
            }
        }
    }

    override fun clickHostTopPost(tid: String) {
        confirm(R.string.is_card_top) { CardRequest.setCardTop(mContext, tid) }
    }

    override fun clickHostEndPost(tid: String) {
        confirm(R.string.is_card_end) { CardRequest.setCardEnd(mContext, tid, null) }
    }

    override fun clickDeleteAttachImage(attachId: String) {
        ManagerRequest.reqDeleteAppendixF(mContext, attachId, card.tid, "", tip())
    }

    override fun clickReviewAttachImage(pid: String, attachId: String, pass: String) {
        audit(pid, attachId, 1, pass)
    }

    override fun clickReviewAllAttachImage(pid: String, pass: String) {
        audit(pid, "", 2, pass)
    }


    override fun clickReviewContentImage(pid: String, attachId: String, pass: String) {
        audit(pid, attachId, 1, pass)
    }


    override fun clickDeleteSubFloor(pid: String, cid: String) {
        DeleteDialog(mContext) { reason, message, _ ->
            CardRequest.reqDeleteFloorBuilding(mContext, card.tid, pid, cid, reason, message, tip())
        }.show()
    }


    override fun clickRecommend(url: String, title: String) {
        XsPage.skip(mContext, url)
    }

    override fun clickSort(sortType: String) {
        // No counterpart: the native page re-sorts its own list, and the page's request takes only the tid.
    }


    override fun clickRefresh() {
        // The fragment reloads the page; its presenter overrides this.
    }


    override fun switchCommandAndIdea(isComment: String) {
        // No counterpart: the native idea/comment tabs only switch the native list.
    }


    override fun clickIdea(pid: String) {
        IdeaDetailActivity.skip(mContext, card.tid, pid)
    }


    override fun clickIHaveIdea() {
        // No counterpart: the library has no route to the idea editor.
    }


    override fun clickPresentAward(pid: String) {
        // No counterpart: the library has no route to the award screen.
    }


    override fun clickMenuQuote(maskId: String, maskName: String, time: String, content: String, floor: String) {
        reply(CardDataUtil.getAdductionMark(floor, maskName, time) + content)
    }


    override fun clickMenuViewAuthorOnly(pid: String, floor: String, maskIdArr: String) {
        // No counterpart: the native page filters its own list, and the page's request takes only the tid.
    }


    override fun clickMenuReport(maskId: String, floor: String) {
        if (!GuestUtil.ifGuestGoToLogin(mContext)) {
            mContext.startActivity(ActivitySkipUtils.getBBSInformIntent(mContext, card.tid, "", floor, card.fid, NickInfo.getMaskId(), maskId))
        }
    }


    override fun clickTranslate(pid: String) {
        // The page has no place for the translation, so it is shown as a hint.
        CardRequest.reqForumTranslate(mContext, card.tid, pid, "", "2", tip { weakHint(it.optJSONObject("result")?.optString("content") ?: "") })
    }


    override fun clickBetterTranslate(pid: String, cid: String, original: String, translation: String) {
        BetterTranslateActivity.skip(mContext, CardTranslateHandleBean().also {
            it.tid = card.tid
            it.pid = pid
            it.cid = cid
            it.enContent = original
            it.cnContent = translation
            it.type = if (TextUtils.isEmpty(cid)) "2" else "3"
        })
    }


    override fun clickPopMenuDelete(pid: String) {
        DeleteDialog(mContext) { content, message, _ ->
            ManagerRequest.requestManagerDeletePid(mContext, pid, "setUp", 0, "", content, message, tip())
        }.show()
    }


    override fun clickMenuAdopt(pid: String, floor: String) {
        CardRequest.reqAnswerAccept(mContext, card.tid, pid, tip())
    }


    override fun clickMenuAsk(pid: String, toMaskId: String, toMaskName: String) {
        askOrAnswer(pid, toMaskId, "1")
    }


    override fun clickMenuAnswer(pid: String, toMaskId: String, toMaskName: String) {
        askOrAnswer(pid, toMaskId, "2")
    }


    override fun clickMenuSetHotComment(pid: String, setHot: String) {
        confirm(if ("1" == setHot) R.string.card_menu_admin_set_popular_comments_dialog else R.string.card_menu_admin_cancel_popular_comments_dialog) {
            ManagerRequest.requestSetHotComment(mContext, pid, setHot, tip())
        }
    }


    override fun weakHint(prompt: String) {
        ToastEngine.`$`(prompt)
    }


    /**
     * 添加方法需同步在父类修改
     */
}
