/*
 * Checks that NetworkStateReceiver turns the system connectivity broadcast into the app's own
 * local broadcasts. A LocalBroadcastManager listener records every action it hears. The test sends
 * CONNECTIVITY_ACTION twice, first with no active network and then with a connected Wi-Fi network.
 * It idles the main looper after each send so delivery finishes before the next state is set.
 */
package com.huawei.it.xinsheng.lib.publics.publics.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** The system's connectivity change is re-announced to in-app listeners as on / off. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @Test
    public void connectivityChangeIsReannouncedInApp() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        // One filter covers both in-app actions, so the list records them in the order they
        // arrive.
        IntentFilter filter = new IntentFilter(NetworkStateReceiver.NETWORK_STATE_ACTION);
        filter.addAction(NetworkStateReceiver.NO_NETWORK_STATE_ACTION);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network stands for no connection, which must yield
        // NO_NETWORK_STATE_ACTION.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // A connected Wi-Fi network marked available, which must yield NETWORK_STATE_ACTION.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();

        List<String> expected = new ArrayList<>();
        expected.add(NetworkStateReceiver.NO_NETWORK_STATE_ACTION);
        expected.add(NetworkStateReceiver.NETWORK_STATE_ACTION);
        // Order and count matter: one announcement per system broadcast, off first and then on. A
        // duplicate or missing announcement changes the list.
        assertEquals(expected, heard);
    }
}
