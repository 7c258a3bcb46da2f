// Stand-in for ConfigureProviderManager, which smackx 3.2.1 from Maven Central lacks, built on the
// real Smack 3.2.1 API: registers the XMPP extension providers the app needs, i.e. those smackx lists
// in META-INF/smack.providers (read when the ProviderManager starts) and the ping (XEP-0199) and
// delivery receipt (XEP-0184) providers of this build.
package org.jivesoftware.smackx;

import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;

public final class ConfigureProviderManager {

    private ConfigureProviderManager() {
    }

    public static void configureProviderManager() {
        ProviderManager pm = ProviderManager.getInstance();
        pm.addIQProvider(PingManager.ELEMENT, PingManager.NAMESPACE, new PingManager.Provider());
        pm.addExtensionProvider(DeliveryReceiptManager.Receipt.REQUEST, DeliveryReceiptManager.NAMESPACE,
                new DeliveryReceiptManager.Provider());
        pm.addExtensionProvider(DeliveryReceiptManager.Receipt.RECEIVED, DeliveryReceiptManager.NAMESPACE,
                new DeliveryReceiptManager.Provider());
    }
}
