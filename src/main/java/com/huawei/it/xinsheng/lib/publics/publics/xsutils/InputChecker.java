/*
 * Each method checks one required form input, either text that is not empty or a button that is
 * checked. It returns false when the check fails and, only if isAlert is true, shows a toast with
 * the given message. The two widget text variants also request focus on the failing field, so a
 * caller that stops at the first false leaves focus there.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.bbs.view.EditKeyValueView;

import z.td.component.manager.toast.ToastEngine;

/**
 * 输入框通用检查类
 */

public class InputChecker {

    public static boolean isValid(EditText input, int resId, boolean isAlert){
        boolean result = true;
        if(TextUtils.isEmpty(EditUtils.getText(input))){
            result = false;
            if(isAlert){
                ToastEngine.$(resId);
                input.requestFocus();
            }
        }
        return result;
    }

    public static boolean isValid(EditKeyValueView input, int resId, boolean isAlert){
        boolean result = true;
        if(TextUtils.isEmpty(input.getValue())){
            result = false;
            if(isAlert){
                ToastEngine.$(resId);
                input.requestFocus();
            }
        }
        return result;
    }

    /**
     * This variant takes the message text itself rather than a resource id, and has no view to
     * focus.
     */
    public static boolean isValid(String input, String info, boolean isAlert){
        boolean result = true;
        if(TextUtils.isEmpty(input)){
            result = false;
            if(isAlert){
                ToastEngine.$(info);
            }
        }
        return result;
    }

    /**
     * The button checks only toast. They never change focus.
     */
    public static boolean isChecked(RadioButton rb, int resId, boolean isAlert){
        boolean result = true;
        if(!rb.isChecked()){
            result = false;
            if(isAlert){
                ToastEngine.$(resId);
            }
        }
        return result;
    }

    public static boolean isChecked(CheckBox cb, int resId, boolean isAlert){
        boolean result = true;
        if(!cb.isChecked()){
            result = false;
            if(isAlert){
                ToastEngine.$(resId);
            }
        }
        return result;
    }

}
