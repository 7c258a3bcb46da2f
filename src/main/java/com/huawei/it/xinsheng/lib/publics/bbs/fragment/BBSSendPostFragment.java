/*
 * Runs the ordinary forum post editor: it builds a form of title and content inputs, a poster
 * selector, a department picker, an attachment container and on/off switches, then fills it from a
 * passed draft, a stored draft or default values. Permissions from BbsAuthority for the current
 * section and type decide which controls and toolbar icons show, and are re-applied whenever the
 * section changes. Focus and text listeners keep the shared keyBoardView toolbar in step with the
 * active input and re-check the send button after each edit. On confirm the form is validated, and
 * requestData builds the request through getParams, which first copies the form into the shared
 * result draft via saveTo, then posts it and routes the reply to handleSuccess or handleFailed.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsSectionBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.BbsTypeBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.DepartmentBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.BbsAuthority;
import com.huawei.it.xinsheng.lib.publics.bbs.request.ForumUrl;
import com.huawei.it.xinsheng.lib.publics.bbs.view.FileContainer;
import com.huawei.it.xinsheng.lib.publics.bbs.view.KeyBoardListenerLinearLayout;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SelectDepartmentView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.SendByView;
import com.huawei.it.xinsheng.lib.publics.bbs.view.Switcher;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.FromShareDataBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.PhotoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.StringUtil;

/**
 * <p>普通发帖页</p>
 */
public class BBSSendPostFragment extends BaseBBSSendPostFragment {

    /**
     * Intent extra key read in onCreate; a non-empty value is later written into the title as
     * "#value#" with the cursor placed at the end.
     */
    public static final String TOPIC = "topic";

    protected SendByView mSendBy;
    protected Switcher mGuestVisible;
    protected Switcher mShared;
    protected Switcher mConcealable;
    protected KeyBoardListenerLinearLayout root;

