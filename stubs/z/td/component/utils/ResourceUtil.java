// Stand-in for z.td.component.utils.ResourceUtil of the internal base library z.td.component.
package z.td.component.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import z.td.component.manager.ContextManager;

/**
 * Resources of the application context (ContextManager), and sizes from its display metrics.
 */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static Resources getResources() {
        return ContextManager.getAppContext().getResources();
    }

    public static int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public static int dip2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getColor(int resId) {
        return getColor(ContextManager.getAppContext(), resId);
    }

    @SuppressWarnings("deprecation")
    public static int getColor(Context context, int resId) {
        Context c = context != null ? context : ContextManager.getAppContext();
        return c.getResources().getColor(resId);
    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return getResources().getDimensionPixelOffset(resId);
    }

    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String getString(int resId, Object... args) {
        return getResources().getString(resId, args);
    }

    public static String getString(Context context, int resId) {
        Context c = context != null ? context : ContextManager.getAppContext();
        return c.getString(resId);
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : ContextManager.getAppContext();
        return c.getResources().getDisplayMetrics();
    }

    public static int getScreenDispalyWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenDispalyHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenDispalyWidth(Activity activity) {
        return getScreenDispalyWidth((Context) activity);
    }

    public static int getScreenDispalyHeight(Activity activity) {
        return getScreenDispalyHeight((Context) activity);
    }

    public static View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Inflated into root and attached to it (like View.inflate); returns root when given. */
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
