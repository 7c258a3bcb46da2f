/*
 * Lets the user write a message, collect recipient addresses in a bubble widget and email a shared
 * item through ShareRequest. Send runs shareToEmail, which validates the input, joins the
 * addresses into one comma-separated string and asks ShareHandler to start the request that
 * matches share_type. initViewData reads share_type from the launching Intent. ShareHandler calls
 * processMsg or processVideoMsg, whose callbacks post the outcome back to the same handler; on
 * success afterSendEmail stores each address in the history DAO and closes the screen. The image
 * button opens FriendEmailAddressActivity, and the addresses picked there come back through
 * onActivityResult into the bubble holder.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble.DefaultCreateBubbleWigetListener;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble.ZBubbleViewHolder;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.ShareRequest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostDefalutUrlParam;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToEmailPostParam;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.widget.interfaces.OnChangedListener;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.LogUtil;
import z.td.component.utils.NetUtils;
import z.td.component.utils.StringUtil;

public class ShareActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Created together with the activity object, so its messages run on the Looper that was
     * current then; it both starts share requests and receives their outcomes.
     */
    private ShareHandler handler = new ShareHandler();
    private ImageView img_btn;
    private EditText edt_content;
    /**
     * History store: afterSendEmail adds each sent address here together with the current user id.
     */
    private EmailAddressHIstoryDao mEDao;
    private ZBubbleViewHolder holder;
    /**
     * Recipient list captured by shareToEmail after validation passes; afterSendEmail iterates it
     * once the request succeeds.
     */
    private List<String> disqualificationemail;
    private SlipButton sbt_useremail;
    //参数
    private String email = "";
    /**
     * Trimmed message body, set in shareToEmail just before the request is dispatched.
     */
    private String content = "";
    private String title = "";
    private String infoId = "";
    private String tid;
    private String weburl;
    /**
     * Parsed from the int extra "share_type"; ShareHandler.share uses it to pick which request to
     * post.
     */
    private ShareType share_type;

    //常量
    private static final int limitLength = 300;
    public static final int REQUEST_CODE = 233;//跳转页面的requestcode
    public static final int RESULT_DBDATA_CODE = 234;//历史记录返回
    public static final int RESULT_ISERACH_CODE = 235;//查询返回
    /**
     * Result codes of isAddressLegality. The request callbacks also post values 3 and 4 to
     * ShareHandler, where they equal its SUCCESS and FAILED, so changing these numbers changes how
     * outcomes are dispatched.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_EMAIL_LENGTH_ERROR = 2;
    private static final int CODE_EMAIL_ERROR = 3;
    private static final int CODE_EMAIL_REPEAT = 4;
    private static final String TAG = "ShareActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The DAO is built before super.onCreate, so it already exists during any setup the base
        // class runs there.
        mEDao = new EmailAddressHIstoryDao(ShareActivity.this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Video shares post infoId, title, content and the joined address string, but no URL and no
     * slip-button flag. Without a network it only posts NETWORK_ERROR and shows no loading
     * indicator.
     */
    private void processVideoMsg(final ShareHandler handler) {
        if (NetUtils.isNetworkConnected(ShareActivity.this)) {
            startLoading();
            ZBaseCallImpl mCallImpl = new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject response) {
                    super.onResponseClass(response);
                    // Value 3 reaches ShareHandler as SUCCESS, which runs afterSendEmail.
                    handler.sendEmptyMessage(CODE_EMAIL_ERROR);//调用成功
                    ShareActivity.this.endLoading();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    // Value 4 matches ShareHandler.FAILED, which shows the server message carried
                    // in obj as a toast.
                    handler.sendMessage(handler.obtainMessage(CODE_EMAIL_REPEAT, msg));
                    ShareActivity.this.endLoading();
                }
            };
            ShareRequest.reqShareToEmailPost(ShareActivity.this,
                    new ShareToEmailPostParam(infoId, title, content, email),
                    mCallImpl);
        } else {
            handler.sendEmptyMessage(handler.NETWORK_ERROR);
        }
    }

    /**
     * Used for forum, circle, special and web shares; mshareUrl is the weburl extra, and the slip
     * button's state is sent along with the title, body and addresses.
     */
    private void processMsg(final ShareHandler handler, String mshareUrl) {
        if (NetUtils.isNetworkConnected(ShareActivity.this)) {
            startLoading();
            ZBaseCallImpl mCallImpl = new ZBaseCallImpl<JSONObject>() {
                @Override
                public void onResponseClass(@NonNull JSONObject jsonObject) {
                    super.onResponseClass(jsonObject);
                    handler.sendEmptyMessage(CODE_EMAIL_ERROR);//调用成功
                    ShareActivity.this.endLoading();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String messenge) {
                    super.onErrorResponse(code, messenge);

                    handler.sendMessage(handler.obtainMessage(CODE_EMAIL_REPEAT, messenge));
                    ShareActivity.this.endLoading();
                }

            };
            ShareRequest.reqShareToEmailPostDefalutUrl(ShareActivity.this,
                    new ShareToEmailPostDefalutUrlParam(title, content, email,
                            sbt_useremail.getChangeState(), mshareUrl),
                    mCallImpl);
        } else {
            handler.sendEmptyMessage(handler.NETWORK_ERROR);
        }
    }

    /**
     * 提交成功后的界面
     */
    private void afterSendEmail() {

        // Each recipient of the finished share is saved for the current user, which fills the
        // address history.
        for (String zenmail : disqualificationemail) {
            mEDao.addData(zenmail, UserInfo.getUserId());
        }

        IntegralManager.toast(R.string.share_success);
        finish();
    }


    private void initViews() {
        edt_content = (EditText) findViewById(R.id.share_content);
        img_btn = (ImageView) findViewById(R.id.miv);
        sbt_useremail = (SlipButton) findViewById(R.id.sbt_useremail);
        FrameLayout contain = (FrameLayout) findViewById(R.id.fl_contain);
        // The bubble holder owns the entered address chips; its getAllStr is the one source for
        // both validation and sending.
        holder = new ZBubbleViewHolder(ShareActivity.this, new DefaultCreateBubbleWigetListener(ShareActivity.this));
        contain.addView(holder.getRootView());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Left title text cancels, right title text sends, and the image button opens the address
        // picker.
        if (v.getId() == R.id.tv_left_text) {
            finish();
        } else if (v.getId() == R.id.tv_right_text) {
            shareToEmail();
        } else if (v.getId() == R.id.miv) {
            initStartActivity();
        }

    }

    /**
     * 界面跳转
     */
    public void initStartActivity() {
        Intent mIntent = new Intent(ShareActivity.this, FriendEmailAddressActivity.class);

        // REQUEST_CODE lets onActivityResult recognise the picker's answer.
        startActivityForResult(mIntent, REQUEST_CODE);
    }

    /**
     * 检查输入
     *
     * @return true可以提交, false不能提交
     */
    private boolean checkInputIsLegality() {
        // Checks run in order: at least one address, a non-empty trimmed body, a body of at most
        // 300 characters, then address format and duplicates. The first failure shows its toast
        // and returns false.
        List<String> noAllEmail = holder.getAllStr();

        //过滤输入内容的合法性
        String edtContent = edt_content.getText().toString().trim();

        if ((noAllEmail == null) || noAllEmail.isEmpty()) {
            ToastEngine.$(getString(R.string.share_emptry_email));
            return false;
        }

        if (TextUtils.isEmpty(edtContent)) {
            ToastEngine.$(getString(R.string.share_error_content));
            return false;
        }

        // Length is counted after trimming: 300 characters pass and 301 fail.
        if (edtContent.length() > limitLength) {
            ToastEngine.$(getString(R.string.content_too_long));
            return false;
        }

        // isAddressLegality is evaluated again in each branch, and its code decides which toast is
        // shown.
        if (CODE_EMAIL_LENGTH_ERROR == isAddressLegality()) {//邮箱个数
            ToastEngine.$(getString(R.string.share_error_email_num));
            return false;
        } else if (CODE_EMAIL_ERROR == isAddressLegality()) {//邮箱格式
            ToastEngine.$(getString(R.string.share_error_email));
            return false;
        } else if (CODE_EMAIL_REPEAT == isAddressLegality()) {
            ToastEngine.$(getString(R.string.share_error_email_repeat));
            return false;
        }

        return true;
    }


    /**
     * 邮箱合法性检查
     *
     * @return code
     */
    private int isAddressLegality() {

        // Every address is checked for format before duplicates are looked for, so a list with
        // both a malformed and a repeated address yields CODE_EMAIL_ERROR.
        String[] sEmail = holder.getAllStr().toArray(new String[holder.getAllStr().size()]);

        for (String email : sEmail) {
            if (!StringUtil.isEmail(email)) {
                return CODE_EMAIL_ERROR;
            }
        }

        if (!(sEmail.length < 2)) {
            for (int i = 0; i < sEmail.length - 1; i++) {
                for (int j = i + 1; j < sEmail.length; j++) {
                    if (sEmail[i].equals(sEmail[j])) {
                        return CODE_EMAIL_REPEAT;
                    }
                }
            }
        }


        return CODE_SUCCESS;
    }

    @SuppressLint("HandlerLeak")
    class ShareHandler extends Handler {

        private final int FORUM_INIT = 0;
        private final int CIRCLE_INIT = 1;
        private final int VIDEO_INIT = 2;
        private final int SUCCESS = 3;
        private final int FAILED = 4;
        private final int NETWORK_ERROR = 5;
        private final int SPECIAL_INIT = 6;
        private final int WEB_INIT = 7;


        @Override
        public void handleMessage(Message msg) {
            // Codes 0, 1, 6 and 7 start the generic request and 2 starts the video request; 3 to 5
            // are outcomes posted back after a request.
            switch (msg.what) {
                case FORUM_INIT: // 论坛
                case CIRCLE_INIT: // 圈子
                case SPECIAL_INIT:
                case WEB_INIT:
                    processMsg(this, weburl);
                    break;
                case VIDEO_INIT: //视频
                    processVideoMsg(this);
                    break;
                case SUCCESS:
                    afterSendEmail();
                    break;
                case FAILED:
                    String content = (String) msg.obj;
                    ToastEngine.$(content);
                    break;
                case NETWORK_ERROR:
                    ToastEngine.$(getString(R.string.no_connection_prompt));
                    break;

                default:
                    break;
            }

        }

        /**
         * Maps share_type to an init message; a type outside these five cases posts nothing, so no
         * request starts.
         */
        private void share() {
            switch (share_type) {
                case FORUM:
                    sendEmptyMessage(FORUM_INIT);
                    break;
                case SPECIAL:
                    sendEmptyMessage(SPECIAL_INIT);
                    break;
                case CIRCLE:
                    sendEmptyMessage(CIRCLE_INIT);
                    break;
                case VIDEO:
                    sendEmptyMessage(VIDEO_INIT);
                    break;
                case WEB_URL:
                    sendEmptyMessage(WEB_INIT);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs only when validation passes: it disables Send, captures the body and recipient list,
     * builds the joined address string and dispatches the request.
     */
    private void shareToEmail() {
        if (checkInputIsLegality()) {
            setRightBtnClickable(false);
            content = edt_content.getText().toString().trim();
            disqualificationemail = holder.getAllStr();

            StringBuffer sb = new StringBuffer();
            int index = 0;
            for (String addrs : disqualificationemail) {
                sb.append(addrs);
                index++;
                if (index < disqualificationemail.size()) {
                    sb.append(",");
                }

            }

            email = sb.toString();
            handler.share();
        }
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(getString(R.string.email_share));
        listenRightTv(this);
        listenLeftTv(this);
        setRightText(R.string.chatSend);
        setLeftText(R.string.btn_cancle);
    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
    }

    @Override
    protected void initViewData() {
        Intent intent = getIntent();
        try {

            // Absent extras come back as null, and share_type defaults to 0 before
            // ShareType.valueOf maps it. An exception here is only logged, and the fields read
            // before it keep their values.
            infoId = intent.getStringExtra("infoId");
            title = intent.getStringExtra("title");
            tid = intent.getStringExtra("tid");
            weburl = intent.getStringExtra("weburl");
            share_type = ShareType.valueOf(intent.getIntExtra("share_type", 0));

        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }
    }

    @Override
    protected void initViewListener() {
        img_btn.setOnClickListener(this);
        sbt_useremail.setOnChangedListener(new OnChangedListener() {
            @Override
            public void OnChanged(boolean CheckState) {

            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        // When getDayOrNight returns false, the night layout is used.
        if (!getDayOrNight()) {
            return R.layout.layout_share_night;
        }
        return R.layout.layout_share;
    }

    @Override
    protected void performPv() {

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A search result returns one address under "email", and history returns a list under
        // "emaildatas"; both are appended to the bubble holder.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_ISERACH_CODE) {
                String email = data.getStringExtra("email");
                holder.appenStr(email);
            } else if (resultCode == RESULT_DBDATA_CODE) {
                ArrayList<String> email = data.getStringArrayListExtra("emaildatas");
                holder.appenStrList(email);
            }
        }
    }

}
