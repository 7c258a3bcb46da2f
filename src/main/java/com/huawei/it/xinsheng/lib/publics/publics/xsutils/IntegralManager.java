/*
 * Shows toasts behind a gate and holds a reader that takes a points-change notice out of the
 * cookie string. toast() returns false, so both message overloads always display. creditTip looks
 * for the entry named after the current mask id, rewrites the cookie without it, then decodes its
 * URL-encoded JSON value and toasts the name joined to the credit.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.StringUtil;

/**
 * 积分通知Manager
 */

public class IntegralManager {
    private static final String SEPARATOR_ITEM = ";";
    private static final String SEPARATOR_KEY_VALUE = "=";
    /**
     * 提示对象，“增减分”的提示不再展示
     */
    public static void toast(String msg){
        if(!toast()){
            ToastEngine.$(msg);
        }
    }

    public static void toast(int resId) {
        if (!toast()) {
            ToastEngine.$(resId);
        }
    }

    public static boolean toast(){
        return false;
    }

    /**
     * 展示积分转变提示
     */
    private static boolean creditTip(){
        boolean result = false;
        String key = "maskId_credit_tips_"+ NickInfo.getMaskId();
        String cookie = XsCookieManager.getCookie();
        // This is a substring test on the whole cookie. The loop below then needs an exact key
        // match after trimming.
        if(-1!=cookie.indexOf(key)){
            StringBuilder cookieBuilder = new StringBuilder();
            String value = "";
            String[] items = cookie.split(IntegralManager.SEPARATOR_ITEM);
            for(String item : items){
                String[] kv = item.split(IntegralManager.SEPARATOR_KEY_VALUE);
                // trim is needed because entries after the first begin with a space, as in "a=1;
                // maskId_credit_tips_7=...".
                if(key.equals(kv[0].trim())){
                    value = kv[1];
                }else{
                    cookieBuilder.append(item).append(IntegralManager.SEPARATOR_ITEM);
                }
            }
            // Each kept entry was followed by ";", so the last character is dropped. For example,
            // "a=1;b=2;" becomes "a=1;b=2".
            XsCookieManager.setCookie(cookieBuilder.substring(0, cookieBuilder.length()-1));
            JSONObject obj = JsonUtil.parseObject(StringUtil.decodeURL(value));
            // For example, the name "Post" and the credit "+5" give the toast text "Post+5".
            String tip = obj.getString("name")+obj.getString("credit");
            ToastEngine.showIntegralMsg(tip);
            result = true;
        }
        return result;
    }


}
