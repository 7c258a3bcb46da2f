/*
 * Installs XsExceptionHandler as the default uncaught-exception handler, then feeds it an
 * exception directly. It must start the crash activity with the message and then end the process.
 * Once built, the crash activity must post the log to the server's suggestions endpoint. A custom
 * SecurityManager turns the exit into a SecurityException so the test keeps running, and @After
 * puts back the previous handler and the config flag for later tests.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.huawei.it.xinsheng.host.StandInServerRule;
import com.huawei.it.xinsheng.host.Xs;
import com.huawei.it.xinsheng.stub.AppConfigs;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.List;

import standin.server.CoreEndpoints;

/** An uncaught crash opens the crash screen, which uploads the crash log to the server. */
@RunWith(RobolectricTestRunner.class)
public class XsExceptionHandlerTest {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    /**
     * Captured when the test instance is built, before setXsExceptionHandler replaces the default
     * handler.
     */
    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(before);
        AppConfigs.isCaughtExOpen = false;
    }

    @Test
    public void crashOpensCrashScreenWhichUploadsTheLog() throws Exception {
        Xs.signIn("zhangsan", "zs-pass-1");
        // The flag is switched on before the handler is installed, and restore switches it off
        // again.
        AppConfigs.isCaughtExOpen = true;
        XsExceptionHandler.setXsExceptionHandler();
        SecurityManager sm = System.getSecurityManager();
        // Permits everything except exit: checkPermission does nothing so other calls keep
        // working, while checkExit throws, which is how the test observes the process being ended.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom-42"));
            // Reached only if the handler returns without trying to exit.
            throw new AssertionError("the app was not closed");
        } catch (SecurityException exited) {
            // exitAllActivity ends the process after the crash screen was started
        } finally {
            // The previous manager is put back even when the handler fails in some other way.
            System.setSecurityManager(sm);
        }

        Application app = RuntimeEnvironment.getApplication();
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(XsExceptionHandlerActivity.class.getName(), crash.getComponent().getClassName());
        assertTrue(crash.getStringExtra("msg").contains("boom-42"));

        // Building the activity from the captured intent runs it through setup, after which the
        // log must reach the server.
        Robolectric.buildActivity(XsExceptionHandlerActivity.class, crash).setup();
        List<JSONObject> logs = CoreEndpoints.suggestions(server.server);
        Xs.await(() -> !logs.isEmpty());
        // The log is recorded with type 2 and carries the exception text.
        assertEquals(2, logs.get(0).getIntValue("type"));
        assertTrue(logs.get(0).getString("content").contains("boom-42"));
    }
}
