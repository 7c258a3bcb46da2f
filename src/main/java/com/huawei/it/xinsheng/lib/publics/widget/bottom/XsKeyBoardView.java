/*
 * A bottom input bar for composing comments that routes its tool icons (emoji, @, attachment,
 * photo, topic, video, nickname) either to local panel changes or to a host-supplied CallBack.
 * Emoji input uses one of two panels: the paged FuncLayout when the emoji config switch and the
 * custom-emoticon attribute are both on, otherwise the simpler FaceView. The same condition
 * decides which panel gets shown, hidden and handed the target EditText. The host must attach an
 * EditText through setEditTextView, setEditListener or setInnerEdit so the active panel knows
 * where to insert. The nickname picker fetches its list over the network on first use, may filter
 * it by circle membership, and keeps it in nickList, while a text watcher recounts big emoticons
 * to enforce the per-text limit.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.emoji.UserEmojiActivity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.adapter.PageSetAdapter;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.EmoticonPageSetEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.bean.PageSetEntity;
import com.huawei.it.xinsheng.lib.publics.app.emoji.dialog.EmojiDownloadDialog;
import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.EmoticonClickListener;
import com.huawei.it.xinsheng.lib.publics.app.emoji.manager.EmojiCache;
import com.huawei.it.xinsheng.lib.publics.app.emoji.utils.SimpleCommonUtils;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonsIndicatorView;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonsToolBarView;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.EmoticonsViewPager;
import com.huawei.it.xinsheng.lib.publics.app.emoji.view.FuncLayout;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.bbs.view.NickView;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Emoticon;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EmoticonsKeyboardUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.request.module.SpaceRequestHelper;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;
import com.huawei.it.xinsheng.lib.publics.widget.face.FaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SPUtils;
import z.td.component.utils.SoftInputUtil;

/**
 * 底部聊天组件。
 *
 */
