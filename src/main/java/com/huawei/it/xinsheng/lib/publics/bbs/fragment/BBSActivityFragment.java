/*
 * Declares a subclass that adds nothing, inheriting all behavior from BBSSendPostFragment
 * unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.fragment;

public class BBSActivityFragment extends BBSSendPostFragment {

}
