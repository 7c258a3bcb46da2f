package com.huawei.it.xinsheng.host;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppFragmentContentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The README's start command (not a test; surefire runs it only when named with -Dtest=HostLauncher):
 * starts the stand-in server, boots the host Application under Robolectric, signs in when
 * -Dxs.sso.user / -Dxs.sso.password name an account, opens
 * AppFragmentContentActivity with the library's home fragment (extra xs.fragment, default
 * HeadlineFragment) as the host's home would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLauncher {
    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void start() throws Exception {
        String user = System.getProperty("xs.sso.user", "");
        if (!user.isEmpty()) {
            Xs.signIn(user, System.getProperty("xs.sso.password", ""));
            Xs.settle(1000); // the start-up data that the sign-in loads (tabs, boards, config)
        }
        String fragment = System.getProperty("xs.fragment", "com.huawei.it.xinsheng.lib.publics.app.headline.HeadlineFragment");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppFragmentContentActivity.class)
                .putExtra("fragmentClz", fragment)
                .putExtra("title", System.getProperty("xs.title", "Xinsheng"));
        AppFragmentContentActivity activity = Robolectric.buildActivity(AppFragmentContentActivity.class, intent).setup().get();
        Xs.settle(2000);
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " with " + fragment + " (server " + server.server.getBaseUrl() + ")");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        try {
            id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException noName) {
            // an id made in code has no resource name
        }
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
