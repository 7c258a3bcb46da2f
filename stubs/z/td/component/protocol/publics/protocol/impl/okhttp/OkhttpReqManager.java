// Stand-in for z.td.component.protocol.publics.protocol.impl.okhttp.OkhttpReqManager of the internal base library z.td.component.
package z.td.component.protocol.publics.protocol.impl.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import z.td.component.manager.ContextManager;
import z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar;

/**
 * Holds the one OkHttpClient every request of the engine goes through; its cookies are kept by a
 * PersistentCookieJar.
 */
public final class OkhttpReqManager {
    private static volatile OkhttpReqManager instance;
    private final OkHttpClient client;

    private OkhttpReqManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new PersistentCookieJar(ContextManager.getAppContext()))
                .build();
    }

    public static OkhttpReqManager getInstance() {
        if (instance == null) {
            synchronized (OkhttpReqManager.class) {
                if (instance == null) {
                    instance = new OkhttpReqManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
