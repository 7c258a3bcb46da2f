/*
 * Extends the SSO auto-login callback with a hook that subclasses can override to intercept login,
 * plus a private routine that picks one of three outcomes: a direct SSO login, a prompt offering
 * relogin, or a jump to visitor login. The choice depends on the locally stored username, the
 * isHandleAccountChange flag and whether the context is an Activity. Login results go back through
 * the supplied LoginCall.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.mjet2.SSOLoginControl;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SureDialog;

import z.td.component.base.BaseActivity;
import z.td.component.utils.ResourceUtil;

public class XsAutoLoginCall extends SSOLoginControl.AutoLoginCall {

    /**
     * 自动登录前的劫持接口，返回true时不再执行后续登录逻辑
     * @param w3Username 单点登录的账号
     */
    public boolean onUserLogined(Context context, String w3Username){
        // By default auto-login goes ahead, and an override that returns true stops autoLogin
        // right after the credential check.
        return false;
    }

    /**
     * The steps run in a fixed order: the credential check, then the interception hook, then the
     * branch on the stored username.
     */
    private void autoLogin(final Context context, boolean isMdm, final boolean isHandleAccountChange, final SSOLoginControl.LoginCall call) {

        final String username = UserInfo.getUserName();
        final String w3Username = "";
        final String w3Pwd = "";
        // If either SSO credential is empty, the caller is told through onNoAutoLoginRequire and
        // none of the later steps run.
        if(TextUtils.isEmpty(w3Username) || TextUtils.isEmpty(w3Pwd)){
            call.onNoAutoLoginRequire();
            return;
        }

        //劫持登录
        if(onUserLogined(context, w3Username)){return;}

        // An empty stored username means there was no previous login, so the SSO login starts at
        // once without any prompt.
        if("".equalsIgnoreCase(username)){//第一次登录
            SSOLoginControl.loginByMjetC(context, false, w3Username, w3Pwd, call);
        }
        else if(isHandleAccountChange && (context instanceof Activity)){//账号出错的情况下，看是否需要提示
            // The dialog is not built on a BaseActivity that has already reached onDestroy.
            if(context instanceof BaseActivity && ((BaseActivity)context).isPerformOnDestroy()){
                return;
            }
            // This is a two-button dialog that cannot be cancelled, so the back key or a tap
            // outside cannot dismiss it without a choice being made. The message shows the SSO
            // account in shortened form, followed by asterisks.
            new SureDialog.Builder((Activity)context)
                    .setButtonNum(2)
                    .setTitle(ResourceUtil.getString(R.string.xinsheng_promt))
                    .setMessage(ResourceUtil.getString(R.string.login_auto_otherlogin_1, w3Username.substring(0, w3Username.length() - w3Username.length() > 3 ? 3 : 1)+"***"))
                    .setButton1(ResourceUtil.getString(R.string.login_auto_otherlogin_relogin))//重新登录
                    .setButton2(ResourceUtil.getString(R.string.login_auto_otherlogin_confirm))//确定
                    .setButtonClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The negative button starts a fresh SSO login and clears the
                            // init-app-data flag, and the positive button goes to visitor login
                            // without returning.
                            switch (which){
                                case DialogInterface.BUTTON_NEGATIVE:
                                    dialog.dismiss();
                                    SSOLoginControl.loginByMjetC(context, false, w3Username, w3Pwd, call);
                                    LoginInfo.putIsInitAppData(false);
                                    break;
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
                                    break;
                            }
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .build();
        }
        else{
            // This branch is reached when a username is stored but the dialog path is not taken,
            // because account-change handling is off or the context is not an Activity.
            ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
        }

    }



}
