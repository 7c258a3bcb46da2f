/*
 * Holds a mask's name, id and position; defaults are empty strings and -1.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

public class AnswerClickMaskBean {

    public String maskName = "";
    public String maskId = "";
    public int maskPos = -1;

}
