/*
 * Lets the logged-in user add an in-post question or reply to a forum post's detail list. start
 * opens a text input popup only for forum threads and only for the two roles it checks. The text
 * that is sent goes to sendQuestionAndAnswer, which posts it through CardRequest. On success it
 * builds a new QuestionAnswerBean from the current user's info and inserts it into the adapter
 * data before the first footer found from the view's position. The bean passed to the constructor
 * is the list item this presenter belongs to and supplies tid, pid, fid and the people involved.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.answer;

import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ViewHolderType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.QuestionAnswerBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.QuestionAndAnswerContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

/**
 * 帖子内部提问与回复 Presenter
 */
public class QuestionAndAnswerPresenter implements QuestionAndAnswerContract.Presenter {
    private QuestionAndAnswerContract.View mView;
    //关联的recyleView 的item数据
    private QuestionAnswerBean mQuestionAnswerBean;

    /**
     * @param view :View
     * @param questionAnswerBean :数据
     */
    public QuestionAndAnswerPresenter(BaseView view, QuestionAnswerBean questionAnswerBean) {
        setView(view);
        this.mQuestionAnswerBean = questionAnswerBean;
    }

    @Override
    public void start() {
        // Threads whose syncType does not match FORUM get no popup at all.
        if (ThreadSource.FORUM.match(mQuestionAnswerBean.syncType)) {
            //当前登录人是发帖人, 回复帖子内部提问时，的回复人 不是自己
            if (NickInfo.getMaskName()
                    .equals(mQuestionAnswerBean.extra.extra.getMaskName())
                    && !NickInfo.getMaskName().equals(mQuestionAnswerBean.extra.getMaskName())) {
                TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                    @Override
                    public void sendListener(String content) {
                        sendQuestionAndAnswer("1", content);
                    }
                });
            }

            //当前登录人是提问人, 该回复是帖子内部提问
            if (NickInfo.getMaskName().equals(mQuestionAnswerBean.extra.getMaskName())) {
                TextInputPopup.show(mView.getContext(), new TextInputPopup.OnSendListener() {
                    @Override
                    public void sendListener(String content) {
                        sendQuestionAndAnswer("2", content);
                    }
                });
            }
        }
    }

    /**
     * 帖子内部发起提问和回复
     *
     * @param type 1 提问 2 回复
     * @param content 内容
     */
    private void sendQuestionAndAnswer(final String type, final String content) {
        mView.showProgress();
        String toMaskId;
        // For type "1" the recipient is the item's author. For type "2" it is the author of the
        // nearest earlier type-"1" entry, or "" if there is none.
        if ("1".equals(type)) {
            toMaskId = mQuestionAnswerBean.extra.getMaskId();
        } else {
            //获取之前最近一条提问的maskId, 找不到则返回空
            toMaskId = getAnswerToMaskId(mView.getPositionZ());
        }

        Map<String, String> postParams = new HashMap<>();
        // The text travels in the form map under "content". The ids go as separate arguments.
        postParams.put("content", content);
        CardRequest.reqPostCommentReply(mView.getContext(),
                NickInfo.getMaskId(), toMaskId,
                mQuestionAnswerBean.tid,
                mQuestionAnswerBean.extra.extra.getFid(),
                mQuestionAnswerBean.extra.getPid(),
                "0",type, postParams,
                new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        mView.hideProgress();
                        mView.showTip(msg);
                    }

                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        mView.hideProgress();
                        // The new bean reuses the item's extra and tid, so a later action on the
                        // inserted item resolves to the same post and people. Its author fields
                        // come from the current user, and its cid comes from the response,
                        // defaulting to "".
                        QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean();
                        questionAnswerBean.extra = mQuestionAnswerBean.extra;
                        questionAnswerBean.tid = mQuestionAnswerBean.tid;
                        questionAnswerBean.setContent(content);
                        //当前登录人的信息
                        questionAnswerBean.setMaskId(NickInfo.getMaskId());
                        questionAnswerBean.setMaskName(NickInfo.getMaskName());
                        questionAnswerBean.setCid(response.optString("cid", ""));
                        questionAnswerBean.setType(type);
                        // The type chooses which label string is shown as the item's key.
                        if ("1".equals(questionAnswerBean.getType())) {
                            questionAnswerBean.setKey(ResourceUtil
                                    .getString(R.string.card_question_add_question));
                        } else {
                            questionAnswerBean.setKey(ResourceUtil
                                    .getString(R.string.card_question_answer));
                        }
                        //reload item data 刷新数据
                        int insertPosition = getInsertPosition();
                        mView.getAdapater().getData().add(insertPosition,
                                new TipContentPartdefinition(questionAnswerBean));
                        mView.getAdapater().notifyDataSetChanged();
                        mView.scrollToCenter(insertPosition);
                        IntegralManager.toast();
                    }
                });
    }

    /**
     * getInsertPosition()
     *
     * @return int 当前位置起第一个 viewType 为 3 的item位置，找不到则为 0
     */
    public int getInsertPosition() {
        // Scans forward from the view's position, including that position, for the first
        // TYPE_FOOTER item. For example, with position 4 and a footer at 7, it returns 7, so the
        // new item lands just before the footer. If there is no footer, or the position is at or
        // past the list size, it returns 0 and the item goes to the top of the list.
        int detailPosition = mView.getPositionZ();
        List<BasePartDefinition> data = mView.getAdapater().getData();
        int size = data.size();
        int insertPosition = 0;
        for (int i = detailPosition; i < size; i++) {
            BasePartDefinition partDefinition = data.get(i);
            if (partDefinition.getViewType() == ViewHolderType.TYPE_FOOTER) {
                insertPosition = i;
                break;
            }
        }
        return insertPosition;
    }


    /**
     * getAnswerToMaskId()
     *
     * @param position :当前回复提问的位置
     * @return :String
     */
    private String getAnswerToMaskId(int position) {
        String maskId = "";
        List<BasePartDefinition> data = mView.getAdapater().getData();
        // Scans backward from position down to index 1. Index 0 is never checked. For example,
        // with position 5, where item 3 is a type-"2" entry and item 2 is a type-"1" entry, it
        // returns item 2's mask id.
        for (int i = position; i > 0; i--) {
            BasePartDefinition partDefinition = data.get(i);
            int type = partDefinition.type;
            // Every item whose type field is 100 must carry a QuestionAnswerBean as its data,
            // otherwise the cast below throws.
            if (100 == type) {
                QuestionAnswerBean questionAnswerBean =
                        (QuestionAnswerBean) partDefinition.data;
                if ("1".equals(questionAnswerBean.getType())) {
                    maskId = questionAnswerBean.getMaskId();
                    break;
                }
            }
        }
        return maskId;
    }

    @Override
    public void setView(BaseView view) {
        // Casting here means a view that does not implement QuestionAndAnswerContract.View fails
        // when the presenter is constructed.
        mView = (QuestionAndAnswerContract.View) view;
        mView.setPresenter(this);
    }
}
