/*
 * Android Service that keeps the IM session logged in. onCreate prepares the shared pieces: Mjet,
 * ContextManager, the "xs_data.db" database, the exception handler and the Smack providers. It
 * then registers a close-action receiver and sends a login command. Each start request sends login
 * again, and binding lazily builds one XMPPBinder around one XMPPManager. onDestroy sends logout
 * and unregisters the receiver, pairing with the registration in onCreate.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.it.xinsheng.lib.mjet2.MjetUtil;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.XsExceptionHandler;

import org.jivesoftware.smackx.ConfigureProviderManager;

import z.td.component.manager.ContextManager;

public class IMService extends Service {
    private XMPPBinder binder;
    private XMPPManager manager;

    public static final String TAG = IMService.class.getName();

    public static final String ACTION_CLOSEIMSERVICE = "com.huawei.it.icaptain.closeimservice";
    private BroadcastReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // These setup calls run before doLoginOnSub at the end of onCreate.
        MjetUtil.initMjet( getApplicationContext() );
        ContextManager.init( this );
        DBService.get().initDataBase( this, "xs_data.db" );
        XsExceptionHandler.setXsExceptionHandler();
        ConfigureProviderManager.configureProviderManager();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive( final Context context, final Intent intent )
            {
                // Asks the service to stop, then ends the whole process right away with
                // System.exit(0).
                IMService.this.stopSelf();
                System.exit( 0 );
            }
        };
        registerReceiver( receiver, new IntentFilter( IMService.ACTION_CLOSEIMSERVICE ) );
        doLoginOnSub();
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        // onCreate has already sent a login, so the first start of a new service issues two login
        // commands.
        doLoginOnSub();
        return super.onStartCommand( intent, Service.START_STICKY, startId );
    }

    private void doLoginOnSub() {
        // Builds a command and hands it to the IMManager singleton with a null second argument.
        IMManager.ImCMD imCmd = new IMManager.ImCMD();
        // 2: log in
        imCmd.cmdType = 2;
        IMManager.getInstence().doImCmd(imCmd, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        createBinder();
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logout is sent before the receiver is removed. Unregistering relies on the receiver
        // registered in onCreate.
        IMManager.ImCMD imCmd = new IMManager.ImCMD();
        // 1: log out
        imCmd.cmdType = 1;
        IMManager.getInstence().doImCmd(imCmd, null);
        unregisterReceiver( receiver );
    }

    private void createBinder() {
        // The binder and manager are created once per service instance and reused by every later
        // bind.
        if (binder == null) {
            binder = new XMPPBinder(createXMPPManager());
        }
    }
    private XMPPManager createXMPPManager() {
        if (manager == null) {
            manager = new XMPPManager(this);
        }
        return manager;
    }
}
