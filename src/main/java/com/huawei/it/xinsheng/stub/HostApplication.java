package com.huawei.it.xinsheng.stub;

import android.app.Application;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;

/** The host app's part: the Application that starts this plug-in library. */
public class HostApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppPublicsManager.get().onCreate(this);
    }
}
