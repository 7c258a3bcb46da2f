/*
 * Gates guest users: a user type of 0 counts as a visitor, who is sent to the login flow and
 * reported back so the caller stops its action.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

/*
 *  content:游客权限操作管理类
 *
 *<p>
 *
 */
public class GuestUtil
{

    /**
     * return true; 游客，不能进判定后的逻辑操作，强制跳转登陆或者强制登录
     * return false;正式用户，可以继续进行相应操作
     *
     * @return
     */
    public static boolean ifGuestGoToLogin(Context context)
    {
        if (UserInfo.getUserType() == 0)
        {
            ActivitySkipUtils.customerLoginSkipVisitor(context);
            return true;
        }
        else
        {
            // Any other user type returns false and the caller continues normally.
            return false;
        }
    }
}
