/*
 * Builds an email share of a document item. Recipients are held as bubbles in a ZBubbleViewHolder:
 * typed in there, or added from FriendEmailAddressActivity's result in onActivityResult. Pressing
 * send runs checkInputIsLegality, joins the recipients with commas and, if a network is available,
 * sends a ShareToPaperEmailParam through ShareRequest. The param carries the intent's ids, the
 * content text and the slip-button state. On success each recipient is saved to the current user's
 * address history and the page closes. The intent extras and the DAO are set up before
 * super.onCreate, so they are ready before the base class builds the views.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.ShareRequest;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.request.param.ShareToPaperEmailParam;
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

/**
 * 电子文件邮件分享页面
 */
public class PaperShareEmailActivity extends AppBaseActivity implements View.OnClickListener {
    private static final String TAG = "PaperShareEmailActivity";
    /**
     * Result codes of isAddressLegality; checkInputIsLegality compares against them to choose
     * which message to show.
     */
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_EMAIL_LENGTH_ERROR = 2;
    private static final int CODE_EMAIL_ERROR = 3;
    private static final int CODE_EMAIL_REPEAT = 4;

    private EditText edt_content;
    private ImageView img_btn;// 指定另一个邮箱
    private int sortId;
    private int cateId;
    private int infoId;
    private int pageId;
    private String userId;
    private String title;
    private SlipButton sbt_useremail;
    /**
     * Comma-joined recipient list built in shareToEmail and sent as the request's address field.
     */
    private String email = "";
    /**
     * Snapshot of the recipients taken at send time; shareEmailSuccess writes these same addresses
     * to the history.
     */
    private List<String> disqualificationemail;

