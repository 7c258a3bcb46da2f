// Stand-in for z.td.component.base.ISimpleLifeCycle of the internal base library z.td.component.
package z.td.component.base;

import android.content.res.Configuration;

/**
 * ILifeCycleAble with empty callbacks; subclasses override the ones they need.
 */
public abstract class ISimpleLifeCycle implements ILifeCycleAble {
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroyPre() {
    }

    @Override
    public void onDestroy() {
    }
}
