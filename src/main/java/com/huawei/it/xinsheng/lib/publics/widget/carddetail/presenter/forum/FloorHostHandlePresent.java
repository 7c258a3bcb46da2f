/*
 * Drives the actions on a forum post's host floor: collecting, liking, the author-only view,
 * translation, sharing, supplementary questions, and pinning, ending or resending the post. Each
 * of these user actions first checks isCardLock and does nothing at all when the post's islock
 * flag is "1". Requests go through CardRequest, and responses update flags on mDataBean.extra and
 * its nested extra so that redrawn views show the new state. Translation and question results are
 * spliced into the adapter's list at the view's getPosotionZ position. Translated parts are cached
 * in mChineseList, so toggling translation later only re-inserts or removes them.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter.forum;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.BanInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.contract.FloorHostHandleContract;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardTranslatePariDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.TipContentPartdefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow.TextInputPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.ContextManager;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;

public class FloorHostHandlePresent implements FloorHostHandleContract.Presenter {

    private FloorHostHandleContract.View mView;
    private CardFloorHostBean mDataBean;
    /**
     * Translated content parts, set by parseTranslateContent after the first translation request
     * and null until then. The same list object is inserted into the adapter and later removed
     * from it.
     */
    private List<BasePartDefinition> mChineseList;

    /**
     * The view is linked to this presenter at once, before the bean is stored.
     */
    public FloorHostHandlePresent(FloorHostHandleContract.View view, CardFloorHostBean dataBean) {
        this.mView = view;
        mView.setPresenter(this);
        this.mDataBean = dataBean;
    }

    @Override
    public void collectionHandle(String tid) {
        if (!isCardLock()) {
            CardRequest.reqAddCollection(tid, NickInfo.getMaskId(), "forum", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    // The server reports the resulting state. A missing haveCollection counts as
                    // "0", so the post is then shown as not collected, and the bean's flag is kept
                    // in step either way.
                    String haveCollection = jsonObject.optString("haveCollection", "0");
                    if ("0".equals(haveCollection)) {
                        mView.cancelCollectionSuccess();
                        mDataBean.extra.extra.setHaveCollection("0");
                        mView.showTip(ResourceUtil.getString(R.string.cancel_collection_scuccess));
                    } else {
                        mDataBean.extra.extra.setHaveCollection("1");
                        mView.collectionSuccess();
                        mView.showTip(ResourceUtil.getString(R.string.collection_scuccess));
                    }
                }

                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.showTip(message);
                }
            });
        }
    }

    /**
     * Locked means islock equals "1"; any other value, including null, counts as unlocked.
     */
    private boolean isCardLock() {
        return "1".equals(mDataBean.extra.extra.getIslock());
    }

    @Override
    public void praiseHandle(String tid, String pid, String isPraise, boolean isAsk) {
        if (!isCardLock()) {
            // The isPraise and isAsk arguments are not sent; only the server's likeStatus decides
            // the state that is shown.
            CardRequest.reqForumClickALike(tid, NickInfo.getMaskId(), pid, "", new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    String likeStatus = jsonObject.optString("likeStatus");
                    // The post is shown as liked whenever the server returns likeStatus "1"; every
                    // other value is shown as cancelled.
                    // istips on extra and on the header are always set together.
                    if (!"1".equals(likeStatus)) {
                        mView.cancelPraiseSuccess();
                        mDataBean.extra.extra.setIstips("0");
                        mDataBean.extra.istips = "0";
                    } else {
                        mView.praiseSuccess();
                        mDataBean.extra.extra.setIstips("1");
                        mDataBean.extra.istips = "1";
                    }
                }
                @Override
                public void onErrorResponse(int code, @NonNull String message) {
                    super.onErrorResponse(code, message);
                    mView.showTip(message);
                }
            });
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void viewFloorHost() {
        if (!isCardLock()) {
            String pid = "";
            // Reads the current author-only mode from shared temp data. When the mode is off, the
            // host's pid is broadcast and the button then offers "view all". When it is on, an
            // empty pid is broadcast and the button offers "view post".
            boolean isViewAuthorOnly = (boolean) AppPublicsManager.get().getTempData("view_author_only");
            if (!isViewAuthorOnly) {
                pid = mDataBean.extra.pid;
                mDataBean.viewPostButtonValue = ResourceUtil.getString(R.string.card_view_all);
            } else
                mDataBean.viewPostButtonValue = ResourceUtil.getString(R.string.card_view_post);
            Broadcast.VIEW_ONLY_AUTHOR.send("pid", pid);
        }
    }

    @Override
    public void showTranslate(String tid, String pid) {
        if (!isCardLock()) {
            // Toggles on isShowChinese. If the translation is showing, the cached parts are
            // removed. If it is hidden, the cache is re-inserted, and only when there is no cache
            // yet is the text fetched from the server.
            if (mDataBean.isShowChinese) {
                int posotionZ = mView.getPosotionZ();
                int size = mChineseList.size();
                // Removes size items ending just before posotionZ, highest index first so the
                // lower indices do not shift. With posotionZ 10 and 3 cached parts, indices 9, 8
                // and 7 are removed.
                for (int i = posotionZ - 1; i >= posotionZ - size; i--) {
                    mView.getAdapter().getData().remove(i);
                    mView.getAdapter().notifyDataSetChanged();
                }
                mDataBean.isShowChinese = false;
            } else {
                if (mChineseList != null) {
                    mView.getAdapter().getData().addAll(mView.getPosotionZ(), mChineseList);
                    mView.getAdapter().notifyDataSetChanged();
                    mDataBean.isShowChinese = true;
                } else {
                    mView.showProgress();
                    // Requests the translation with type "2". The parts are built and inserted,
                    // and isShowChinese is set, only when the response holds a result object.
                    CardRequest.reqForumTranslate(ContextManager.getAppContext(), tid, pid, "", "2", new ZBaseCallImpl<JSONObject>() {

                        @Override
                        public void onResponseClass(@NonNull JSONObject jsonObject) {
                            super.onResponseClass(jsonObject);
                            mView.hideProgress();
                            JSONObject result = jsonObject.optJSONObject("result");
                            if (result != null) {
                                String resultContent = result.optString("content", "");
                                mDataBean.chineseContent = resultContent;
                                mDataBean.isShowChinese = true;
                                parseTranslateContent(resultContent);
                            }
                        }

                        @Override
                        public void onErrorResponse(int code, @NonNull String message) {
                            super.onErrorResponse(code, message);
                            mView.hideProgress();
                            mView.showTip(message);
                        }
                    });
                }
            }
        }
    }

    /**
     * Parses the translated text with the same content parser as the original post, flagged as a
     * translated host floor of a normal forum thread. It then puts a CardTranslatePariDefinition
     * holding both the Chinese and the original content at the head of the list.
     */
    private void parseTranslateContent(String resultContent) {
        Bundle bundle = new Bundle();
        bundle.putString("content", resultContent);
        bundle.putString("tid", mDataBean.tid);
        bundle.putBoolean("isHost", true);
        bundle.putBoolean("isTranslage", true);
        bundle.putString("topic_type", ThreadType.NORMAL.value);
        bundle.putString("sync_type", ThreadSource.FORUM.value);
        mChineseList = ParseCardData.parseCardContent(mView.getContext(), (BaseCardBean) mDataBean.extra, null, bundle);
        CardTranslateHandleBean dataBean = new CardTranslateHandleBean();
        dataBean.cnContent = resultContent;
        dataBean.enContent = mDataBean.extra.content;
        dataBean.tid = mDataBean.tid;
        dataBean.pid = mDataBean.extra.pid;
        dataBean.cid = "";
        dataBean.type = "1";
        mChineseList.add(0, new CardTranslatePariDefinition(dataBean));
        // The whole list, header included, is inserted at posotionZ, so a later hide must remove
        // exactly mChineseList.size() items.
        mView.getAdapter().getData().addAll(mView.getPosotionZ(), mChineseList);
        mView.getAdapter().notifyDataSetChanged();
    }

    private ShareData getShareData() {
        // The share payload is built from the bean by the forum share type and keyed by the post's
        // tid.
        ShareData shareData = ShareType.FORUM.create(mDataBean);
        shareData.setShareInfoId(mDataBean.tid);
        return shareData;
    }

    @Override
    public void share() {
        if (!isCardLock()) {
            // Sharing needs is_share equal to "1"; otherwise a toast is shown and no dialog opens.
            if (!"1".equals(mDataBean.extra.extra.getIs_share())) {
                ToastEngine.$(R.string.that_dont_share);
            } else {
                ShareDialog shareDialog = new ShareDialog(mView.getContext(), R.id.carddeta_f_tok, getShareData());
                shareDialog.show();
            }
        }
    }

    @Override
    public void addQuestion(Context context) {
        // Also blocked when the user is banned, in which case checkBannedAndToast shows its own
        // message. Progress appears only after text is sent from the popup, and sendAddQuestion
        // hides it on both outcomes.
        if (!isCardLock() && !BanInfoManager.checkBannedAndToast(context)) {
            TextInputPopup.show(context, new TextInputPopup.OnSendListener() {
                @Override
                public void sendListener(String text) {
                    mView.showProgress();
                    sendAddQuestion(text);
                }
            });
        }
    }

    @Override
    public void setCardTop(Context context, String cardId) {
        if (!isCardLock()) {
            CardRequest.setCardTop(context, cardId);
        }
    }

    @Override
    public void CardEnd(Context context, String tid) {
        if (!isCardLock()) {
            CardRequest.setCardEnd(context, tid, new Runnable() {
                @Override
                public void run() {
                    // Runs after the end request completes. It sets the expire status to "2" on
                    // the bean and redraws the list from the updated bean.
                    mDataBean.extra.extra.getExpireDataBean().setExpire_status("2");
                    mView.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void CardResend(final Context context, String tid) {
        if (!isCardLock()) {
            // On success the callback receives the resent thread's tid, opens that thread and then
            // calls skipCard on the view.
            CardRequest.setCardResend(context, tid, new CardResendListener() {
                @Override
                public void callBack(String tid) {
                    new ThreadParams(tid).open(context);
                    mView.skipCard();
                }
            });
        }
    }

    private void sendAddQuestion(final String content) {
        Map<String, String > postMap = new HashMap<>();
        postMap.put("remarks", content);
        CardRequest.reqSupplementaryQuestion(mView.getContext(), NickInfo.getMaskId(), mDataBean.tid, postMap, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                mView.hideProgress();
                // The remark is stored on the question info first, because the tip item inserted
                // at posotionZ renders from that same object.
                mDataBean.extra.extra.getCardQuestionInfor().setRemarks(content);
                mView.getAdapter().getData().add(mView.getPosotionZ(), new TipContentPartdefinition(mDataBean.extra.extra.getCardQuestionInfor()));
                mView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(int code, @NonNull String message) {
                super.onErrorResponse(code, message);
                mView.hideProgress();
                mView.showTip(message);
            }
        });
    }

    @Override
    public void setView(BaseView view) {
        this.mView = (FloorHostHandleContract.View) view;
        this.mView.setPresenter(this);
    }

    /**
     * Callback handed to CardRequest.setCardResend; it receives the tid of the resent thread.
     */
    public interface CardResendListener {
        void callBack(String tid);
    }
}