    private EmailAddressHIstoryDao mEDao;
    private boolean isEnChange;
    // 内容的长度限制
    private static final int limitLength = 300;
    private ZBubbleViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mEDao = new EmailAddressHIstoryDao(this);
        getDatas();
        super.onCreate(savedInstanceState);
    }

    /**
     * @方法描述 从intent获得上一个页面传输的数据
     * @return void
     */
    private void getDatas() {
        Intent intent = this.getIntent();
        try {
            // Missing int extras fall back to -1, and missing string extras leave userId and title
            // null.
            sortId = intent.getIntExtra("sortId", -1);
            cateId = intent.getIntExtra("cateId", -1);
            infoId = intent.getIntExtra("infoId", -1);
            pageId = intent.getIntExtra("pageId", -1);
            userId = intent.getStringExtra("userId");
            title = intent.getStringExtra("title");
            isEnChange = intent.getBooleanExtra("isEnChange", false);
        } catch (Exception e) {
            LogUtil.developerLog(TAG, "exception:" + e.getMessage());
        }

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_share;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        edt_content = (EditText) findViewById(R.id.share_content);
        img_btn = (ImageView) findViewById(R.id.miv);
        sbt_useremail = (SlipButton) findViewById(R.id.sbt_useremail);

        FrameLayout contain = (FrameLayout) findViewById(R.id.fl_contain);
        // The bubble holder owns the recipient list; its getAllStr result drives both validation
        // and the sent address string.
        holder = new ZBubbleViewHolder(PaperShareEmailActivity.this,
                new DefaultCreateBubbleWigetListener(PaperShareEmailActivity.this));
        contain.addView(holder.getRootView());
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(R.string.email_share);
        listenRightTv(this);
        listenLeftTv(this);
        setRightText(R.string.chatSend);
        setLeftText(R.string.btn_cancle);
    }

    /**
     * @方法描述 监听事件
     * @return void
     */
    @Override
    protected void initViewListener() {
        img_btn.setOnClickListener(this);
        sbt_useremail.setOnChangedListener(new OnChangedListener() {
            public void OnChanged(boolean CheckState) {
            }
        });
    }

    @Override
    protected void initViewData() {

    }

    /**
     * @方法描述 实现OnclickListener事件
     * @return void
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int id = v.getId();
        if (id == R.id.tv_right_text) {
            shareToEmail();
        } else if (id == R.id.tv_left_text) {
            finish();
        } else if (id == R.id.miv) {
            initStartActivity();
        }
    }

    //指定跳转
    public void  initStartActivity(){
        Intent mIntent=new Intent(this,FriendEmailAddressActivity.class);
        mIntent.putExtra("isEnChange",isEnChange);
        // The chosen addresses come back through onActivityResult under
        // ShareActivity.REQUEST_CODE.
        startActivityForResult(mIntent,ShareActivity.REQUEST_CODE);
    }

    /**
     * 邮递分享
     */
    private void shareToEmail() {

        if (checkInputIsLegality()) {
            // The send button stays disabled while a send is pending. It is re-enabled on no
            // network or on an error response, but not on success, since the page then finishes.
            setRightTvClickable(false);
            edt_content.getText().toString().trim();
            disqualificationemail = holder.getAllStr();
            StringBuffer sb = new StringBuffer();
            int i=0;
            for(String addrs:disqualificationemail) {
                sb.append(addrs);
                if (i<disqualificationemail.size()-1) {
                    sb.append(",");
                }
                i+=1;
            }
            email = sb.toString();
            if (NetUtils.isNetworkConnected(this)) {
                startShareEmail();
            } else {
                setRightTvClickable(true);
                ToastEngine.$(getString(R.string.no_connection_prompt));
            }
        }

    }

    private void startShareEmail() {
        startLoading(R.string.share_email_process_dialog);
        if (checkInputIsLegality()) {
            // The last argument passes the slip button's current on/off state with the request.
            ShareRequest.reqShareToPaperEmail(this, new ShareToPaperEmailParam(cateId, sortId, infoId, pageId, userId, email, title, edt_content.getText().toString(), sbt_useremail.getChangeState()),
                    new ZBaseCallImpl<JSONObject>() {
                        @Override
                        public void onResponseClass(@NonNull JSONObject response) {
                            super.onResponseClass(response);
                            endLoading();
                            shareEmailSuccess();
                        }

                        @Override
                        public void onErrorResponse(@NonNull String msg) {
                            super.onErrorResponse(msg);
                            setRightTvClickable(true);
                            ToastEngine.$(msg);
                            endLoading();
                        }
                    });
        }
    }

    private void shareEmailSuccess() {
        // Each recipient is stored under the logged-in user, so it shows up next time in
        // FriendEmailAddressActivity's list.
        for (String string : disqualificationemail) {
            mEDao.addData(string, UserInfo.getUserId());
        }
        ToastEngine.$(getString(R.string.share_success));
        finish();
    }


    /**
     * @方法描述 校验输入信息合法性
     * @return boolean
     */

    private boolean checkInputIsLegality() {
        // 初始化输入合法性
        boolean isInputLegality = false;
        // 获取输入的内容信息
        String getContent = edt_content.getText().toString().trim();
        // Checks run in this order: at least one recipient, non-empty content, content at most 300
        // chars, then the address checks. The first failure shows its toast and returns false. For
        // example, 301 chars of content gives content_too_long even when the addresses are fine.
        List<String> allStr =holder.getAllStr();
        if (allStr == null||allStr.isEmpty()) {
            ToastEngine.$(getString(R.string.share_emptry_email));
        } else {
            if (TextUtils.isEmpty(getContent)) {
                ToastEngine.$(getString(R.string.share_error_content));
            } else {
                int getContentLength = getContent.length();
                if (getContentLength > limitLength) {
                    ToastEngine.$(getString(R.string.content_too_long));
                } else {
                    if (CODE_EMAIL_LENGTH_ERROR == isAddressLegality()) {
                        ToastEngine.$(getString(R.string.share_error_email_num));
                    } else {
                        if (isAddressLegality() == CODE_EMAIL_ERROR) {
                            ToastEngine.$(getString(R.string.share_error_email));
                        } else if (isAddressLegality() == PaperShareEmailActivity.CODE_EMAIL_REPEAT) {
                            ToastEngine.$(getString(R.string.share_error_email_repeat));
                        } else {
                            // 输入正确
                            isInputLegality = true;
                        }
                    }
                }
            }
        }
        return isInputLegality;
    }

    private int isAddressLegality() {


        // Every address must pass StringUtil.isEmail, and the first failing one returns
        // CODE_EMAIL_ERROR before any duplicate check runs.
        String[] strings =holder.getAllStr().toArray(new String[holder.getAllStr().size()]);
        for (String string : strings) {
            if (!StringUtil.isEmail(string)) {
                return CODE_EMAIL_ERROR;
            }
        }

        if (strings.length >= 2) {
            for (int i = 0; i < strings.length - 1; i++) {
                for (int j = (i + 1); j < strings.length; j++) {

                    if (strings[i].equals(strings[j])) {
                        return CODE_EMAIL_REPEAT;

                    }
                }
            }

        }
        return CODE_SUCCESS;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 233：选择邮箱页面的请求码；235：单个邮箱；234：多个邮箱
        if (requestCode == ShareActivity.REQUEST_CODE) {
            if(ShareActivity.RESULT_ISERACH_CODE==resultCode){
                String email= data.getStringExtra("email");
                holder.appenStr(email);
            }else if(resultCode==ShareActivity.RESULT_DBDATA_CODE){
                ArrayList<String> list=data.getStringArrayListExtra("emaildatas");
                holder.appenStrList(list);
            }

        }

    }
}
