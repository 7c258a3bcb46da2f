// Stand-in for z.td.component.protocol.publics.protocol.impl.okhttp.widget.PersistentCookieJar of the internal base library z.td.component.
package z.td.component.protocol.publics.protocol.impl.okhttp.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar that keeps the cookies the servers set in SharedPreferences, so they outlive the
 * process. Expired cookies are dropped; session cookies are kept until removeAll.
 */
public class PersistentCookieJar implements CookieJar {
    private static final String PREFS = "z_td_cookie_prefs";
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();
    private final SharedPreferences prefs;

    public PersistentCookieJar(Context context) {
        prefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs != null) {
            for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
                String[] parts = e.getKey().split("\\|", 2);
                HttpUrl url = parts.length == 2 ? HttpUrl.parse("http://" + parts[0] + "/") : null;
                Cookie c = url == null ? null : Cookie.parse(url, String.valueOf(e.getValue()));
                if (c != null) {
                    cookies.put(e.getKey(), c);
                }
            }
        }
    }

    private static String key(Cookie c) {
        return c.domain() + "|" + c.path() + ";" + c.name() + (c.secure() ? ";s" : "");
    }

    private static String serialize(Cookie c) {
        StringBuilder sb = new StringBuilder(c.name()).append('=').append(c.value());
        if (c.persistent()) {
            sb.append("; expires=").append(okhttp3.internal.http.HttpDate.format(new java.util.Date(c.expiresAt())));
        }
        sb.append("; path=").append(c.path());
        if (!c.hostOnly()) sb.append("; domain=").append(c.domain());
        if (c.secure()) sb.append("; secure");
        if (c.httpOnly()) sb.append("; httponly");
        return sb.toString();
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor ed = prefs == null ? null : prefs.edit();
        for (Cookie c : list) {
            String k = key(c);
            if (c.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(k);
                if (ed != null) ed.remove(k);
            } else {
                cookies.put(k, c);
                if (ed != null) ed.putString(k, serialize(c));
            }
        }
        if (ed != null) ed.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> out = new ArrayList<>();
        SharedPreferences.Editor ed = prefs == null ? null : prefs.edit();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() < now) {
                it.remove();
                if (ed != null) ed.remove(e.getKey());
            } else if (e.getValue().matches(url)) {
                out.add(e.getValue());
            }
        }
        if (ed != null) ed.apply();
        return out;
    }

    public synchronized void removeAll() {
        cookies.clear();
        if (prefs != null) prefs.edit().clear().apply();
    }
}
