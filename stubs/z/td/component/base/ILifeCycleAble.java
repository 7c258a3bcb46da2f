// Stand-in for z.td.component.base.ILifeCycleAble of the internal base library z.td.component.
package z.td.component.base;

import android.content.res.Configuration;

/**
 * Callbacks a BaseActivity passes on to everything registered with registerLifeCycle.
 */
public interface ILifeCycleAble {
    void onResume();

    void onPause();

    void onConfigurationChanged(Configuration newConfig);

    /** Called when the activity starts to be destroyed, before its views go away. */
    void onDestroyPre();

    void onDestroy();
}