public class XsKeyBoardView extends LinearLayout implements View.OnClickListener,
        EmoticonsViewPager.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener,
        FuncLayout.OnFuncChangeListener {
    /**
     * Key under which the emoticon panel is registered in customFace; addFuncView and showFuncView
     * must use the same value for the panel to be found again.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    /**
     * Non-greedy capture of the text between "[emoticon:::" and "]"; for "[emoticon:::12]" group 1
     * is "12", which updateEmoticonCount parses as an attachment id.
     */
    private static final String PATTERN_EMOTICON = "\\[emoticon:::(.*?)\\]";
    /**
     * The click listener refuses to insert another Emoticon once emoticonCount has reached this
     * value, so at most five big emoticons can be added through the panel.
     */
    private static final int EMOTICON_LIMIT_NUM = 5;
    /**
     * Preference key for whether the video hint may still show; it is stored in a preference file
     * named "video_hint_" plus the current user id, so each user has their own flag.
     */
    private static final String KEY_FIRST_CLICK_VIDEO_HINT = "is_first_click_video_hint";
    private FaceView faceView;
    private ImageView mFaceIV, mAtIV, mAttachIV, mPhotoIV, mVideoIV, mTopicIV;
    private View mVideoHint;
    private TextView mWordNumberTv;
    private TextView btnSend;
    private EditText mInputBox;
    private PageSetAdapter commonAdapter;
    /**
     * The same list instance is handed to commonAdapter, so notifyCustomData clears and refills it
     * in place and then notifies the adapter rather than replacing the list.
     */
    private ArrayList<PageSetEntity> mEmojiPageList = new ArrayList<>();
    private FuncLayout customFace;
    private EmoticonsViewPager mEmoticonsViewPager;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private EmoticonsToolBarView mEmoticonsToolBarView;
    private Context mContext;
    /**
     * Every use is null-checked, so taps on @, photo, attachment and video reach no host code
     * until setCallBack is called.
     */
    private CallBack mCallBack;

    /**
     * 表情个数（最多有5个显示）
     */
    private int emoticonCount;
    private LinearLayout nickWrapper;
    private FlexboxLayout nickContainer;
    private NickView nickView;
    /**
     * Currently chosen nickname; setNick updates it, including when a label in the picker is
     * tapped.
     */
    private Nick curNick;
    /**
     * Starts as the immutable empty list and is replaced only by a non-empty response, so an empty
     * or failed load leaves it empty and the next tap on the nick view requests again.
     */
    private List<Nick> nickList = Collections.emptyList();
    /**
     * -1 means no paper is set; any other value makes the nickname request use type "3", and the
     * value is always sent as a string, so "-1" is sent in the forum and default cases.
     */
    private int infoId = -1;
    private String sortId = "";
    // 论坛
    private String circleId = "";
    private String tid = "";
    /**
     * Sent unchanged with the nickname list request; no code here assigns pk or series, so both go
     * out as empty strings.
     */
    private String pk = "";
    /**
     * Recomputed each time the picker opens: "3" when a paper id is set, otherwise "2" when
     * circleId is non-empty, otherwise "1".
     */
    private String type;
    private String series = "";
    /**
     * Built-in edit row with its own field and send button; it stays in the layout's initial state
     * until setInnerEdit makes it visible.
     */
    private LinearLayout editSendLayout;
    private EditText editText;
    private Button sendBtn;
    private boolean isLive = false;
    /**
     * Created lazily on the first load and reused for every later request.
     */
    private ProgressDialog progressDialog;
    /**
     * 实名制评论
     */
    private boolean realComment;
    /**
     * Read from styled attribute index 0 with default false, and settable through
     * setShowDefaultEmoticon.
     */
    private boolean mShowDefaultEmoticon;
    /**
     * Attribute index 2, default true. Together with the emoji config switch it selects customFace
     * over faceView everywhere, and it also gates loading the custom and downloaded emoji sets.
     */
    private boolean mShowCustomEmoticon;
    /**
     * Attribute index 1, default true. It controls whether the download tool button is added and
     * whether the "updated" variants of the face and add icons may appear.
     */
    private boolean mShowDownloadEmoticonIcon;

    public XsKeyBoardView(Context context) {
        this(context, null);
    }

    public XsKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read by position, not by name, so the declared order in the styleable must
     * match indices 0, 1 and 2. initView must run first because initFuncView registers the
     * emoticon panel on customFace, which initView looks up.
     */
    public XsKeyBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XsKeyBoardView);
        mShowDefaultEmoticon = typedArray.getBoolean(0, false);
        mShowCustomEmoticon = typedArray.getBoolean(2, true);
        mShowDownloadEmoticonIcon = typedArray.getBoolean(1, true);
        mContext = context;
        typedArray.recycle();

        initView();
        initFuncView();
    }

    /**
     * Keeps the flag here and also forwards it to faceView.
     */
    public void setLive(boolean live) {
        this.isLive = live;
        if (faceView != null) {
            faceView.setLive(live);
        }
    }

    /**
     * Clears the nick view's popup state and collapses the picker; most tool actions call it first
     * so the picker never stays open under another panel.
     */
    public void hideNickLayout() {
        nickView.setPopup(false);
        nickWrapper.setVisibility(GONE);
    }

    /**
     * When true, tapping the nick view shows a toast instead of opening the picker.
     */
    public void setRealComment(boolean realComment) {
        this.realComment = realComment;
    }

    /**
     * A paper context; any infoId other than -1 makes the nickname request use type "3".
     */
    public void setPaper(String sortId, int infoId) {
        this.sortId = sortId;
        this.infoId = infoId;
    }

    /**
     * A forum context; a non-empty circleId yields request type "2" and allows membership
     * filtering of the fetched nicknames.
     */
    public void setForum(String circleId, String tid) {
        this.circleId = circleId;
        this.tid = tid;
    }

    /**
     * Reuses one dialog instance and only resets its message and shows it on each call.
     */
    private void startLoading() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(getContext());
        }
        progressDialog.setMessage(R.string.xs_loading);
        DialogUtil.showDialogSafe(progressDialog);
    }

    private void endLoading() {
        DialogUtil.closeDialogSafe(progressDialog);
    }

    public void setHwaToken(int hwaToken) {
    }

    /**
     * Inflates the layout into this view and binds every icon's click to onClick. The topic icon
     * is hidden immediately when the subject feature is off in config.
     */
    private void initView() {
        View view = ResourceUtil.inflate(mContext, R.layout.xinsheng_facekeyboard_layout, this);
        mFaceIV = (ImageView) view.findViewById(R.id.motion);
        mAtIV = (ImageView) view.findViewById(R.id.at);
        mAttachIV = (ImageView) view.findViewById(R.id.attachment);
        mPhotoIV = (ImageView) view.findViewById(R.id.iv_photo);
        mTopicIV = (ImageView) view.findViewById(R.id.topic);
        mVideoIV = (ImageView) view.findViewById(R.id.video);
        mVideoHint = view.findViewById(R.id.video_hint);
        btnSend = (TextView) view.findViewById(R.id.btn_send);
        if (!ConfigInfoManager.Companion.isOpenSubject()) {
            mTopicIV.setVisibility(View.GONE);
        }
        mWordNumberTv = (TextView) view.findViewById(R.id.word_number);

        mFaceIV.setOnClickListener(this);
        mAtIV.setOnClickListener(this);
        mAttachIV.setOnClickListener(this);
        mPhotoIV.setOnClickListener(this);
        mTopicIV.setOnClickListener(this);
        mVideoIV.setOnClickListener(this);
        editSendLayout = (LinearLayout) view.findViewById(R.id.edit_send_layout);
        editText = (EditText) view.findViewById(R.id.et);
        sendBtn = (Button) view.findViewById(R.id.bt_send);

        customFace = (FuncLayout) view.findViewById(R.id.custom_face);
        faceView = (FaceView) view.findViewById(R.id.face);
        initEmoticonsEditText();

        nickView = (NickView) view.findViewById(R.id.send_by);
        nickWrapper = (LinearLayout) view.findViewById(R.id.nick_wrapper);
        nickContainer = (FlexboxLayout) view.findViewById(R.id.nick_container);
        // Wrapping lets nickname labels flow onto further rows instead of overflowing one line.
        nickContainer.setFlexWrap(FlexWrap.WRAP);
        nickView.setOnClickListener(this);
    }

    public void setNick(Nick nick) {
        this.curNick = nick;
        nickView.setValue(nick);
        nickView.setVisibility(VISIBLE);
    }

    public Nick getNick() {
        return this.curNick;
    }

    /**
     * Makes the inner edit field focusable by touch and requests focus for it at construction
     * time.
     */
    private void initEmoticonsEditText() {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    protected void initFuncView() {
        initEmoticonFuncView();
    }

    /**
     * Builds the emoticon panel and sets its height to the default keyboard height. It connects
     * pager, indicator and toolbar callbacks to this view, then fills the page list before the
     * adapter is created from it, and adds the fixed download and delete buttons last.
     */
    protected void initEmoticonFuncView() {
        View emoticonView = ResourceUtil.inflate(mContext, R.layout.view_func_emoticon);
        customFace.addFuncView(FUNC_TYPE_EMOTION, emoticonView);
        customFace.updateHeight(EmoticonsKeyboardUtils.getDefKeyboardHeight(mContext));
        mEmoticonsViewPager = (EmoticonsViewPager) emoticonView.findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) emoticonView.findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (EmoticonsToolBarView) emoticonView.findViewById(R.id.view_etv);
        mEmoticonsViewPager.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        customFace.setOnFuncChangeListener(this);

        // Must run before the PageSetAdapter is created, because the adapter is built on the
        // already-filled mEmojiPageList.
        initEmojiData();

        commonAdapter = new PageSetAdapter(mEmojiPageList);
        mEmoticonsViewPager.setAdapter(commonAdapter);
        if (ConfigInfoManager.Companion.isOpenSysEmoji() && mShowDownloadEmoticonIcon) {
            // Added only when system emoji is enabled and the attribute allows it. A tap opens the
            // download dialog, records the emoji update time, and then re-picks the button's icon
            // so it reflects the newly recorded state.
            mEmoticonsToolBarView.addFixedToolItemView(false, getIconEmojiAddResId(), null, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new EmojiDownloadDialog(mContext).show();
                    SettingInfo.setEmojiUpdateTime();
                    ImageView imageView = (ImageView) v.findViewById(R.id.iv_normal);
                    imageView.setImageResource(getIconEmojiAddResId());
                }
            });
        }
        // Deletes from whichever EditText customFace currently holds, so it acts on the field most
        // recently attached to the panel.
        mEmoticonsToolBarView.addFixedToolItemView(true, R.drawable.icon_emoji_delete, null, new OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText mEditText = customFace.getEditText();
                SimpleCommonUtils.delClick(mEditText);
            }
        });
    }

    /**
     * Appends without clearing, so callers that rebuild must clear the list first, as
     * notifyCustomData does. The custom set goes first, then each downloaded set, and every set
     * added also gets a toolbar item; with mShowCustomEmoticon off the list stays empty.
     */
    private void initEmojiData() {
        if (mShowCustomEmoticon) {
            if (ConfigInfoManager.Companion.isOpenUserEmoji()) {
                mEmojiPageList.add(SimpleCommonUtils.getCustomEmojiPageSetEntity(emoticonClickListener));
            }
            if (ConfigInfoManager.Companion.isOpenSysEmoji()) {
                List<EmoticonPageSetEntity> allDownloadEmoji = SimpleCommonUtils.getAllDownloadEmoji(emoticonClickListener);
                for (EmoticonPageSetEntity emoticonPageSetEntity : allDownloadEmoji) {
                    mEmojiPageList.add(emoticonPageSetEntity);
                }
            }
        }
        initToolBarView(mEmojiPageList);
    }

    /**
     * A null list adds no toolbar items.
     */
    private void initToolBarView(ArrayList<PageSetEntity> pageSetEntityList) {
        if (pageSetEntityList != null) {
            for (PageSetEntity pageSetEntity : pageSetEntityList) {
                mEmoticonsToolBarView.addToolItemView(pageSetEntity);
            }
        }
    }

    /**
     * An actionType of 2 opens the user emoji screen. Any other type inserts the item's span into
     * customFace's edit text. Expression items are never limited, while anything else is treated
     * as an Emoticon and refused once emoticonCount reaches the limit.
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object i, int actionType) {
            if (actionType == 2) {
                Intent intent = new Intent(mContext, UserEmojiActivity.class);
                mContext.startActivity(intent);
            } else {
                EditText mEditText = customFace.getEditText();
                int index = mEditText.getSelectionStart();
                Editable editable = mEditText.getEditableText();
                SpannableString spannableString;
                if (i instanceof Expression) {
                    spannableString = ((Expression) i).getSpannableString();
                } else {
                    if (emoticonCount >= EMOTICON_LIMIT_NUM) {
                        ToastEngine.$(R.string.str_emoticon_limit);
                        return;
                    }
                    spannableString = ((Emoticon) i).getSpannableString();
                }
                // No cursor (-1) or a cursor at the end appends; for example, with length 10 a
                // cursor at 10 appends, while a cursor at 3 inserts at offset 3.
                if (index < 0 || index >= editable.length()) {
                    editable.append(spannableString);
                } else {
                    editable.insert(index, spannableString);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The face, attachment, topic and video branches close the nickname
        // picker first.
        if (v.getId() == mFaceIV.getId()) {
            hideNickLayout();
            // An open panel is closed and the soft keyboard is toggled back. Otherwise the soft
            // keyboard is hidden and the panel opens only from the storage-permission callback.
            if (isFaceVisible()) {
                hideFaceView();
                SoftInputUtil.toggleSoftInput(mContext);
            } else {
                SoftInputUtil.hiddenSoftInput(mContext, v);
                XsPermission.checkStorage(AppBaseActivity.valueOf(mContext), new Runnable() {
                    @Override
                    public void run() {
                        onClickFace();
                    }
                });
            }
        } else if (v.getId() == mAtIV.getId()) {
            if (mCallBack != null) {
                mCallBack.onAtClick();
            }
        } else if (v.getId() == mAttachIV.getId()) {
            hideNickLayout();
            // A false return means the host did not handle the tap; the bar then closes the face
            // panel if it is open, otherwise hides the keyboard. With no callback set, nothing
            // further happens.
            if (mCallBack != null && !mCallBack.onAttachClick()) {
                if (isFaceVisible()) {
                    hideFaceView();
                } else {
                    hideKeyboard();
                }
            }
        } else if (v.getId() == mPhotoIV.getId()) {
            if (mCallBack != null) {
                mCallBack.onPhotoClick();
            }
        } else if (v.getId() == mTopicIV.getId()) {
            hideNickLayout();
            hideFaceView();
            // Passes mInputBox, which remains null until setInputBox is called.
            SubjectSearchDialog.show(getContext(), mInputBox);
        } else if (v.getId() == mVideoIV.getId()) {
            hideNickLayout();
            if (isFaceVisible()) {
                hideFaceView();
            } else {
                SoftInputUtil.hiddenSoftInput(mContext, v);
            }
            // The first video tap stores false for this user, so canVideoHintShow returns false
            // afterwards and the hint stays hidden.
            setVideoHintShow(false);
            mVideoHint.setVisibility(GONE);
            if (mCallBack != null) {
                mCallBack.onVideoClick();
            }
        } else if (v.getId() == nickView.getId()) {
            hideFaceView();
            SoftInputUtil.hiddenSoftInput(mContext, v);
            // Tapping the nick view toggles the picker; opening it is blocked in real-name mode.
            if (isNickLayoutVisible()) {
                hideNickLayout();
            } else {
                if (realComment) {
                    ToastEngine.$(R.string.card_true_name);
                    return;
                }
                if (infoId != -1) {
                    // 传入了paper的时候
                    type = "3";
                } else {
                    // 传入了circleId的时候，表示是论坛
                    type = TextUtils.isEmpty(circleId) ? "1" : "2";
                }

                // Fetches only while nothing is cached; a non-empty cached list is shown directly
                // without a request.
                if (nickList.isEmpty()) {
                    SpaceRequestHelper.Companion.<JSONObject>maskListRequest(tid,pk,type,series,sortId,String.valueOf(infoId)).execute(new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onRequestPre() {
                            super.onRequestPre();
                            startLoading();
                        }

                        @Override
                        public void onRequestAfter() {
                            super.onRequestAfter();
                            endLoading();
                        }

                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            // An empty parsed result leaves nickList and the picker untouched.
                            TNickListResultObject obj = Parsers.getAllTNickListObj(response.optJSONArray("result"));
                            if (!obj.getResultList().isEmpty()) {
                                nickList = obj.getResultList();
                                CircleInfoBean.CircleInfoWarpperBean circleInfo = CircleInfoManager.get().getCircleInfo(circleId);
                                // Filtering applies only in a forum whose cached circle info has
                                // visit type "1"; other contexts show every returned nickname.
                                if (!TextUtils.isEmpty(circleId) && circleInfo != null && "1".equals(circleInfo.getResult().getInfo().getVisitType())) {
                                    filter();
                                }
                                showNickLayout();
                            }
                        }


                        // Iterates from the end so that removing index i does not shift the
                        // entries still to be checked; with three entries it visits 2, 1, 0.
                        private void filter() {
                            if (!TextUtils.isEmpty(circleId)) {
                                for (int i = nickList.size() - 1; i >= 0; --i) {
                                    final Nick nick = nickList.get(i);
                                    // The join list is comma-separated; with "10,22" and circleId
                                    // "22" the nickname is kept, and with "10,23" it is removed.
                                    final String[] groupIds = nick.getJoinGroupId().split(",");
                                    final boolean isExist = isExist(groupIds, circleId);
                                    if (!isExist) {
                                        nickList.remove(i);
                                    }
                                }
                            }
                        }

                        // Exact string comparison, so " 22" with a leading space would not match
                        // "22".
                        private boolean isExist(String[] list, String idx) {
                            boolean ret = false;
                            for (String i : list) {
                                if (i.equals(idx)) {
                                    ret = true;
                                    break;
                                }
                            }
                            return ret;
                        }
                    });
                } else {
                    showNickLayout();
                }
            }

        }
    }

    /**
     * Rebuilds every label on each open from nickList; tapping one selects that nick and closes
     * the picker.
     */
    private void showNickLayout() {
        nickView.setPopup(true);
        nickWrapper.setVisibility(VISIBLE);
        nickContainer.removeAllViews();
        for (final Nick nick : nickList) {
            NickLabelView label = new NickLabelView(getContext());
            label.setValue(nick);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nickView.setValue(nick);
                    setNick(nick);
                    hideNickLayout();
                }
            });
            nickContainer.addView(label);

            // The params are read after addView so the container has assigned them. The 5dp margin
            // scales with density, for example a density of 2.0 gives 10px.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) label.getLayoutParams();
            int density = (int) (ScreenManager.getDensity(getContext()) * 5);
            layoutParams.topMargin = density;
            layoutParams.rightMargin = density;
        }
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) nickWrapper.getLayoutParams();
        // More than 20 nicknames caps the wrapper at 200dp; for 20 or fewer the existing height is
        // left as is.
        if (nickList.size() > 20) {
            linearLayoutParams.height = (int) (ScreenManager.getDensity(getContext()) * 200);
        }
        nickWrapper.setLayoutParams(linearLayoutParams);
    }

    /**
     * Defaults to true, so the hint is allowed until the user's first video tap stores false.
     */
    private boolean canVideoHintShow() {
        return SPUtils.getBoolean("video_hint_" + UserInfo.getUserId(),
                KEY_FIRST_CLICK_VIDEO_HINT, true);
    }

    private void setVideoHintShow(boolean isShow) {
        SPUtils.putBoolean("video_hint_" + UserInfo.getUserId(),
                KEY_FIRST_CLICK_VIDEO_HINT, isShow);
    }

    private boolean isNickLayoutVisible() {
        return nickWrapper.getVisibility() == VISIBLE;
    }

    /**
     * Counts as visible if either panel is showing, regardless of which one the config selects.
     */
    private boolean isFaceVisible() {
        return customFace.getVisibility() == VISIBLE || faceView.getVisibility() == VISIBLE;
    }

    /**
     * Swaps the face icon to the keyboard icon in its day or night variant, then shows the panel
     * chosen by the same condition that hideFaceView uses.
     */
    private void onClickFace() {
        mFaceIV.setImageResource(ModeInfo.isDay() ? R.drawable.icon_keyboard : R.drawable.icon_keyboard_night);
        if (ConfigInfoManager.Companion.isOpenEmoji() && mShowCustomEmoticon) {
            customFace.showFuncView(FUNC_TYPE_EMOTION);
            customFace.setVisibility(VISIBLE);
        } else {
            faceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Restores the face icon, which may be the "updated" variant, and hides only the panel the
     * current config selects.
     */
    public void hideFaceView() {
        mFaceIV.setImageResource(getIconFaceResId());
        if (ConfigInfoManager.Companion.isOpenEmoji() && mShowCustomEmoticon) {
            customFace.setVisibility(GONE);
        } else {
            faceView.setVisibility(GONE);
        }
    }

    public void setFaceIconVisible(int visible) {
        mFaceIV.setVisibility(visible);
    }

    public void setSendListener(OnClickListener btnListener) {
        btnSend.setVisibility(VISIBLE);
        btnSend.setOnClickListener(btnListener);
    }

    public void setAttachIconVisible(int visible) {
        mAttachIV.setVisibility(visible);
    }

    public void setPhotoIconVisible(int visible) {
        mPhotoIV.setVisibility(visible);
    }

    public void setAtIconVisible(int visible) {
        mAtIV.setVisibility(visible);
    }

    /**
     * When micro video is off in config, icon and hint are forced hidden whatever the argument.
     * Otherwise the hint follows the argument only while the per-user preference still allows it.
     */
    public void setVideoIconVisible(int visible) {
        if (!ConfigInfoManager.Companion.isOpenMicroVideo()) {
            mVideoIV.setVisibility(GONE);
            mVideoHint.setVisibility(GONE);
            return;
        }
        mVideoIV.setVisibility(visible);
        if (canVideoHintShow()) {
            mVideoHint.setVisibility(visible);
        } else {
            mVideoHint.setVisibility(GONE);
        }
    }

    public void setTopicIconVisible(int visible) {
        if (!ConfigInfoManager.Companion.isOpenSubject()) {
            mTopicIV.setVisibility(GONE);
            return;
        }
        mTopicIV.setVisibility(visible);
    }

    /**
     * Shown as current over maximum, for example "12/140".
     */
    public void setWordNumber(int cur, int max) {
        mWordNumberTv.setText(cur + "/" + max);
    }

    public void hideWordNumber() {
        mWordNumberTv.setText("");
    }

    /**
     * A null field is ignored. Otherwise the field gets the click listener and becomes the insert
     * target of exactly one panel, chosen by the usual config condition.
     */
    public void setEditTextView(EditText editTextView) {
        if (editTextView != null) {
            setEditListener(editTextView);
            if (ConfigInfoManager.Companion.isOpenEmoji() && mShowCustomEmoticon) {
                customFace.setEditText(editTextView);
            } else {
                faceView.setEditText(editTextView);
            }
        }
    }

    /**
     * Any tap on the field closes both the emoji panel and the nickname picker.
     */
    private void setEditListener(EditText editTextView) {
        editTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFaceView();
                hideNickLayout();
            }
        });
    }

    //设置inner编辑框
    public void setInnerEdit() {
        // Reveals the built-in edit row and makes its field the target of the active emoji panel.
        editSendLayout.setVisibility(VISIBLE);
        setEditListener(editText);
        if (ConfigInfoManager.Companion.isOpenEmoji() && mShowCustomEmoticon) {
            customFace.setEditText(editText);
        } else {
            faceView.setEditText(editText);
        }
    }

    //获取inner编辑框
    public EditText getInnerEditText() {
        return editText;
    }

    //获取inner发送按钮
    public Button getInnerEditButton() {
        return sendBtn;
    }

    /**
     * 切换软键盘和表情
     *
     * @return true 隐藏了表情键盘，false则表情键盘未显示
     */
    public boolean toggleBoard() {
        // Returns true only when a panel was open; in that case it is closed and the keyboard is
        // hidden as well.
        boolean isHide = false;
        if (isFaceVisible()) {
            hideFaceView();
            hideKeyboard();
            isHide = true;
        }
        return isHide;
    }

    //评论框
    public void setInputBox(EditText editText) {
        mInputBox = editText;
    }

    /**
     * Hides the soft keyboard through the inner edit field's window token, even when an external
     * field is the active target.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Clears the toolbar buttons, refills the shared page list in place and notifies the adapter,
     * then selects the first set if there is one. This only happens once the adapter exists.
     */
    public void notifyCustomData() {
        if (mEmoticonsToolBarView != null) {
            mEmoticonsToolBarView.clearBtnList();
        }
        if (commonAdapter != null) {
            mEmojiPageList.clear();
            initEmojiData();
            commonAdapter.notifyDataSetChanged();
            if (!mEmojiPageList.isEmpty()) {
                mEmoticonsViewPager.setCurrentPageSet(mEmojiPageList.get(0));
            }
        }
    }

    public void setShowDefaultEmoticon(boolean showDefaultEmoticon) {
        this.mShowDefaultEmoticon = showDefaultEmoticon;
    }

    // 设置编辑框
    public void setEditListener(final EditText et, final int maxLength) {
        // Attaches the field first, then replaces its focus listener. Every focus change closes
        // both panels, and a maxLength of 0 or less turns the counter off.
        setEditTextView(et);
        et.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                hideFaceView();
                hideNickLayout();
                if (hasFocus && maxLength > 0) {
                    setWordNumber(et.length(), maxLength);
                } else {
                    hideWordNumber();
                }
            }
        });
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter follows each change when enabled. The send button switches to the
                // highlighted style as soon as the text is non-empty and back to the plain style
                // when it is empty.
                int length = s.length();
                if (maxLength > 0) {
                    setWordNumber(length, maxLength);
                }
                if (length != 0) {
                    btnSend.setTextColor(Color.WHITE);
                    btnSend.setBackgroundResource(R.drawable.bg_yellow_round_rect);
                } else {
                    btnSend.setTextColor(getResources().getColor(R.color.common_title_night));
                    btnSend.setBackgroundResource(R.drawable.bg_white_round_rect);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every edit, so deleting an emoticon's text frees a slot for
                // another.
                updateEmoticonCount(s);
            }
        });
    }

    /**
     * Recounts from scratch on each call. "[emoticon:::5]hi[emoticon:::7]" yields two matches, but
     * only ids that EmojiCache classifies as big add to the count.
     */
    private void updateEmoticonCount(Editable editable) {
        int count = 0;
        Pattern pattern = Pattern.compile(PATTERN_EMOTICON);
        Matcher matcher = pattern.matcher(editable.toString());
        while (matcher.find()) {
            int attachId = ParseUtils.parseInt(matcher.group(1));
            if (EmojiCache.isBigEmoticon(attachId)) count++;
        }
        emoticonCount = count;
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Selects the toolbar button whose id is the page set id converted to a string.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getPageSetId() + "");
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // Forwards pager position changes to the indicator.
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onFuncChange(int key) {
        // Keeps the face icon in sync with whether either panel is visible.
        if (isFaceVisible()) {
            mFaceIV.setImageResource(ModeInfo.isDay() ? R.drawable.icon_keyboard : R.drawable.icon_keyboard_night);
        } else {
            mFaceIV.setImageResource(getIconFaceResId());
        }
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsViewPager.setCurrentPageSet(pageSetEntity);
    }

    private int getIconFaceResId() {
        // The "updated" icon appears only when the download icon is allowed, an emoji update is
        // flagged and system emoji is enabled.
        if (mShowDownloadEmoticonIcon && SettingInfo.hasEmojiUpdated() && ConfigInfoManager.Companion.isOpenSysEmoji()) {
            return R.drawable.icon_face_updated;
        }
        return R.drawable.icon_face;
    }

    private int getIconEmojiAddResId() {
        if (mShowDownloadEmoticonIcon && SettingInfo.hasEmojiUpdated() && ConfigInfoManager.Companion.isOpenSysEmoji()) {
            return R.drawable.icon_emoji_add_updated;
        }
        return R.drawable.icon_emoji_add;
    }

    /**
     * Host hooks for the tool icons; onAttachClick returns true when the host handled the tap,
     * which stops the bar's own panel or keyboard hiding.
     */
    public interface CallBack {
        void onPhotoClick();

        boolean onAttachClick();

        void onAtClick();

        void onVideoClick();
    }
}
