// Stand-in for z.td.component.manager.toast.ToastEngine of the internal base library z.td.component.
package z.td.component.manager.toast;

import android.text.TextUtils;
import android.widget.Toast;

import z.td.component.manager.ContextManager;

/**
 * Short and long toasts from any thread (shown on the main thread, over the application context).
 * A new toast replaces the one still showing. Empty texts are not shown.
 */
public final class ToastEngine {
    private static Toast current;

    private ToastEngine() {
    }

    public static void $(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void $(int resId) {
        $(ContextManager.getAppContext().getString(resId));
    }

    public static void longToast(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** A message about points earned. */
    public static void showIntegralMsg(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text) || ContextManager.getAppContext() == null) {
            return;
        }
        ContextManager.doInMainThread(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.cancel();
                }
                current = Toast.makeText(ContextManager.getAppContext(), text, duration);
                current.show();
            }
        });
    }
}
