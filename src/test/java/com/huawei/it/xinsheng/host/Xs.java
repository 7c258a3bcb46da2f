package com.huawei.it.xinsheng.host;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.BbsInfoManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

/** Test helpers: wait for the app's asynchronous work, sign in through the app's own login. */
public final class Xs {
    private Xs() {
    }

    /** Runs the main looper (replies are delivered there) until the condition holds, at most 30 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The boards and rights, as the app's start loads them (AppInfoManager.initAllData). */
    public static void loadBoards() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // A set around the app's own request, so that its listener (which stores the boards) stays.
        ProtocolEngine.get().getProtSetProtocol(RuntimeEnvironment.getApplication())
                .setListener(new ZBaseCallImpl<String>() {
                    @Override
                    public void onResponseClass(String s) {
                        done.set(true);
                    }
                }).execTogether(BbsInfoManager.reqBbsHomeData(RuntimeEnvironment.getApplication())).loadData();
        await(done::get);
    }

    /** Runs the main looper for the given time, for work that is awaited by its effect on screen. */
    public static void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Signs in as a seeded account of the stand-in server: the sign-in stand-in takes the account
     * from xs.sso.user / xs.sso.password, then AutoLoginManager runs the forum login.
     */
    public static void signIn(String user, String password) throws Exception {
        System.setProperty("xs.sso.user", user);
        System.setProperty("xs.sso.password", password);
        AtomicBoolean done = new AtomicBoolean();
        AutoLoginManager.login(RuntimeEnvironment.getApplication(), true, () -> done.set(true));
        await(done::get);
    }
}
