/*
 * The contract for the app manager: start-up initialisation, tracking and bulk finishing of
 * running activities, full exit, and a shared store for temporary data.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.app.Application;

public interface IAppManagerAble {
    void onCreate(Application application);

    void addActivityToStack(Activity activity);

    void removeActivityFromStack(Activity activity);

    void finishActivity();

    void finishActivity(Activity cls);

    void exitAllActivity();


    void addTempData(String key,Object data);
    <T> T getTempData(String key);
    void removeTempData(String key);
    void removeAllTempData();

}
