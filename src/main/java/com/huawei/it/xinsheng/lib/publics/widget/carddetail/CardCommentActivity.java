/*
 * Lets the user write a card comment of up to 140 characters, insert emoji and @-mentions, and
 * pick which nick posts it. The page does not send the comment itself. Submitting shows a progress
 * dialog and locally broadcasts the text, the card position the page was opened with and the
 * chosen Nick. It then waits for a finish broadcast, which another component triggers through
 * sendCommentReceiver. That broadcast dismisses the dialog, and it also closes the page when its
 * close type is 1. Results from started activities either insert a mention at the cursor or
 * replace the posting nick.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.view.BBSTitleBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.EmotionKeyboard;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.FaceLayout;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.MentionEditText;
import com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput.OnMentionInputListener;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.ResourceUtil;

/**
 * 描述：卡片评论页面<br>
 */
public class CardCommentActivity extends AppBaseActivity
        implements View.OnClickListener, OnMentionInputListener {
    /**
     * Action and extra keys of the local broadcast carrying a submitted comment; receivers must
     * use the same names, and COMMENT_VALUE also carries the prefill text passed to show.
     */
    public static final String COMMENT_CARD_RECEIVER_ACTION = "comment_card_receiver";
    public static final String COMMENT_VALUE = "comment_value";
    public static final String POSITION_VALUE = "position_value";
    private MentionEditText mEditText;
    private TextView mTvInputLengthTip;
    /**
     * Both caps the input through EditUtils and is the denominator of the length counter, e.g.
     * 12/140.
     */
    private int maxLength = 140;

    private EmotionKeyboard mEmotionKeyboard;
    private FaceLayout mFaceLayout;
    private BroadcastReceiver finishReceiver;
    private UploadProgressDialog mProgressDialog;
    private BBSTitleBar mTitleBar;
    private ImageView mIvFace, mIvMention;
    private ImageView civFace;
    private TextView tvNick;
    private Nick nickListResult;
    private LinearLayout llSelectNick;

    /**
     * Opens the page for the card at position with an empty editor.
     */
    public static void show(Activity context, int position) {
        Intent intent = new Intent(context, CardCommentActivity.class);
        intent.putExtra(POSITION_VALUE, position);
        context.startActivity(intent);
    }

    /**
     * The value is placed into the editor only when it is non-empty.
     */
    public static void show(Activity context, int position, String value) {
        Intent intent = new Intent(context, CardCommentActivity.class);
        intent.putExtra(POSITION_VALUE, position);
        intent.putExtra(COMMENT_VALUE, value);
        context.startActivity(intent);
    }

    /**
     * Called by whatever handles the submitted comment; closeType 1 closes the page, any other
     * value only dismisses the progress dialog.
     */
    public static void sendCommentReceiver(Context context, int closeType) {
        Intent intent = new Intent(CardConstant.ACTION_FINISH_COMMENT_PAGE);
        intent.putExtra(CardConstant.CLOSE_TYPE, closeType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate so views created afterwards use the day or
        // night style.
        if (ModeInfo.isDay()) {
            setTheme(R.style.BaseDayTheme);
        } else {
            setTheme(R.style.BaseNightTheme);
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    protected boolean isShowActionBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_card_comment;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mEditText = (MentionEditText) findViewById(R.id.et_content);
        mTvInputLengthTip = (TextView) findViewById(R.id.tv_input_length_tip);
        civFace = (ImageView) findViewById(R.id.civ_face);
        tvNick = (TextView) findViewById(R.id.tv_nick);
        llSelectNick = (LinearLayout) findViewById(R.id.ll_select_nick);
        mTitleBar = findViewById(R.id.title_bar);
        mIvFace = findViewById(R.id.btn_face);
        mIvMention = findViewById(R.id.btn_mention);
        mFaceLayout = findViewById(R.id.layout_face);
        // The face panel needs the editor to insert emoji into; the keyboard switcher then toggles
        // between the soft keyboard and this panel via mIvFace, showing the soft keyboard first.
        mFaceLayout.attachEditText(mEditText);
        mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(mFaceLayout)
                .bindToContent(mEditText)
                .bindToEditText(mEditText)
                .bindToEmotionButton(mIvFace)
                .setDefaultShowSoftBoard(true)
                .build(false);


        // Reads mProgressDialog when a broadcast arrives, so the dialog assigned just below exists
        // before the receiver is registered in initViewData.
        finishReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int closeType = intent.getIntExtra(CardConstant.CLOSE_TYPE, 0);
                mProgressDialog.dismiss();
                // Any close type other than 1, including the 0 default, leaves the page open so
                // the user can edit and submit again.
                if (closeType == 1)
                    finish();
            }
        };
        mProgressDialog = DialogUtil.createProgressDialog(this, ResourceUtil.getString(R.string.requesting), 0);
        EditUtils.setMaxLength(mEditText, maxLength);
    }

    @Override
    protected void initViewData() {
        mTitleBar.setTitle(R.string.post_comment);
        mTvInputLengthTip.setText("0/" + maxLength);
        mEditText.setMentionTextColor(getResources().getColor(R.color.gray));
        String mName = NickInfo.getMaskName();
        String mId = NickInfo.getMaskId();
        // Starts with the current global nick; a nick chosen later replaces this object, and that
        // object is what submitComment sends.
        nickListResult = new Nick();
        nickListResult.setMaskId(mId);
        nickListResult.setMaskName(mName);
        updateFaceAndNick(NickInfo.getMaskIcon(), mName);
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(CardConstant.ACTION_FINISH_COMMENT_PAGE));
        // Deferred to the decor view's message queue, so the prefill is applied after the current
        // initialisation call returns.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String value = getIntent().getStringExtra(COMMENT_VALUE);
                if (!TextUtils.isEmpty(value)) {
                    mEditText.setText(value);
                }
            }
        });
    }

    @Override
    protected void initViewListener() {
        mEditText.setOnMentionInputListener(this);
        mIvMention.setOnClickListener(this);
        mTitleBar.setCallBack(new BBSTitleBar.CallBack() {
            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                submitComment();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // length of the text once this change is applied
                int newLength = s.length() - count + after;
                // Example: deleting the only character gives 1 - 1 + 0 = 0, which disables the
                // right button and shows 0/140; typing into an empty box gives 0 - 0 + 1 = 1 and
                // enables it.
                if (newLength > 0) {
                    mTitleBar.setRightEnabled(true);
                } else {
                    mTitleBar.setRightEnabled(false);
                }
                mTvInputLengthTip.setText(newLength + "/" + maxLength);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llSelectNick.setOnClickListener(this);
    }

    @Override
    public void onMentionCharacterInput() {
        // Typing the mention character opens the friend list the same way the mention button does.
        ActivitySkipUtils.FriendListSkip(this, 3);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the back key's up event, when interceptBackPress reports that it handled the key, the
        // event goes no further.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mEmotionKeyboard.interceptBackPress()) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) {
            submitComment();
        } else if (view.getId() == R.id.btn_mention) {
            ActivitySkipUtils.FriendListSkip(this, 3);
        } else if (view.getId() == R.id.ll_select_nick) {
            ActivitySkipUtils.myNickNameVirsualSkip(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be showing if the page is destroyed before a finish broadcast
        // arrives.
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
    }


    /**
     * The dialog is shown before the check and dismissed at once for empty input; whitespace-only
     * text is not empty here and is sent.
     */
    private void submitComment() {
        mProgressDialog.show();
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            mProgressDialog.dismiss();
            ToastEngine.$(R.string.card_comment_empty_data_tip);
        } else {
            mEmotionKeyboard.hideSoftInput();
            Intent intent = new Intent(COMMENT_CARD_RECEIVER_ACTION);
            intent.putExtra(COMMENT_VALUE, content);
            // -1 marks a page opened without a position.
            intent.putExtra(POSITION_VALUE, getIntent().getIntExtra(POSITION_VALUE, -1));
            intent.putExtra("TNickListResult", nickListResult);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        if (resultCode ==RESULT_OK) {
            // Request code 5 returns a mask name, which is inserted as a mention at the cursor;
            // e.g. a name of abc inserts "@abc " with a trailing space.
            if (requestCode == 5) {
                String maskName = intentData.getStringExtra("maskName");
                CharSequence mentionStr = "@" + maskName + " ";
                mEditText.getText().insert(mEditText.getSelectionStart(), mentionStr);
            } else if (requestCode == 4) {
                // Request code 4 returns the chosen Nick, which replaces the one sent on submit
                // and refreshes the face and name shown.
                nickListResult = (Nick) intentData.getSerializableExtra("TNickListResult");
                updateFaceAndNick(nickListResult.getFaceUrl(), nickListResult.getMaskName());
            }
        }
    }

    private void updateFaceAndNick(String url, String nick) {
        // The same default portrait drawable is passed for both drawable arguments.
        ImageEngine.get().displayImage(this, civFace, url, R.drawable.default_protrait_icon_new, R.drawable.default_protrait_icon_new);
        tvNick.setText(nick);
    }
}
