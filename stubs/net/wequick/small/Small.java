// Stand-in for the Small plug-in framework (not served by any registry). Plug-ins are not loaded in
// this build: every screen and fragment is a class of the app. A uri "module/SimpleName[?query]"
// names the class SimpleName inside the module's package, found on the class path: the package a
// manifest entry gives for the module, else <host>.app.<module> or <host>.lib.<module>, where <host>
// is the app's package name cut before its ".app."/".lib." part (sub-packages are searched, since
// uris drop them). The manifest (bundle list) is the JSON last given to updateManifest, else
// assets/bundle.json, else an empty list.
package net.wequick.small;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Small {

    private static final String TAG = "Small";
    private static final String MANIFEST_ASSET = "bundle.json";
    private static final String EMPTY_MANIFEST = "{\"version\":\"1.0.0\",\"bundles\":[]}";

    private static Context sContext;
    private static String sManifest;
    private static List<Bundle> sBundles;
    private static boolean sBackgroundUpgrading;
    private static final Map<String, Class<?>> sClasses = new HashMap<>();

    private Small() {
    }

    // ------------------------------------------------------------------ objects and intents

    public static <T> T createObject(String type, String uri, Context context) {
        return createObject(type, uri, context, new Object[0]);
    }

    /**
     * A new instance of the class the uri names. "fragment-v4" and "fragment" make a support or
     * platform fragment through its no-arg constructor, with the uri's query as string arguments;
     * any other type ("Object") calls the constructor that takes args. Null when the uri names no
     * class of the app (a "fragment-v4" uri then gets an AbsentPluginFragment) or the class does
     * not fit the type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T createObject(String type, String uri, Context context, Object... args) {
        remember(context);
        Class<?> clazz = resolve(uri, context);
        if (clazz == null) {
            Log.w(TAG, "createObject: no class for uri " + uri);
            if ("fragment-v4".equals(type)) {
                // a page of a plug-in this build lacks: a blank stand-in page naming it
                AbsentPluginFragment fragment = new AbsentPluginFragment();
                android.os.Bundle query = queryBundle(uri);
                query.putString(AbsentPluginFragment.URI, uri);
                fragment.setArguments(query);
                return (T) fragment;
            }
            return null;
        }
        try {
            if ("fragment-v4".equals(type) || "fragment".equals(type)) {
                Class<?> base = Class.forName("fragment-v4".equals(type)
                        ? "android.support.v4.app.Fragment" : "android.app.Fragment", false, clazz.getClassLoader());
                if (!base.isAssignableFrom(clazz)) {
                    Log.w(TAG, "createObject: " + clazz.getName() + " is no " + base.getName());
                    return null;
                }
                Constructor<?> c = clazz.getDeclaredConstructor();
                c.setAccessible(true);
                Object fragment = c.newInstance();
                android.os.Bundle query = queryBundle(uri);
                if (!query.isEmpty()) {
                    base.getMethod("setArguments", android.os.Bundle.class).invoke(fragment, query);
                }
                return (T) fragment;
            }
            Object[] params = args == null ? new Object[0] : args;
            Constructor<?> c = findConstructor(clazz, params);
            if (c == null) {
                Log.w(TAG, "createObject: " + clazz.getName() + " has no constructor for the given arguments");
                return null;
            }
            c.setAccessible(true);
            return (T) c.newInstance(params);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "createObject: cannot create " + clazz.getName(), e);
            return null;
        }
    }

    /** An explicit intent for the activity the uri names, the query as string extras; null if none. */
    public static Intent getIntentOfUri(String uri, Context context) {
        remember(context);
        Class<?> clazz = resolve(uri, context);
        if (clazz == null) {
            Log.w(TAG, "getIntentOfUri: no class for uri " + uri);
            return null;
        }
        Intent intent = new Intent().setClassName(context, clazz.getName());
        android.os.Bundle query = queryBundle(uri);
        if (!query.isEmpty()) {
            intent.putExtras(query);
        }
        return intent;
    }

    /**
     * Small rewrites intents aimed at plug-in activities; here every activity is a class of the app
     * declared by the app, so the intent stays as it is.
     */
    public static void wrapIntent(Intent intent) {
    }

    // ------------------------------------------------------------------ bundles and manifest

    /** The bundles of the manifest in force (empty when it lists none). */
    public static List<Bundle> getBundles() {
        load();
        return new ArrayList<>(sBundles);
    }

    /** The bundle whose package name is pkg, or null. */
    public static Bundle getBundle(String pkg) {
        load();
        for (Bundle b : sBundles) {
            if (b.pkg.equals(pkg)) {
                return b;
            }
        }
        return null;
    }

    /**
     * True after Bundle.upgrade() moved a new patch in for the package, until the app starts anew
     * (a new process takes patches in at start, which clears the marks).
     */
    public static boolean getBundleUpgraded(String pkg) {
        load();
        SharedPreferences prefs = upgradePrefs();
        return prefs != null && prefs.getBoolean(pkg, false);
    }

    public static void setBackgroundUpgrading(boolean upgrading) {
        sBackgroundUpgrading = upgrading;
    }

    /**
     * Stores a new manifest and uses it from now on (its bundles are found by getBundle at once). It
     * must hold a "bundles" array whose entries have a "pkg" (and mostly a "uri"); otherwise nothing
     * changes and false is returned. False also when it cannot be saved. force makes no difference
     * here: no plug-in code is loaded, so there is nothing to reload.
     */
    public static boolean updateManifest(JSONObject manifest, boolean force) {
        load();
        if (manifest == null || parseBundles(manifest) == null) {
            return false;
        }
        Context context = getContext();
        if (context == null) {
            return false;
        }
        File file = manifestFile(context);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(manifest.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "updateManifest: cannot save", e);
            return false;
        }
        synchronized (Small.class) {
            sManifest = manifest.toString();
            sBundles = parseBundles(manifest);
        }
        synchronized (sClasses) {
            sClasses.clear();
        }
        return true;
    }

    // ------------------------------------------------------------------ shared with Bundle and util

    /** The application context Small was last handed (or the running application's). */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Application) {
                    sContext = (Application) app;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // no running application: callers get null
            }
        }
        return sContext;
    }

    static void remember(Context context) {
        if (context != null && sContext == null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    static String manifestText() {
        load();
        return sManifest;
    }

    static SharedPreferences upgradePrefs() {
        Context context = getContext();
        return context == null ? null : context.getSharedPreferences("small.app-upgrade", Context.MODE_PRIVATE);
    }

    // ------------------------------------------------------------------ internals

    private static synchronized void load() {
        if (sBundles != null) {
            return;
        }
        Context context = getContext();
        String text = null;
        if (context != null) {
            File file = manifestFile(context);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    text = readAll(in);
                } catch (IOException e) {
                    Log.w(TAG, "cannot read " + file, e);
                }
            }
            if (text == null) {
                try (InputStream in = context.getAssets().open(MANIFEST_ASSET)) {
                    text = readAll(in);
                } catch (IOException ignored) {
                    // the app ships no manifest
                }
            }
            // a new process takes the moved-in patches at start: the upgrade marks are done with
            SharedPreferences prefs = upgradePrefs();
            if (prefs != null) {
                prefs.edit().clear().apply();
            }
        }
        List<Bundle> bundles = null;
        if (text != null) {
            try {
                bundles = parseBundles(new JSONObject(text));
            } catch (JSONException e) {
                Log.w(TAG, "manifest is no JSON object", e);
            }
        }
        if (bundles == null) {
            text = EMPTY_MANIFEST;
            bundles = new ArrayList<>();
        }
        sManifest = text;
        sBundles = bundles;
    }

    private static File manifestFile(Context context) {
        return new File(new File(context.getFilesDir(), "small"), MANIFEST_ASSET);
    }

    private static List<Bundle> parseBundles(JSONObject manifest) {
        JSONArray array = manifest.optJSONArray("bundles");
        if (array == null) {
            return null;
        }
        List<Bundle> bundles = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            String pkg = entry == null ? "" : entry.optString("pkg", "");
            if (pkg.length() == 0) {
                return null;
            }
            bundles.add(new Bundle(entry.optString("uri", ""), pkg));
        }
        return bundles;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static android.os.Bundle queryBundle(String uri) {
        android.os.Bundle extras = new android.os.Bundle();
        int q = uri == null ? -1 : uri.indexOf('?');
        if (q < 0) {
            return extras;
        }
        for (String pair : uri.substring(q + 1).split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                extras.putString(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                extras.putString(key, value);
            }
        }
        return extras;
    }

    /** The class the uri names, or null. */
    private static Class<?> resolve(String uri, Context context) {
        if (uri == null) {
            return null;
        }
        String path = uri;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        int slash = path.indexOf('/');
        if (slash <= 0 || slash == path.length() - 1) {
            return null;
        }
        String module = path.substring(0, slash);
        String simpleName = path.substring(slash + 1);
        synchronized (sClasses) {
            if (sClasses.containsKey(path)) {
                return sClasses.get(path);
            }
        }
        Context ctx = context != null ? context : getContext();
        ClassLoader loader = ctx != null && ctx.getClassLoader() != null ? ctx.getClassLoader() : Small.class.getClassLoader();
        Class<?> found = null;
        for (String pkg : packagesOf(module, ctx)) {
            found = findClass(loader, ctx, pkg, simpleName);
            if (found != null) {
                break;
            }
        }
        synchronized (sClasses) {
            sClasses.put(path, found);
        }
        return found;
    }

    private static List<String> packagesOf(String module, Context ctx) {
        List<String> pkgs = new ArrayList<>();
        load();
        for (Bundle b : sBundles) {
            if (module.equals(b.uri)) {
                pkgs.add(b.pkg);
            }
        }
        if (ctx != null) {
            String host = ctx.getPackageName();
            int cut = -1;
            for (String part : new String[]{".app.", ".lib."}) {
                int i = host.indexOf(part);
                if (i > 0 && (cut < 0 || i < cut)) {
                    cut = i;
                }
            }
            if (cut > 0) {
                host = host.substring(0, cut);
            }
            pkgs.add(host + ".app." + module);
            pkgs.add(host + ".lib." + module);
        }
        return pkgs;
    }

    private static Class<?> findClass(ClassLoader loader, Context ctx, String pkg, String simpleName) {
        try {
            return Class.forName(pkg + "." + simpleName, false, loader);
        } catch (ClassNotFoundException | LinkageError ignored) {
            // not directly in the package: look in its sub-packages
        }
        String dirPath = pkg.replace('.', '/');
        String fileName = simpleName + ".class";
        try {
            Enumeration<URL> roots = loader.getResources(dirPath);
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                String name = null;
                if ("file".equals(root.getProtocol())) {
                    name = findInDir(new File(root.toURI()), pkg, fileName);
                } else if ("jar".equals(root.getProtocol())) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    Enumeration<JarEntry> entries = jar.entries();
                    while (name == null && entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.startsWith(dirPath + "/") && entry.endsWith("/" + fileName)) {
                            name = entry.substring(0, entry.length() - 6).replace('/', '.');
                        }
                    }
                }
                if (name != null) {
                    return Class.forName(name, false, loader);
                }
            }
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "cannot search " + pkg + " for " + simpleName, e);
        }
        if (ctx != null) {
            // on a device the classes sit in the app's dex files, not in folders
            try {
                Class<?> dexFileClass = Class.forName("dalvik.system.DexFile");
                Object dex = dexFileClass.getConstructor(String.class).newInstance(ctx.getPackageCodePath());
                @SuppressWarnings("unchecked")
                Enumeration<String> names = (Enumeration<String>) dexFileClass.getMethod("entries").invoke(dex);
                while (names.hasMoreElements()) {
                    String name = names.nextElement();
                    if (name.startsWith(pkg + ".") && name.endsWith("." + simpleName)) {
                        return Class.forName(name, false, loader);
                    }
                }
            } catch (Exception | LinkageError ignored) {
                // no dex file to read (not on a device)
            }
        }
        return null;
    }

    private static String findInDir(File dir, String pkg, String fileName) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().equals(fileName)) {
                return pkg + "." + fileName.substring(0, fileName.length() - 6);
            }
        }
        for (File f : files) {
            if (f.isDirectory()) {
                String name = findInDir(f, pkg + "." + f.getName(), fileName);
                if (name != null) {
                    return name;
                }
            }
        }
        return null;
    }

    private static Constructor<?> findConstructor(Class<?> clazz, Object[] args) {
        for (Constructor<?> c : clazz.getDeclaredConstructors()) {
            Class<?>[] types = c.getParameterTypes();
            if (types.length != args.length) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < types.length && fits; i++) {
                fits = fits(types[i], args[i]);
            }
            if (fits) {
                return c;
            }
        }
        return null;
    }

    private static boolean fits(Class<?> type, Object arg) {
        if (arg == null) {
            return !type.isPrimitive();
        }
        if (type.isPrimitive()) {
            Map<Class<?>, Class<?>> boxes = new HashMap<>();
            boxes.put(int.class, Integer.class);
            boxes.put(long.class, Long.class);
            boxes.put(boolean.class, Boolean.class);
            boxes.put(double.class, Double.class);
            boxes.put(float.class, Float.class);
            boxes.put(short.class, Short.class);
            boxes.put(byte.class, Byte.class);
            boxes.put(char.class, Character.class);
            return boxes.get(type) == arg.getClass();
        }
        return type.isInstance(arg);
    }
}
