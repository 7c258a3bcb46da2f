/*
 * Builds a Small identifier of the form tableName/className, with ?params added when params is
 * non-empty, and has Small create a v4 fragment or a plain object from it.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;

import net.wequick.small.Small;

public final class SmallHelper {

    public static AppBaseFragment getFragment(Context context, String tableName, String className, String params, Bundle args) {
        // Example: "home", "Main", "a=1" gives "home/Main?a=1"; null or empty params add no "?".
        String fragmentId = tableName + "/" + className + (!TextUtils.isEmpty(params) ? ("?" + params) : "");
        AppBaseFragment frag = (AppBaseFragment) Small.createObject("fragment-v4", fragmentId, context);
        // setArguments is skipped when args is null.
        if (args != null) {
            frag.setArguments(args);
        }
        return frag;
    }

    public static <T> T getObject(Context context, String tableName, String className, String params, Object... consArgs) {
        String objectId = tableName + "/" + className + (!TextUtils.isEmpty(params) ? ("?" + params) : "");
        T t = null;
        // The cast is unchecked, so a wrong T fails where the caller uses the result.
        t = (T) Small.createObject("Object", objectId, context, consArgs);
        return t;
    }

}
