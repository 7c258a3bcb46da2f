/*
 * Reply form for a card post. onCreate fills fields from a draft when isFromDraftBox is set,
 * otherwise from the launching intent. initContentView inflates the form, initViewListener wires
 * the inputs, and initViewData seeds the draft, mask and section permissions. onConfirm checks
 * content and defers to CardRequest.isNickexposure, whose callback gathers attachments and calls
 * sendPost. requestData posts getParams to ForumUrl.reply() and keeps the returned pid and attach
 * array, which onSucceed hands back as the activity result. The shared DraftResult result carries
 * mask, fid and tid between these steps, and the content sent and returned is the typed text with
 * the summary appended.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.cache.BbsCache;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.AnswerActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.util.PostType;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;
import z.td.component.utils.StringUtil;

/**
 * 回复卡片贴
 */
public class BBSReplyCardFragment extends BaseBBSSendPostFragment {

    /**
     * 帖子摘要
     */
    protected String adduction = "";

    /**
     * 所属讨论区ID
     */
    protected String defaultFid;
    /**
     * 所属讨论区tclass
     */
    protected String defaultTClass;
    /**
     * 实名回复
     */
    protected boolean realNameReply;

    /**
     * 实名贴
     */
    protected boolean isTrueName;

    /**
     * Only "1" makes onCreate read photos from the intent. The intent value replaces this default
     * and may be null.
     */
    protected String weekend = "0";

    protected BbsSectionBean mSection;
    /**
     * PK贴
     */
    protected String mPkYesOrNo;
    /**
     * 是否选择值
     */
    protected String hasChoose;

    protected View root;
    protected SendByView sendByView;

    protected String faceUrl;

    /**
     * 卡片id
     */
    protected String cardId;
    /**
     * 卡片标题
     */
    protected String cardTitle;
    /**
     * 回复成功后返回的pid
     */
    protected String pid;
    /**
     * 上传成功后返回的attach数据数组
     */
    protected JSONArray attachArray;
    /**
     * 附件路径列表
     */
    protected ArrayList<String> attachList;

    protected ArrayList<PhotoBean> photos;

    public BBSReplyCardFragment() {
        super();
        // Type 1 here. initContentView changes the hint and hides the mask selector only for ttype
        // 11.
        ttype = 1;
        token = R.id.reply_f_tok;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //强制使用白天模式
        getActivity().setTheme(R.style.DayTheme);
        // The draft path restores only section, title, fid and tclass. Intent-only fields such as
        // cardId, mPkYesOrNo and the real-name flags keep their defaults.
        if (isFromDraftBox) {
            mSection = BbsCache.getAll().getSectionById(result.getFid());
            cardTitle = result.getTitle();
            defaultFid = result.getFid();
            defaultTClass = result.getTclass();
        } else {
            Intent intent = getActivity().getIntent();
            defaultFid = intent.getStringExtra("fid");
            defaultTClass = intent.getStringExtra("tclass");
            isTrueName = intent.getBooleanExtra("isTrueName", false);
            realNameReply = intent.getBooleanExtra("realNameReply", false);
            mPkYesOrNo = intent.getStringExtra("PkYesOrNo");
            hasChoose = intent.getStringExtra("hasChoose");
            cardId = intent.getStringExtra("tid");
            cardTitle = intent.getStringExtra("title");
            adduction = intent.getStringExtra("adduction_content");
            weekend = intent.getStringExtra("weekend");
            if ("1".equals(weekend)) {
                // The cast is unchecked, and photos stay null unless weekend is "1".
                photos = (ArrayList<PhotoBean>) intent.getSerializableExtra("weekend_photos");
            }
            // When the cache is unavailable, mSection stays null, and the permission and attach
            // code later receives null.
            if (BbsCache.getAll().isAvailable()) {
                if (!TextUtils.isEmpty(defaultFid)) {
                    mSection = BbsCache.getAll().getSectionById(defaultFid);
                } else {
                    // Without a fid, the first cached section is used.
                    mSection = BbsCache.getAll().getSectionByIndex(0);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs_replycard;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        root = inflate(getLayoutId());
        //选择匿名信息
        sendByView = root.findViewById(R.id.send_by);
        contentInput = root.findViewById(R.id.input_content_send_post_bbs);
        if (ttype == 11) {
            contentInput.setHint(getResources().getString(R.string.card_i_want_to_said_idea));
            sendByView.setVisibility(View.GONE);
        }
        checkTitleInput();
        checkContentInput();
        fileContainer = root.findViewById(R.id.file_container);
        fileContainer.setFragment(this);
        fileContainer.update();
        // The photos given for the weekend case are preloaded as images.
        if (photos != null && !photos.isEmpty()) fileContainer.addImages(photos);
        keyBoardView = root.findViewById(R.id.face_layout);
        keyBoardView.setEditTextView(contentInput);

        // Opens the keyboard after 300 ms. The null check skips this if the fragment has been
        // detached by then.
        getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    SoftInputUtil.showSoftInput(getActivity(), contentInput);
                }
            }
        }, 300);

