/*
 * Builds the action menu for one storey of a question-style card and carries out the chosen action
 * against the server and the on-screen list. showStoreyMenu fills mPopupMenuDatas from the current
 * nick, the admin flags and the card's question state, then shows it in StoreyHandlePopup.
 * onItemClick dispatches on the clicked item's label text. Delete, comment, like, accept and
 * follow-up actions go through ManagerRequest or CardRequest callbacks that show and hide the
 * view's progress indicator, edit the adapter's BasePartDefinition rows in place or send local
 * broadcasts. The shared cardFooterBean carries the storey's ids and counts, and the callbacks
 * change it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.answer;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.GuestUtil;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.NewCardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardQuestionInfor;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SkipCardDetailBundle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.StoreyHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardMenuItem;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.StoreyHandlePopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.CardStoreyHandleHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class StoreyHandleAnswerPresenter implements StoreyHandleContract.Presenter, StoreyHandlePopup.OnItemClickListener {

    private StoreyHandleContract.View mView;
    /**
     * Storey being acted on: extra holds the storey's own pid, author, like state and floor label,
     * and extra.extra is the card-level CardInfoBean (fid, title, lock and question state).
     */
    private CardFooterBean cardFooterBean;
    /**
     * Rebuilt on every showStoreyMenu call; onItemClick reads it by the popup position, so it must
     * be filled before any click is handled.
     */
    private List<ICardMenuItem> mPopupMenuDatas;
    private CardStoreyHandleHelper mCardStoreyHandleHelper;

    /**
     * The presenter registers itself on the view at once, so the view can call back before
     * start().
     */
    public StoreyHandleAnswerPresenter(StoreyHandleContract.View view, CardFooterBean cardFooterBean) {
        this.cardFooterBean = cardFooterBean;
        mView = view;
        mView.setPresenter(this);
        mPopupMenuDatas = new ArrayList<>();
        mCardStoreyHandleHelper = new CardStoreyHandleHelper();
    }

    @Override
    public void translateClick() {

    }

    @Override
    public void showStoreyMenu(View view) {
        // Cleared first so items from an earlier opening of the menu are not shown twice.
        mPopupMenuDatas.clear();
        /**
         * 管理员或回复卡片是非本人的，显示举报
         */
        if ((!UserInfo.isAdmin(false) || !UserInfo.getOpenAdminSwitch()) &&
                NickInfo.getMaskId().equals(cardFooterBean.getMaskId())) {

        } else {
            // Reached when admin mode is fully on (isAdmin and the switch both true) or the storey
            // belongs to another mask. A non-admin, or an admin with the switch off, viewing their
            // own storey gets no report item.
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_card_menu_report, ResourceUtil.getString(R.string.card_report_abuse)));
        }

        /**
         * 卡片作者允许用户追问
         */
        if (NickInfo.getMaskName().equals(cardFooterBean.extra.extra.getMaskName())
                && !NickInfo.getMaskName().equals(cardFooterBean.getMaskName())) {
            // Offered only when the current nick wrote the card but not this storey.
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_forum_answer_white, ResourceUtil.getString(R.string.card_question_add_question_str)));
        }

        /**
         * 当前追问用户，允许用户继续回复
         */
        if (NickInfo.getMaskName().equals(cardFooterBean.getMaskName()) && cardFooterBean.questionSize > 0) {
            // Offered only to the storey's author, and only once questionSize shows at least one
            // follow-up exists.
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_forum_answer_white, ResourceUtil.getString(R.string.card_question_answer_str)));
        }

        // Both values come from cardFooterBean.extra.extra, the card-level bean, and are read
        // without a null check.
        CardQuestionInfor cardQuestionInfor = cardFooterBean.extra.extra.getCardQuestionInfor();
        CardInfoBean cardInfoBean = cardFooterBean.extra.extra;

        /**
         * 卡片作者可以采纳他人的回答
         */
        if (!"1".equals(cardQuestionInfor.getStatus()) && NickInfo.getMaskName().equals(cardInfoBean.getMaskName())
                && !cardFooterBean.getMaskName().equals(cardInfoBean.getMaskName())) {
            // Accept needs all three checks: question status is not "1", the current nick wrote
            // the card, and the storey was written by someone else.
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_forum_adopt_white, ResourceUtil.getString(R.string.card_question_accept)));
        }


        /**
         * 管理员有删除中间楼层的权限
         */
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch() && !cardFooterBean.isAnswer) {
            // Needs admin mode fully on and a storey not flagged isAnswer.
            mPopupMenuDatas.add(new CardMenuItem(R.drawable.icon_public_delete_default, ResourceUtil.getString(R.string.card_menu_admin_delete)));
        }
        StoreyHandlePopup.show(view, mPopupMenuDatas, this);
    }

    @Override
    public void onItemClick(int position) {
        // Items are matched by comparing their label with the localized resource strings. A label
        // must be built from the same string resource as the branch below, or the click does
        // nothing.
        String name = mPopupMenuDatas.get(position).getName();
        if (name.equals(ResourceUtil.getString(R.string.str_adduction))) {
            // A guest is sent to login and nothing else happens.
            if (GuestUtil.ifGuestGoToLogin(mView.getContext())) {
                return;
            }
            if (isCardLock()) {
                ToastEngine.$(R.string.card_lock_cant_reply);
            } else {
                CardInfoBean cardInfo = cardFooterBean.extra.extra;
                // Opens the answer editor with the quoted text from getAdduction already filled
                // in. The result comes back to the activity under request code 200.
                Intent bbsReplyCardIntent = ActivitySkipUtils.getBBSAnswerIntent(mView.getContext(),
                        cardFooterBean.tid, cardInfo.getTitle(), cardInfo.getFid(), cardInfo.getTclass(), cardInfo.isRealNameReply(), getAdduction());
                ((Activity) mView.getContext()).startActivityForResult(bbsReplyCardIntent, 200);

                // Records the storey number for the analytics event sent on the next line.
                HwaManager.get().changeData(R.id.floor_fc_tok, cardFooterBean.extra.getStorey());
                HwaManager.get().performEvent(R.id.floor_fc_tok, R.string.cquote_eve, "", new String[0]);
            }
        } else if (name.equals(ResourceUtil.getString(R.string.card_view_author_only))) {
            // Local broadcast asking the list to show only this author's rows, keyed by the storey
            // pid.
            Intent intent = new Intent("view_only_author_action");
            intent.putExtra("pid", cardFooterBean.extra.pid);
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);

        } else if (name.equals(ResourceUtil.getString(R.string.xinsheng_dialog_more_lookall))) {
            Intent intent = new Intent("view_only_author_action");
            // The same action with an empty pid is the "look all" case.
            intent.putExtra("pid", "");
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);

        } else if (name.equals(ResourceUtil.getString(R.string.card_report_abuse))) {
            // Report form gets the thread, the storey pid, the forum id, the reporter's mask and
            // the reported storey author's mask.
            Intent intent = ActivitySkipUtils.getBBSInformIntent(mView.getContext(),
                    cardFooterBean.tid, cardFooterBean.extra.pid, cardFooterBean.extra.extra.getFid(),
                    NickInfo.getMaskId(), cardFooterBean.extra.maskId);
            mView.getContext().startActivity(intent);

        } else if (name.equals(ResourceUtil.getString(R.string.card_question_add_question_str))) {
            // On a locked card the follow-up click is ignored silently, unlike the quote branch,
            // which shows a toast.
            if(isCardLock()) {
                return;
            }
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String text) {
                    // Type "1" marks a follow-up question in sendQuestionAndAnswer.
                    sendQuestionAndAnswer("1", text);
                }
            });

        } else if (name.equals(ResourceUtil.getString(R.string.card_question_answer_str))) {
            if(isCardLock()) {
                return;
            }
            TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String text) {
                    // Type "2" marks a reply to a follow-up.
                    sendQuestionAndAnswer("2", text);
                }
            });

        } else if (name.equals(ResourceUtil.getString(R.string.card_question_accept))) {
            if(isCardLock()) {
                return;
            }
            acceptAnswer();

        } else if (name.equals(ResourceUtil.getString(R.string.card_menu_admin_delete))) {
            // The text the admin enters in the dialog becomes the deletion reason.
            DeleteDialog.SubmitListener listener = new DeleteDialog.SubmitListener() {
                @Override
                public void onSubmit(String result) {
                    deleteStrore(result);
                }
            };
            new DeleteDialog(mView.getContext(), listener).show();
        }
    }

    /**
     * A card counts as locked only when islock is exactly "1"; null or any other value means
     * unlocked.
     */
    private boolean isCardLock() {
        return "1".equals(cardFooterBean.extra.extra.getIslock());
    }

    /**
     * Asks the server to delete this storey's pid with the given reason. Only the success path
     * changes the card's reply count and removes the local rows.
     */
    private void deleteStrore(String reason) {
        mView.showProgress();
        ManagerRequest.requestManagerDeletePid(mView.getContext(), cardFooterBean.getPid(), "setUp", 0, "", reason, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // Takes away the storey's own replies plus the storey itself. For example, a card
                // replycount of "10" and a storey with 3 replies gives "6".
                cardFooterBean.extra.extra.setReplycount(String.valueOf(Integer.parseInt(cardFooterBean.extra.extra.getReplycount()) - cardFooterBean.getReplyCount() - 1));
                deleteLocalStoreData();
                mView.showTip(ResourceUtil.getString(R.string.card_menu_admin_delete_success));
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                mView.hideProgress();
            }
        });
    }

    /**
     * Removes the deleted storey's rows around positionZ (the row the menu was opened from). The
     * first loop walks back from positionZ-1 and removes rows up to and including the storey head
     * (viewType 1), but never touches index 0. The second loop then removes forward from that
     * index until the next head. For example, rows [X, head, content, content, footer, head] with
     * positionZ 4 become [X, head].
     */
    private void deleteLocalStoreData() {
        List<BasePartDefinition> data = mView.getAdapater().getData();
        int positionZ = mView.getPositionZ();
        // Left at the head's index after the break, so the forward loop starts on the row that has
        // just shifted into that slot.
        int i = positionZ - 1;
        for (; i > 0; i--) {
            BasePartDefinition partDefinition = data.get(i);
            int viewType = partDefinition.getViewType();
            data.remove(i);
            if (viewType == 1) {
                break;
            }
        }
        int size = data.size();
        // size is fixed and k counts removals, so j < size - k keeps j inside the list while it
        // shrinks.
        for (int j = i, k = 0; j < size - k; k++) {
            BasePartDefinition partDefinition = data.get(j);
            int viewType = partDefinition.getViewType();
            if (viewType == 1) {
                break;
            }
            data.remove(j);
        }

        /**
         * 楼内回复内容，如果所有的回复都删除了，此处需要少一条显示内容。
         */
        if (i == data.size() && data.get(i - 1).getViewType() != 3) {
            // Runs only when the removed storey was the last one and the row before it is not
            // viewType 3. That row is dropped as well.
            data.remove(i - 1);
        }
        mView.getAdapater().notifyDataSetChanged();
    }

    /**
     * 留言信息
     */
    @Override
    public void commentHandle(String toMaskId, String toMaskName, Nick nickListResult, String
            fid, String tid, String pid, String parentId, String commentValue) {
        // Posts a comment of type "0" on behalf of the chosen nick. toMaskId and toMaskName name
        // whom it answers, and parentId sets where it is attached.
        mView.showProgress();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("toMaskId", toMaskId);
        postMap.put("toMaskName", toMaskName);
        postMap.put("fid", fid);
        postMap.put("tid", tid);
        postMap.put("pid", pid);
        postMap.put("parentId", parentId);
        postMap.put("type", "0");
        postMap.put("content", commentValue);
        postMap.put("maskId", nickListResult.getMaskId());
        postMap.put("maskName", nickListResult.getMaskName());
        CardRequest.reqCommentReply(ContextManager.getAppContext(), postMap, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // The local row is only inserted when a storey bean exists. The view is told of
                // success either way.
                if (cardFooterBean != null) {
                    /**
                     * 徽章信息
                     */
                    List<MedalResult> medalRecord = ParseCardData.parseMedalRecord(response.optJSONArray("medalRecord"));
                    /**
                     * 昵称列表
                     */
                    List<NickexposureBean.NickData> usedMaskList = ParseCardData.parserUsedMaskListDataContent(response.optJSONArray("usedMaskList"));
                    // The server's cid is stored on the nick so the inserted row can refer to the
                    // new comment.
                    nickListResult.setCid(response.optString("cid", ""));
                    // The response's desc string is what reaches commentSuccess in its
                    // commentValue slot.
                    commentSuccess(usedMaskList, medalRecord, response.optString("desc", ""), nickListResult);
                }
                mView.commentSuccess(response.optString("desc", ""));
                mView.hideProgress();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
                mView.commentfailed(msg);
                mView.hideProgress();
            }
        });
    }

    @Override
    public void deleteFloorBuilding(String reason) {

    }

    @Override
    public void commentHandle(String commentValue, Nick nickListResult) {
        // Comments on the storey itself: addressed to the storey author, with parentId "0" and the
        // card's fid, tid and storey pid.
        commentHandle(cardFooterBean.extra.maskId, cardFooterBean.extra.maskName, nickListResult, cardFooterBean.extra.extra.getFid(), cardFooterBean.tid, cardFooterBean.extra.pid, "0", commentValue);
    }


    /**
     * The helper inserts the new comment into the adapter list at the view's comment position and
     * returns the index to scroll to. The list is refreshed before scrolling so the index exists
     * on screen.
     */
    public void commentSuccess(List<NickexposureBean.NickData> nickDatas, List<MedalResult> medalRecord, String commentValue, Nick nickListResult) {
        int index = mCardStoreyHandleHelper.commentSuccess(mView.getContext(), nickDatas, medalRecord, mView.getAdapater().getData(), mView.getCommentPosition(), cardFooterBean, nickListResult, commentValue);
        mView.getAdapater().notifyDataSetChanged();
        mView.scrollToCenter(index);
    }

    @Override
    public void praiseHandle() {
        // Likes the storey using its current istips state, as a non-answer card.
        praiseHandle(cardFooterBean.tid, cardFooterBean.extra.pid, cardFooterBean.extra.istips, false);
    }

    @Override
    public void praiseHandlePk(String pk) {

    }

    /**
     * Shares the new like state with other holders of the same pid, but only for storeys that are
     * comments. Both shown callers pass 0 for pk and yesOrNo.
     */
    private void sendBroadCast(String istips, int pk, int yesOrNo) {

        if (cardFooterBean.getIsComment()) {
            Intent intent = new Intent("footer_view_holder_praise");
            intent.putExtra("pid", cardFooterBean.getPid());
            intent.putExtra("istips", istips);
            intent.putExtra("pk", pk);
            intent.putExtra("yesOrNo", yesOrNo);
            LocalBroadcastManager.getInstance(ContextManager.getAppContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void praiseHandle(String tid, String pid, final String isPraise, boolean isAnswerCard) {
        // The like request goes out for the current mask. The server's likeStatus decides whether
        // the local state moves to liked or unliked.
        CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, "", new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);

                String likeStatus = response.optString("likeStatus");//点赞标识，1为点赞成功
                // Counts up only when the storey was unliked and the server reports "1". For
                // example, tipscount "5" becomes "6" and istips becomes "1".
                if ("0".equals(cardFooterBean.extra.istips) && "1".equals(likeStatus)) {
                    cardFooterBean.extra.istips = "1";
                    cardFooterBean.extra.tipscount = "" + (CardDataUtil.StringToInteger(cardFooterBean.extra.tipscount) + 1);
                    mView.praiseSuccess();
                    sendBroadCast("1", 0, 0);
                } else {
                    // Every other combination is treated as an unlike, so tipscount "5" becomes
                    // "4" and istips becomes "0".
                    cardFooterBean.extra.istips = "0";
                    cardFooterBean.extra.tipscount = "" + (CardDataUtil.StringToInteger(cardFooterBean.extra.tipscount) - 1);
                    mView.cancelPraiseSuccess();
                    sendBroadCast("0", 0, 0);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.showTip(msg);
            }
        });
        // Analytics fire as soon as the request is sent, whatever its result.
        HwaManager.get().changeData(R.id.ifloor_fcf_tok, cardFooterBean.extra.getStorey());
        HwaManager.get().performEvent(R.id.ifloor_fcf_tok, R.string.cpraise_eve, "", new String[0]);
    }

    @Override
    public void setView(BaseView view) {
        // The cast requires a StoreyHandleContract.View; any other BaseView raises
        // ClassCastException.
        mView = (StoreyHandleContract.View) view;
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 采纳追问者的回答
     */
    private void acceptAnswer() {
        // Accepts this storey's pid as the answer to the card's question.
        mView.showProgress();
        CardRequest.reqAnswerAccept(mView.getContext(), cardFooterBean.tid, cardFooterBean.getPid(), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                mView.hideProgress();
                // On success the card detail is opened again as type 2 without jumping to a
                // storey, and the current activity is finished, so the page reloads with the
                // accepted state.
                SkipCardDetailBundle bundle = new SkipCardDetailBundle();
                bundle.setType(2);
                bundle.setTid(cardFooterBean.tid);
                bundle.setSkipStorey(false);
                NewCardDetailActivity.skip(mView.getContext(), bundle);
                ((Activity) mView.getContext()).finish();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                mView.hideProgress();
                mView.showTip(msg);
            }
        });
    }

    /**
     * Posts a follow-up (type "1") or a reply (type "2") on this storey. On success a matching row
     * is inserted locally instead of reloading the list.
     */
    private void sendQuestionAndAnswer(final String type, final String text) {
        mView.showProgress();
        String toMaskId;
        // 1追问 2回复
        if ("1".equals(type)) {
            // A follow-up goes to the storey's author.
            toMaskId = cardFooterBean.getMaskId();
        } else {
            // A reply goes to whoever asked the nearest follow-up above the menu row; this may be
            // "" if none is found.
            toMaskId = getAnswerToMaskId(mView.getPositionZ());
        }
        Map<String, String> postParams = new HashMap<>();
        postParams.put("content", text);
        // The parent id is fixed at "0". The text travels in postParams under "content".
        CardRequest.reqPostCommentReply(mView.getContext(), NickInfo.getMaskId(), toMaskId, cardFooterBean.tid, cardFooterBean.extra.extra.getFid(),
                cardFooterBean.getPid(), "0", type, postParams, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideProgress();
                        // The local row copies the storey's extra and tid, marks the current nick
                        // as author and picks its label from the type.
                        QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean(cardFooterBean.tType);
                        questionAnswerBean.extra = cardFooterBean.extra;
                        questionAnswerBean.tid = cardFooterBean.tid;
                        questionAnswerBean.setContent(text);
                        questionAnswerBean.setMaskId(NickInfo.getMaskId());
                        questionAnswerBean.setMaskName(NickInfo.getMaskName());
                        questionAnswerBean.setCid(response.optString("cid", ""));
                        questionAnswerBean.setType(type);
                        if ("1".equals(questionAnswerBean.getType())) {
                            questionAnswerBean.setKey(ResourceUtil.getString(R.string.card_question_add_question));
                        } else {
                            questionAnswerBean.setKey(ResourceUtil.getString(R.string.card_question_answer));
                        }
                        // Inserted at positionZ, which pushes the row that was there, and
                        // everything after it, down by one.
                        mView.getAdapater().getData().add(mView.getPositionZ(), new TipContentPartdefinition(questionAnswerBean));
                        mView.getAdapater().notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.hideProgress();
                        mView.showTip(msg);
                    }
                });
    }

    /**
     * Walks back from positionZ itself down to index 1, looking at rows whose type field is 100.
     * It returns the mask of the first one whose bean type is "1", the most recent follow-up, or
     * "" if there is none.
     */
    private String getAnswerToMaskId(int positionZ) {
        String maskId = "";
        List<BasePartDefinition> data = mView.getAdapater().getData();
        for (int z = positionZ; z > 0; z--) {
            BasePartDefinition partDefinition = data.get(z);
            if (partDefinition.type == 100) {
                QuestionAnswerBean questionAnswerBean = (QuestionAnswerBean) partDefinition.data;
                if ("1".equals(questionAnswerBean.getType())) {
                    maskId = questionAnswerBean.getMaskId();
                    break;
                }
            }
        }
        return maskId;
    }

    /**
     * Collects the text of content rows (viewType 2 or 2000) between the storey head (viewType 1)
     * and the row before positionZ. Each piece is prepended, so the result reads top to bottom
     * even though the scan runs upward.
     */
    public String getAdduction() {
        StringBuilder stringBuilder = new StringBuilder();
        int positionZ = mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapater().getData();
        int z = positionZ - 1;
        for (; z > 0; z--) {
            BasePartDefinition partDefinition = data.get(z);
            if (partDefinition.getViewType() == 2 || partDefinition.getViewType() == 2000) {
                String itemStr = ((CardContentBean) partDefinition.data).getSpannable().toString();
                stringBuilder.insert(0, itemStr);
            } else if (partDefinition.getViewType() == 1) {
                break;
            }
        }
        return getAdductionMark() + stringBuilder.toString();
    }

    /**
     * Header placed before the quoted text: stars, then the bracketed floor number with its
     * localized floor word, then the author, the posted-by word and the time.
     */
    private String getAdductionMark() {
        StringBuilder markStr = new StringBuilder("***********");
        markStr.append("[");
        // Strips the floor marker that matches the language before the localized word is added.
        // For example, "#5" in English or "5楼" otherwise both become "5".
        markStr.append(cardFooterBean.extra.follor.replace(AppConfigs.isEnglish ? "#" : "楼", ""));
        markStr.append(ResourceUtil.getString(R.string.card_follor));
        markStr.append("]");
        markStr.append(cardFooterBean.extra.maskName);
        markStr.append(ResourceUtil.getString(R.string.card_post_by));
        markStr.append(cardFooterBean.extra.cTime);
        markStr.append("***********\n");
        return markStr.toString();
    }
}
