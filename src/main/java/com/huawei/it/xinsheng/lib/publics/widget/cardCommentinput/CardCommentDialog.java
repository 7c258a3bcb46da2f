/*
 * Dialog fragment for writing a comment, with an emoji panel, @-mentions and an optional PK yes/no
 * vote. show() puts the arguments in a Bundle and sets the comment listener directly.
 * onActivityCreated reads them and then runs initView, initData and setListener in that order,
 * because each step uses fields the step before it filled. The send button checks canSubmit, then
 * passes submitComment as a Runnable to CardRequest.isNickexposure. The PK buttons first record
 * the vote and then call submitComment directly. submitComment hands the text and the chosen Nick
 * to OnCommentListener and closes the dialog.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.dialog.SubjectSearchDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.CardRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;

public class CardCommentDialog extends AppBaseDialogFragment implements View.OnClickListener, OnMentionInputListener, View.OnTouchListener {

    private String content;
    private XsKeyBoardView keyBoardView;
    private MentionEditText mEditText;
    private FaceLayout mFaceLayout;
    private View mLlPKColor;
    private OnCommentListener mOnCommentListener;
    private EmotionKeyboard mEmotionKeyboard;
    private OnDismissListener mOnDismissListener;
    private View mLlPK;
    private OnLifeListener mOnLifeListener;
    private String mPkYesOrNo;
    private String tid;
    private String gid;

    private boolean isOnlyRealName;

    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyRealName, OnCommentListener list) {
        // This overload prefills no content.
        return show(activity, gid, tid, isOnlyRealName, "", list);
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyRealName, String content, OnCommentListener list) {
        // An empty pkYesOrNo leaves the "PkYesOrNo" key out, so onActivityCreated falls back to
        // "-1".
        return show(activity, gid, tid, isOnlyRealName, content, "", list);
    }

    public static CardCommentDialog show(Activity activity, String gid, String tid, boolean isOnlyRealName, String content, String pkYesOrNo, OnCommentListener list) {
        CardCommentDialog dialog = new CardCommentDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putBoolean("realNameReply", isOnlyRealName);
        args.putString("gid", gid);
        args.putString("tid", tid);
        if (!TextUtils.isEmpty(pkYesOrNo))
            args.putString("PkYesOrNo", pkYesOrNo);
        dialog.mOnCommentListener = list;
        dialog.setArguments(args);
        dialog.show(activity, "dialog");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_card_comment_dialog, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        if (view != null) {
            Bundle bundle = getArguments();
            gid = bundle.getString("gid");
            tid = bundle.getString("tid");
            content = bundle.getString("content");
            isOnlyRealName = bundle.getBoolean("realNameReply", false);
            // "-1" means no PK vote was passed in; the PK buttons overwrite it with "1" or "2".
            mPkYesOrNo = bundle.getString("PkYesOrNo", "-1");
            initView(view);
            initData();
            setListener(view);
            // initFinish fires only after the views and listeners exist, so a caller can safely
            // call setPKState from it, since setPKState uses keyBoardView and the PK views.
            if (null != mOnLifeListener)
                mOnLifeListener.initFinish();
        }
    }

    private void initView(View view) {
        keyBoardView = view.findViewById(R.id.key_board);
        keyBoardView.setPhotoIconVisible(View.GONE);
        keyBoardView.setAtIconVisible(View.VISIBLE);
        keyBoardView.setFaceIconVisible(View.VISIBLE);
        keyBoardView.setForum(gid, tid);
        mEditText = view.findViewById(R.id.et_content);
        mEditText.setMentionTextColor(getResources().getColor(R.color.red_dark));
        keyBoardView.setRealComment(isOnlyRealName);
        if (!TextUtils.isEmpty(content)) {
            // The prefilled text goes after a leading newline, and the caller is moved to offset 0
            // 100 ms later, so typing starts on the empty first line above the prefilled text.
            mEditText.setText(String.format("\n%s", content));
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEditText.setSelection(0);
                }
            }, 100);
        }
        mLlPK = view.findViewById(R.id.ll_pk);
        mLlPKColor = view.findViewById(R.id.ll_pk_color);

        mFaceLayout = view.findViewById(R.id.layout_face);
        mFaceLayout.attachEditText(mEditText);
        // The face layout is attached to the edit text before the emotion keyboard is built around
        // both of them.
        mEmotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(mFaceLayout)//绑定表情面板
                .bindToEditText(mEditText)//绑定文本输入框
                .setIgnoreRecommendHeight(true)//忽略推荐高度(测量高度提供手动设定键盘高度值)
                .setDefaultShowSoftBoard(true)//弹出默认键盘
                .build(false);
    }

    private void initData() {
        // In real-name-only mode, the first true-name Nick stored in the database is used, which
        // is null if none is stored; otherwise the current nick is used.
        keyBoardView.setNick(isOnlyRealName ? queryTrueName() : NickInfo.getCurNick());
    }

    private void setListener(View view) {
        keyBoardView.setEditListener(mEditText, 0);

        keyBoardView.setSendListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                if (canSubmit()) {
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            submitComment(v);
                        }
                    };
                    // The last-but-one argument is "1" when there is no gid and "2" otherwise. The
                    // comment is submitted only when isNickexposure runs the Runnable.
                    CardRequest.isNickexposure(r, getActivity(), keyBoardView.getNick().getMaskId(), tid, TextUtils.isEmpty(gid) ? "1" : "2", "");
                }
            }
        });
        mEditText.setOnMentionInputListener(this);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every single-character insertion, whatever the character, calls
                // SubjectSearchDialog with the insertion offset. Multi-character pastes and
                // deletions (count 0) do not.
                if (count == 1) {
                    SubjectSearchDialog.show(getContext(), mEditText, start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        keyBoardView.setCallBack(new XsKeyBoardView.CallBack() {
            @Override
            public void onPhotoClick() {

            }

            @Override
            public boolean onAttachClick() {
                return false;
            }

            @Override
            public void onAtClick() {
                // The face panel is hidden before the friend picker opens. Request code 5 is the
                // one onActivityResult checks when it inserts the chosen name.
                keyBoardView.hideFaceView();
                Intent intent = ActivitySkipUtils.getFriendListIntent(getContext());
                intent.putExtra("optype", 3);
                startActivityForResult(intent, 5);
            }

            @Override
            public void onVideoClick() {
            }
        });
        view.findViewById(R.id.fl_pk_yes).setOnClickListener(this);
        view.findViewById(R.id.fl_pk_no).setOnClickListener(this);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Every key event goes to interceptBackPress, and its result decides whether the
                // event is consumed.
                return mEmotionKeyboard.interceptBackPress();
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch-down hides the keyboard and dismisses the dialog, and the event is consumed;
        // every other action is passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mEmotionKeyboard.hideSoftInput();
            dismiss();
            return true;
        }
        return false;
    }

    public void setPKState(String state) {
        // "0" removes the send listener and shows the PK panel, so the only way to submit is a yes
        // or no vote. "1" and "2" only tint the panel, and any other value changes nothing.
        if ("0".equals(state)) {
            keyBoardView.setSendListener(null);
            mLlPK.setVisibility(View.VISIBLE);
        } else if ("1".equals(state)) {
            mLlPKColor.setBackgroundColor(ResourceUtil.getColor(R.color.pk_yes_tip_color));
        } else if ("2".equals(state)) {
            mLlPKColor.setBackgroundColor(ResourceUtil.getColor(R.color.pk_no_tip_color));
        }
    }

    public interface OnCommentListener {
        void onComment(String content, Nick nick);
    }

    public void setONLifeListener(OnLifeListener listener) {
        mOnLifeListener = listener;
    }

    public interface OnLifeListener {
        void initFinish();
    }

    public void setonDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public interface OnDismissListener {
        void initDismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from the friend picker, so the soft
        // keyboard reopens each time.
        mEmotionKeyboard.showSoftInput();
    }

    @Override
    public void onMentionCharacterInput() {
        ActivitySkipUtils.FriendListSkip(this, 3, true);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Each PK button stores its vote ("1" for yes, "2" for no) and submits straight away,
        // without the isNickexposure step the send button goes through.
        if (v.getId() == R.id.fl_pk_yes) {
            mPkYesOrNo = "1";
            if (canSubmit())
                submitComment(v);
        } else if (v.getId() == R.id.fl_pk_no) {
            mPkYesOrNo = "2";
            if (canSubmit())
                submitComment(v);
        }
    }

    private boolean canSubmit() {
        boolean flag = false;
        // The network is checked first, so with no connection an empty draft shows only the
        // network toast. The trim is used only for the emptiness check, so the text that is
        // submitted keeps its whitespace.
        if (!NetUtils.isNetworkConnected(getActivity())) {
            ToastEngine.$(R.string.network_error);
        } else {
            String content = mEditText.getText().toString();
            if (TextUtils.isEmpty(content.trim())) {
                ToastEngine.$(R.string.card_comment_empty_data_tip);
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void submitComment(final View view) {
        final String content = mEditText.getText().toString();
        // The dismiss listener is told before the comment callback runs.
        if (null != mOnDismissListener)
            mOnDismissListener.initDismiss();
        Nick nick = keyBoardView.getNick();
        // The Nick held by keyBoardView is changed in place, so the vote travels to onComment on
        // that same object.
        nick.setPkYesOrNo(mPkYesOrNo);
        mEmotionKeyboard.hideSoftInput();
        // mOnCommentListener is set only through show(), so a dialog the system recreated has none.
        if (null != mOnCommentListener)
            mOnCommentListener.onComment(content, nick);
        // The view is disabled so a second tap cannot submit again before dismiss takes effect.
        view.setEnabled(false);
        dismiss();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            String maskName = data.getStringExtra("maskName");
            StringBuilder spans = new StringBuilder();
            int s = mEditText.getSelectionStart();
            // If the character before the cursor is already '@' (for example, the user typed '@'
            // and then picked a friend), only "name " is inserted; otherwise "@name " is inserted
            // at the cursor.
            if (s != 0 && mEditText.getText().charAt(s - 1) == '@') {
            } else {
                spans.append('@');
            }
            spans.append(maskName).append(" ");
            mEditText.getText().insert(s, spans.toString());
        }
    }

    protected Nick queryTrueName() {
        Nick nick = null;
        // This looks for Nick rows whose IsTrueName column equals "1" and returns the first one,
        // or null when there are none.
        List<Nick> list = DBService.get().queryRaw(Nick.class, " where " + NickDao.Properties.IsTrueName.columnName + "=?", "1");
        if (list.size() > 0) nick = list.get(0);
        return nick;
    }
}