        // titleInput is not assigned in this class. When it is null, the content field takes focus
        // after 100 ms.
        if (titleInput == null) {
            contentInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentInput.requestFocus();
                }
            }, 100);
        }
        return root;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        setSendByListener();
        setFaceListener();
        if (titleInput != null) {
            setEditListener(titleInput, titleLength);
        }
        setEditListener(contentInput, contentLength);
        fileContainer.setOnAttachChangeListener(new FileContainer.OnAttachChangeListener() {
            @Override
            public void onAttachChange() {
                // Attachment changes recompute the button with showToast false, so no toast
                // appears while editing.
                getReplyActivity().setSendBtnEnabled(isValid(false));
            }
        });
        if (!TextUtils.isEmpty(mPkYesOrNo)) {
            //PK贴隐藏@人、贴图、上传附件功能
            keyBoardView.setAtIconVisible(View.GONE);
            keyBoardView.setAttachIconVisible(View.GONE);
            keyBoardView.setPhotoIconVisible(View.GONE);
        }
    }

    /**
     * Seeds a fresh draft from the intent fields. The mask comes from NickInfo until
     * updateNickName replaces it.
     */
    protected void initDraftData() {//初始化草稿数据
        result.setTid(cardId);
        result.setFid(defaultFid);
        result.setTclass(defaultTClass);
        result.setPkYesOrNo(mPkYesOrNo);
        result.setMaskId(NickInfo.getMaskId());//初始化
        result.setMaskName(NickInfo.getMaskName());//初始化
    }

    /**
     * 发送回复
     */
    private void performhandleConfirmEvent() {
        // The attachment paths are snapshotted for onSucceed, and attachArray is cleared so a
        // previous response's array is not returned.
        attachList = fileContainer.getAttachPathArray();
        attachArray = null;
        // The second argument is true exactly when there is no summary.
        sendPost("forum_" + result.getFid(), (TextUtils.isEmpty(adduction)));
    }

    private AnswerActivity getReplyActivity() {
        return (AnswerActivity) getActivity();
    }

    @Override
    public boolean isValid(boolean showToast) {
        // A reply needs only valid content; there is no title check.
        return isContentValid(showToast);
    }

    @Override
    public boolean isSaveToDraftBox() {
        // Saves a draft only if something changed and the content passes, checked without toasts.
        return hasChanged() && isContentValid(false);
    }

    @Override
    public void onConfirm() {
        if (isValid(true)) {
            // Posting is deferred to the runnable passed to isNickexposure along with the current
            // mask and tid.
            CardRequest.isNickexposure(new Runnable() {
                @Override
                public void run() {
                    performhandleConfirmEvent();
                }
            }, getActivity(), result.getMaskId(), result.getTid(), "1", "");
        }
    }

    @Override
    protected void saveTo(DraftResult result) {
        // The draft title is the card's title, not user input.
        result.setTitle(cardTitle);
        result.setContent(EditUtils.getText(contentInput));
        result.setUid("" + UserInfo.getUserId(-2));
        result.setType(String.valueOf(ttype));
        // The creation time is stored as epoch milliseconds.
        result.setcTime(String.valueOf(new Date().getTime()));
        result.setMarkType("0");
        //保存：马甲
        result.setMaskId(sendByView.getMaskId());
        result.setMaskName(sendByView.getMaskName());
        /*==附件+图片处理==*/
        fileContainer.saveAttachPaths(result);
        result.setFid(defaultFid);
        result.setTclass(defaultTClass);
    }

    @Override
    protected void saveExtTo(DraftResult result) {

    }

    /**
     * 根据板块信息更新贴图+附件功能
     */
    protected void updateAuthority() {
        // mSection may be null here; only the max-count call is guarded.
        setFaceListener(mSection);
        fileContainer.filterAttach(mSection);
        if (mSection != null) {
            fileContainer.setMaxNum(mSection.getAttach_maxNum());
        }
        if (!TextUtils.isEmpty(mPkYesOrNo)) {
            //PK贴隐藏@人、贴图、上传附件功能
            keyBoardView.setAtIconVisible(View.GONE);
            keyBoardView.setAttachIconVisible(View.GONE);
            keyBoardView.setPhotoIconVisible(View.GONE);
        }
        //微视频
        boolean allowShake = TextUtils.isEmpty(mPkYesOrNo) && BbsAuthority.UPLOAD_MICROVIDEO.isAllowable(defaultFid, defaultTClass);
        keyBoardView.setVideoIconVisible(allowShake ? View.VISIBLE : View.GONE);
    }

    protected void initAdductionView() {
        if (!TextUtils.isEmpty(adduction)) {
            TextView sAdduction = root.findViewById(R.id.tv_sadduction);
            sAdduction.setText(ExpressionManager.handleFaceSpanable(getActivity(), adduction));
            sAdduction.setVisibility(View.VISIBLE);
            // After display, the summary gets a leading newline so getContent appends it on its
            // own line. For example, "Nice" becomes "Nice\nSummary"; a second call would add
            // another newline.
            adduction = TextUtils.concat("\n", adduction).toString();
        }
    }

    protected void initViewByDraft(DraftResult result) {
        if (!TextUtils.isEmpty(result.getContent())) {
            contentInput.setText(ExpressionManager.handleFaceSpanable(getActivity(), result.getContent()));
        }
        if (fileContainer != null) {
            fileContainer.initData(result);
            fileContainer.update();
        }
    }

    protected void updateNickName(Nick nickObj) {
        if (nickObj != null) {
            // Real-name replies replace the chosen mask with the queryTrueName result.
            if (isTrueName || realNameReply) {
                nickObj = queryTrueName();
            }
            sendByView.setValue(nickObj);
            result.setMaskId(nickObj.getMaskId());//更新：存草稿
            result.setMaskName(nickObj.getMaskName());//更新：存草稿
            faceUrl = nickObj.getFaceUrl();
            // hasChoose is overwritten only when the nick supplies a non-empty value.
            if (!TextUtils.isEmpty(nickObj.getHasChoose())) {
                hasChoose = nickObj.getHasChoose();
            }
        }
    }

    @Override
    protected void onFailed(String msg) {
        // An empty server message falls back to the generic upload-failed string.
        ToastEngine.$(TextUtils.isEmpty(msg) ? ResourceUtil.getString(R.string.suggestion_upload_failed) : msg);
    }

    @Override
    protected void handleMyNickListReturn(Nick myNick) {
        updateNickName(myNick);
    }

    @Override
    protected void onSucceed(String topicId, String url) {
        IntegralManager.toast();
        // A draft reply opens the card details. Otherwise the reply data is returned to the caller
        // through the activity result.
        if (isFromDraftBox) {
            String topicType = PostType.getTopicType(ParseUtils.parseInt(result.getType()));
            openCardDetails(url, result.getTid(), "", topicType);
        } else {
            Intent data = new Intent();
            data.putExtra("pid", pid);
            data.putExtra("content", getContent());
            data.putExtra("maskId", result.getMaskId());
            data.putExtra("maskName", result.getMaskName());
            data.putExtra("faceUrl", faceUrl);
            data.putExtra("uid", result.getUid());
            data.putStringArrayListExtra("attach", attachList);
            // The PK extras are added whenever mPkYesOrNo is non-null, including an empty string.
            if (mPkYesOrNo != null) {
                data.putExtra("hasChoose", hasChoose);
                data.putExtra("PkYesOrNo", mPkYesOrNo);
            }
            // An empty string is sent when the response carried no attach array.
            String strAttach = "";
            if (attachArray != null) {
                strAttach = attachArray.toString();
            }
            data.putExtra("attachStr", strAttach);
            getActivity().setResult(Activity.RESULT_OK, data);
        }
        finish();
    }

    private void updateByAllowPostAttach(boolean allowPostAttach) {
        // The attach icon appears only for non-PK replies with attach permission.
        boolean allowPostAttachIcon = TextUtils.isEmpty(mPkYesOrNo) && allowPostAttach;
        keyBoardView.setAttachIconVisible(allowPostAttachIcon ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        if (isFromDraftBox) {
            initViewByDraft(result);
        } else {
            initDraftData();
            //显示摘要
            initAdductionView();
        }
        // The mask id comes from the restored draft or from initDraftData, depending on the branch
        // above.
        Nick nickObj = queryBy(result.getMaskId());
        //更新 马甲
        updateNickName(nickObj);
        //更新 权限 图片+附件等
        updateAuthority();

        // This runs after updateAuthority, so this call decides the attach icon's final
        // visibility.
        updateByAllowPostAttach(BbsAuthority.UPLOAD_ATTACH.isAllowable(mSection));
    }

    /**
     * Typed text plus the newline-prefixed summary, if any.
     */
    protected String getContent() {
        String content = EditUtils.getText(contentInput);
        if (!TextUtils.isEmpty(adduction)) {
            content += adduction;
        }
        return content;
    }

    @Override
    protected Map<String, String> getParams(List<String> attachList) {
        //发帖前保存
        saveTo(result);
        Map<String, String> posts = new HashMap<>();
        posts.put("attachId", getAttachInfo(attachList));
        posts.put("timestamp", String.valueOf(timestamp));
        // The URL-encoded content includes the appended summary.
        posts.put("content", StringUtil.encodeURL(getContent()));
        posts.put("tid", result.getTid());
        posts.put("maskId", result.getMaskId());
        posts.put("maskName", result.getMaskName());
        posts.put("mModel", SystemInfo.getDeviceName(result.getMaskId()));
        // pk may be null for non-PK replies.
        posts.put("pk", mPkYesOrNo);
        // Subclass fields are added last and can override the common ones.
        setParams(posts);
        return posts;
    }

    /**
     * Lets a reply type add its own fields to the request after the common ones.
     */
    protected void setParams(Map<String, String> params) {
    }

    @Override
    public void requestData(List<String> attachList) {
        Requester.reqJson(getContext(), ForumUrl.reply(), getParams(attachList), new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                String audit = jsonObject.optString("audit");
                // When audit is "0", the desc message is shown and the screen closes without
                // handleSuccess.
                if ("0".equals(audit)) {
                    ToastEngine.$(jsonObject.optString("desc"));
                    finish();
                } else {
                    //楼中楼回复需要的数据
                    pid = jsonObject.optString("pid");
                    attachArray = jsonObject.optJSONArray("attach");
                    String code = jsonObject.toString();
                    if (!TextUtils.isEmpty(code)) {
                        handleSuccess(code);
                    }
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                handleFailed(msg);
            }
        });
    }


    /**
     * 设置回复匿名
     */
    protected void setSendByListener() {
        sendByView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Real-name replies block mask switching and show a toast instead.
                if (isTrueName || realNameReply) {
                    ToastEngine.$(R.string.card_true_name);
                } else {
                    openNickList_reply(sendByView.getMaskId(), result.getTid());
                }
            }
        });
    }

    /**
     * 监听输入框
     * 1、输入@时打开联系人列表
     * 2、隐藏贴图框
     */
    protected void setEditListener(final EditText et, final int wordNumber) {
        // Each call rebinds the keyboard to et, so the last call wins; initViewListener binds
        // contentInput last.
        keyBoardView.hideFaceView();
        keyBoardView.setInputBox(et);
        keyBoardView.setTopicIconVisible(View.VISIBLE);
        // A wordNumber of zero or less turns the counter off.
        if (wordNumber > 0) {
            keyBoardView.setWordNumber(0, wordNumber);
        }
        keyBoardView.setFaceIconVisible(View.VISIBLE);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getReplyActivity().setSendBtnEnabled(isValid(false));
                if (wordNumber > 0) {
                    keyBoardView.setWordNumber(s.length(), wordNumber);
                }
                // Only single-character inserts trigger the face hide, topic search and @ check; a
                // multi-character paste skips them.
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), et, start);
                    //标题框不查询联系人列表
                    if (et == contentInput) {
                        // Bounds-checked, e.g. typing "@" at index 5 gives start 5 and charAt(5)
                        // == '@', which opens the contact list.
                        if (start >= 0 && start < s.length() && s.charAt(start) == '@') {
                            //查询联系人列表
                            openAtFriendList(true);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected void setFaceListener() {
        super.setFaceListener(mSection);
        // PK贴不能上传附件
        boolean allowPostAttach = (TextUtils.isEmpty(mPkYesOrNo) && BbsAuthority.UPLOAD_ATTACH.isAllowable(mSection));
        keyBoardView.setAttachIconVisible(allowPostAttach ? View.VISIBLE : View.GONE);
    }
}