    private SelectDepartmentView mSelectDepartmentView;
    private String topic;
    private ScrollView mScrollView;
    /**
     * Hides the toolbar's @ icon on broadcast; it is registered in onResume and unregistered in
     * onPause, so it only acts while the fragment is resumed.
     */
    private BroadcastReceiver mHideAtIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            keyBoardView.setAtIconVisible(View.GONE);
        }
    };
    /**
     * Share data taken from the "share_data" extra; when it holds images they are added to the
     * attachment container in initViewData, capped by the section's attachment limit.
     */
    private FromShareDataBean fromShareData;

    /**
     * ttype 0 is what saveTo later writes into the draft as its type, so subclasses that set
     * another value store drafts under that value.
     */
    public BBSSendPostFragment() {
        ttype = 0;
        token = R.id.post_f_tok;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTheme(R.style.DayTheme);
        Intent intent = getActivity().getIntent();
        // May be null when no topic was passed; initViewData only uses it when it is non-empty.
        topic = intent.getStringExtra(TOPIC);
        fromShareData = (FromShareDataBean) intent.getSerializableExtra("share_data");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bbs_send_post;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // The root must be a KeyBoardListenerLinearLayout because setSoftKeyboardListener
        // registers the keyboard show/hide callback on it.
        root = (KeyBoardListenerLinearLayout) inflate(getLayoutId());
        mScrollView = root.findViewById(R.id.bbs_sv);
        mSendBy = root.findViewById(R.id.send_by);
        mSelectDepartmentView = root.findViewById(R.id.department);
        mGuestVisible = root.findViewById(R.id.guest_visible);
        mShared = root.findViewById(R.id.shared);
        mConcealable = root.findViewById(R.id.allow_conceal);
        // The conceal switch is only offered when the current section allows POST_CONCEAL;
        // otherwise it stays hidden.
        boolean isAllowConceal = BbsAuthority.POST_CONCEAL.isAllowable(getSection());
        mConcealable.setVisibility(isAllowConceal ? View.VISIBLE : View.GONE);
        titleInput = root.findViewById(R.id.input_title_send_post_bbs);
        contentInput = root.findViewById(R.id.input_content_send_post_bbs);
        checkTitleInput();
        checkContentInput();

        fileContainer = root.findViewById(R.id.file_container);
        fileContainer.setFragment(this);

        keyBoardView = root.findViewById(R.id.face_layout);
        keyBoardView.setEditTextView(contentInput);
        // The @ icon starts hidden; setKeyBoardView turns it back on only when the content input
        // gains focus.
        keyBoardView.setAtIconVisible(View.GONE);

        // Focus is requested through a delayed post so it runs on the main thread after the
        // returned root has been attached, instead of on a view that is not yet on screen.
        titleInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                titleInput.requestFocus();
            }
        }, 100);

        return root;
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        // The title gets the title length limit and title mode; the content gets the content
        // limit, so the toolbar later shows the right word count for each.
        setEditListener(titleInput, titleLength, true, false);
        setEditListener(contentInput, contentLength, false, BbsAuthority.UPLOAD_MICROVIDEO.isAllowable(getSection(), getType()));
        setSoftKeyboardListener();

        mSendBy.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                // Opens the poster nickname list for the current mask; the choice comes back
                // through handleMyNickListReturn, which updates both the view and the draft.
                openMyNickList(mSendBy.getMaskId(), true);
                hideFaceView();
            }
        });
        // Changes to the department choice or the attachment list can change whether posting is
        // possible, so both re-evaluate the send button.
        if (mSelectDepartmentView != null) {
            mSelectDepartmentView.setOnUpdateListener(new SelectDepartmentView.OnUpdateListener() {
                @Override
                public void onUpdate() {
                    updateSendBtnState();
                }
            });
        }

        if (fileContainer != null) {
            fileContainer.setOnAttachChangeListener(new FileContainer.OnAttachChangeListener() {
                @Override
                public void onAttachChange() {
                    updateSendBtnState();
                }
            });
        }

        // Wraps the focus listener installed by setEditListener above so it still runs, and then
        // hides the @ icon on title focus; this must come after that call or the captured listener
        // would be null.
        final View.OnFocusChangeListener titleEditListener = titleInput.getOnFocusChangeListener();
        titleInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (titleEditListener != null) {
                    titleEditListener.onFocusChange(v, hasFocus);
                }
                if (hasFocus) {
                    keyBoardView.setAtIconVisible(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Broadcast.HIDE_AT_ICON.registerReceiver(mHideAtIconReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        Broadcast.unregisterReceiver(mHideAtIconReceiver);
    }

    @Override
    public void onSectionChange(BbsSectionBean section) {
        updateAuthority(section);
    }

    @Override
    public boolean isValid(boolean isAlert) {
        // The && chain stops at the first failing check, so with alerts on, only that first
        // failure is reported to the user.
        return isTitleValid(isAlert) && isContentValid(isAlert) && allowPostDept(isAlert);
    }

    private boolean allowPostDept(boolean isAlert) {
        // Passes when department posting is not enabled for this section and type, or when a
        // first-level department is chosen; e.g. enabled with nothing chosen gives false and, with
        // isAlert, a toast.
        boolean allow = (!allowPostDept() || mSelectDepartmentView.getFirstClass() != null);
        if (!allow && isAlert) {
            ToastEngine.$(R.string.pls_select_department);
        }
        return allow;
    }

    private boolean allowPostDept() {
        return BbsAuthority.POST_DEPT.isAllowable(getSection(), getType());
    }

    /**
     * <p>更新权限</p>
     *
     * @param section 当前板块
     */
    protected void updateAuthority(BbsSectionBean section) {
        // Only warns when the title already exceeds titleLength after a section change; the text
        // itself is not shortened.
        setFaceListener(section); //设置表情监听器
        if (titleInput != null && EditUtils.textLength(titleInput) > titleLength) {
            ToastEngine.$(R.string.title_too_long);
        }
        // The guest-visibility switch is shown only when the section allows POST_HIDE, and the
        // department picker only when department posting is allowed.
        setGuestVisible(BbsAuthority.POST_HIDE.isAllowable(section)); //设置游客可见性
        if (mSelectDepartmentView != null) {
            mSelectDepartmentView.setVisibility(allowPostDept() ? View.VISIBLE : View.GONE);
        }

        if (fileContainer != null) {
            fileContainer.filterAttach(section); //过滤可以上传的附件类型
            // Attachment types are filtered first and then the count limit applied, both taken
            // from the new section.
            fileContainer.setMaxNum(section.getAttach_maxNum()); //设置可以上传的附件数量
        }

        if (contentInput != null) {
            // The video icon is shown only while the content input has focus and micro video
            // upload is allowed; any other case hides it.
            if (contentInput.isFocused() && BbsAuthority.UPLOAD_MICROVIDEO.isAllowable(getSection(), getType())) {
                keyBoardView.setVideoIconVisible(View.VISIBLE);
            } else {
                keyBoardView.setVideoIconVisible(View.GONE);
            }
        }
    }

    /**
     * <p>初始化界面通过草稿</p>
     *
     * @param result 草稿内容
     */
    protected void initViewByDraft(DraftResult result) {
        // Setting the title here replaces any "#topic#" text written earlier in initViewData, so a
        // draft wins over a passed topic.
        titleInput.setText(result.getTitle());
        fillContentView(result.getContent());
        fillExtView(result.getExt());
        // The poster is looked up by the draft's mask id; a null lookup leaves the current poster
        // unchanged.
        Nick nick = queryBy(result.getMaskId());
        updateNickName(nick);
        if (fileContainer != null) {
            fileContainer.initData(result);
            fileContainer.update();
        }
        // Draft flags are strings; only "1" turns a switch on, so null or any other value leaves
        // it off.
        setGuestState("1".equals(result.getHide()));
        setConcealableState("1".equals(result.getConceal()));
    }

    /**
     * Puts the draft's content back into the editor; a thread type that stores more than the text
     * in it reads that here.
     */
    protected void fillContentView(String content) {
        if (content != null) {
            // Converts stored text into a spannable with expression images before showing it; null
            // content leaves the editor as it was.
            contentInput.setText(ExpressionManager.handleFaceSpanable(getActivity(), content));
        }
    }

    /**
     * <p>填充额外视图</p>
     *
     * @param ext 额外信息字符串
     */
    protected void fillExtView(String ext) {
    }

    /**
     * <p>更新昵称</p>
     *
     * @param nicks 昵称信息
     */
    protected void updateNickName(Nick nicks) {
        // Keeps the draft and the sender view in step; a null nick is ignored so both keep their
        // previous values.
        if (nicks != null) {
            result.setMaskId(nicks.getMaskId());
            result.setMaskName(nicks.getMaskName());
            mSendBy.setValue(nicks);
        }
    }

    /**
     * <p>我的昵称选择回调触发</p>
     *
     * @param result 我的昵称
     */
    @Override
    protected void handleMyNickListReturn(Nick result) {
        updateNickName(result);
    }

    /**
     * <p>提交失败回调</p>
     *
     * @param msg 错误信息
     */
    @Override
    protected void onFailed(String msg) {
        ToastEngine.$(msg);
    }

    /**
     * <p>提交成功回调</p>
     *
     * @param fid 板块ID
     * @param url 帖子地址
     */
    @Override
    protected void onSucceed(String fid, String url) {
        // Opens the new post's detail page from the returned url and section id, then closes this
        // editor and shows the success toast.
        openCardDetails(url, fid, "", ThreadType.UNKNOWN.value);
        finish();
        IntegralManager.toast(R.string.upload_status_seccessed);
    }

    /**
     * <p>点击确认执行动作</p>
     */
    @Override
    public void onConfirm() {
        if (isValid(true)) {
            // Sends only when every check passes; e.g. a section with fid "12" gives the argument
            // "forum_12".
            sendPost("forum_" + getSection().getFid());
        }
    }

    @Override
    public boolean isSaveToDraftBox() {
        // A draft is offered only when the form changed and at least the title or the content
        // would pass validation, checked without alerts.
        return hasChanged() && (isTitleValid(false) || isContentValid(false));
    }

    /**
     * <p>保存到草稿</p>
     *
     * @param result 草稿
     */
    @Override
    protected void saveTo(DraftResult result) {
        // Attachment paths and section are saved first, then the switch states as "1"/"0", the
        // title and content, the type from ttype, the user id, the current time in milliseconds
        // and markType "0".
        if (fileContainer != null) {
            fileContainer.saveAttachPaths(result);
        }
        saveSectionTo(result);
        result.setHide(getGuestState());
        result.setConceal(getConcealableState());
        result.setTitle(EditUtils.getText(titleInput));
        saveContentTo(result);
        result.setType(String.valueOf(ttype));
        result.setUid(String.valueOf(UserInfo.getUserId()));
        result.setcTime(String.valueOf(new Date().getTime()));
        result.setMarkType("0");
    }

    /**
     * Stores the editor's content in the draft; a thread type that stores more than the text
     * writes that here.
     */
    protected void saveContentTo(DraftResult result) {
        // Subclasses override this to store more than the plain text; the base version saves only
        // the editor text.
        result.setContent(EditUtils.getText(contentInput));
    }

    /**
     * <p>保存额外扩展信息到草稿</p>
     *
     * @param result 草稿
     */
    @Override
    protected void saveExtTo(DraftResult result) {

    }

    /**
     * <p>初始化视图数据</p>
     */
    @Override
    protected void initViewData() {
        // Fill order matters: topic first, then a draft that may overwrite it, then permissions so
        // the filled switches get the right visibility, and shared images last so the attachment
        // limit is known.
        super.initViewData();
        if (!TextUtils.isEmpty(topic)) {
            titleInput.setText("#" + topic + "#");
            titleInput.setSelection(titleInput.length());
        }
        // Draft source precedence: the draft opened from the draft box, else a stored draft for
        // this editor, else defaults from initDraftData.
        if (isFromDraftBox) {
            initViewByDraft(result);
        } else {
            DraftResult draft = getDraft();
            if (draft != null) {
                initViewByDraft(draft);
            } else {
                initDraftData();
            }
        }
        updateAuthority(getSection());
        if (fromShareData!=null&&fromShareData.isImgType()) {
             int maxNum = getSection().getAttach_maxNum();
             List<String> imageList = fromShareData.getFilePathList(getActivity());
             int imageListSize = imageList.size();
             // A limit of 0 means no cap; e.g. limit 3 with 5 images adds 3, limit 0 with 5 adds
             // 5, limit 9 with 5 adds 5.
             int size = maxNum==0||imageListSize<maxNum ? imageListSize : maxNum;
             ArrayList<PhotoBean> photos = new ArrayList<>();
             for (int i = 0; i < size; i++) {
                 String filePath = imageList.get(i);
                 PhotoBean bean = new PhotoBean(filePath);
                  photos.add(bean);
             }
             if (fileContainer != null) {
                 fileContainer.addImages(photos);
             }
        }
    }

    protected void initDraftData() {
        // Defaults the poster to the current nickname and takes board and category from the
        // current section and type, each only when non-null.
        result.setMaskId(NickInfo.getMaskId());
        result.setMaskName(NickInfo.getMaskName());
        Nick nick = queryBy(result.getMaskId());
        updateNickName(nick);
        BbsSectionBean section = getSection();
        if (section != null) {
            result.setFid(section.getFid());
            result.setBoardName(section.getName());
        }
        BbsTypeBean type = getType();
        if (type != null) {
            result.setTclass(type.getId());
            result.setTclassName(type.getName());
        }
    }

    @Override
    protected void performPv() {

    }

    @Override
    protected Map<String, String> getParams(List<String> attachIds) {
        Map<String, String> params = new HashMap<>();
        // Copies the current form into result first, so every value read below reflects what is on
        // screen at send time.
        saveTo(result);

        params.put("attachId", getAttachInfo(attachIds));   //附件标识
        params.put("topicType", getThreadType().getType());   //主题类型
        params.put("timestamp", String.valueOf(timestamp));   //时间戳
        // Title and content are URL-encoded before sending; the other fields go as stored in the
        // draft.
        params.put("title", StringUtil.encodeURL(result.getTitle()));  //标题
        params.put("content", StringUtil.encodeURL(result.getContent())); //内容
        params.put("fid", result.getFid());         //板块ID
        params.put("tclass", result.getTclass());   //分类ID
        params.put("maskId", result.getMaskId());   //马甲ID
        params.put("maskName", result.getMaskName());   //马甲名称
        params.put("mModel", SystemInfo.getDeviceName(result.getMaskId())); //机型
        params.put("hide", result.getHide());  //游客可见
        params.put("conceal", result.getConceal()); //允许隐藏
        // Department codes are sent only when department posting is allowed and a level is chosen;
        // the second level is added independently of the first.
        if (allowPostDept() && mSelectDepartmentView != null) {
            DepartmentBean department = mSelectDepartmentView.getFirstClass();
            if (department != null) {
                params.put("deptCode1", department.deptCode);
                params.put("deptCode1Text", department.deptName);
            }
            DepartmentBean secondCode = mSelectDepartmentView.getSecondClass();
            if (secondCode != null) {
                params.put("deptCode2", secondCode.deptCode); //二级部门
                params.put("deptCode2Text", secondCode.deptName);
            }
        }
        BbsTypeBean type = getType();
        // A null-type category overrides the tclass put above with an empty string.
        if (type != null && type.isNullType()) {
            params.put("tclass", "");
        }
        // Subclass fields are added last, so they can also replace any common field set above.
        setParams(params);
        return params;
    }

    /**
     * Lets a thread type add its own fields to the request after the common ones.
     */
    protected void setParams(Map<String, String> params) {
    }

    @Override
    public void requestData(List<String> attachIds) {
        Map<String, String> params = getParams(attachIds);
        // A reply whose string form is empty reaches neither handleSuccess nor handleFailed;
        // errors always go to handleFailed with the message.
        Requester.reqJson(getContext(), ForumUrl.add(), params, new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                String res = response.toString();
                if (!TextUtils.isEmpty(res)) {
                    handleSuccess(res);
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
     * <p>设置编辑框的监听器</p>
     *
     * @param et    编辑框
     * @param isTitle 是否为标题
     */
    protected void setEditListener(final EditText et, final int maxLength, final boolean isTitle, final boolean allowUploadMicroVideo) {
        // On any focus change the expression panel closes; gaining focus sets up the toolbar for
        // this input, losing it hides the word count and the expression icon.
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                keyBoardView.hideFaceView();
                if (b) {
                    setKeyBoardView(isTitle, et, maxLength);
                } else {
                    keyBoardView.hideWordNumber();
                    keyBoardView.setFaceIconVisible(View.GONE);
                }

                // For the content input the video icon follows focus and permission, and on focus
                // the view scrolls by the title's height so the content box moves to the top.
                if (et == contentInput) {
                    boolean showVideoIcon = b && BbsAuthority.UPLOAD_MICROVIDEO.isAllowable(getSection(), getType());
                    keyBoardView.setVideoIconVisible(showVideoIcon ? View.VISIBLE : View.GONE);
                    if (b) {
                        int measuredHeight = titleInput.getMeasuredHeight();
                        mScrollView.smoothScrollTo(0, measuredHeight);
                    }
                }

                updateSendBtnState();
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                // count is the number of characters just inserted, so 1 means a single typed
                // character; pastes and deletions skip the subject search and the @ check.
                if (count == 1) {
                    keyBoardView.hideFaceView();
                    SubjectSearchDialog.show(getContext(), et, start);

                    if (et == contentInput) {
                        // Guards the index before reading the inserted character; typing '@' in
                        // the content opens the friend list.
                        if (start >= 0 && start < charSequence.length()) {
                            char c = charSequence.charAt(start);
                            if (c == '@') {
                                openAtFriendList(true);
                            }
                        }
                    }
                }

                // The word counter updates on every change, but only for inputs with a positive
                // length limit.
                int length = charSequence.length();
                if (maxLength > 0) {
                    keyBoardView.setWordNumber(length, maxLength);
                }

                updateSendBtnState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setKeyBoardView(boolean isTitle, EditText et, int maxLength) {
        // Attachments are offered only in the content and only when the section allows
        // UPLOAD_ATTACH; photo and expression icons are for content only, topics for both.
        keyBoardView.setAttachIconVisible(isTitle || !BbsAuthority.UPLOAD_ATTACH.isAllowable(getSection()) ? View.GONE : View.VISIBLE);
        keyBoardView.setPhotoIconVisible(isTitle ? View.GONE : View.VISIBLE);
        keyBoardView.setFaceIconVisible(isTitle ? View.GONE : View.VISIBLE);
        keyBoardView.setTopicIconVisible(View.VISIBLE);
        keyBoardView.setInputBox(et);
        if (maxLength > 0) {
            keyBoardView.setWordNumber(et.length(), maxLength);
        }

        if (et == contentInput) {
            keyBoardView.setAtIconVisible(View.VISIBLE);
        }
    }

    /**
     * <p>键盘弹出、关闭监听事件</p>
     */
    protected void setSoftKeyboardListener() {
        // Closes the expression panel when the soft keyboard opens so the two are not shown
        // together.
        root.setOnkeyBoardChangeListener(new KeyBoardListenerLinearLayout.keyBoardChangeListener() {
            @Override
            public void keyState(boolean isShow) {
                if (isShow) {
                    keyBoardView.hideFaceView();
                }
            }
        });
    }


    //<editor-fold desc="开关状态">
    protected void setGuestVisible(boolean visible) {
        // Switch states are written as "1"/"0" strings, matching what initViewByDraft reads back
        // with "1".equals.
        mGuestVisible.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setSharedVisible(boolean visible) {
        mShared.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setGuestState(boolean state) {
        mGuestVisible.setState(state);
    }

    protected String getGuestState() {
        return mGuestVisible.getState() ? "1" : "0";
    }

    protected void setSharedState(boolean state) {
        mShared.setState(state);
    }

    protected String getSharedState() {
        return mShared.getState() ? "1" : "0";
    }

    protected String getConcealableState() {
        return mConcealable.getState() ? "1" : "0";
    }

    protected void setConcealableState(boolean state) {
        mConcealable.setState(state);
    }
    //</editor-fold>

}
