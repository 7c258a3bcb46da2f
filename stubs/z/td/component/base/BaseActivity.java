// Stand-in for z.td.component.base.BaseActivity of the internal base library z.td.component.
package z.td.component.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.slidingfinishlayout.SwipeBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity. onCreate runs, in order: onCreatePre, the framework onCreate, setContentView of
 * getContentViewInternal (wrapped in a SwipeBackLayout when isUseFinishLeft), initContentView,
 * initViewData, initViewListener, onCreateAfter. Registered ILifeCycleAble objects get resume,
 * pause, configuration, destroy-pre and destroy callbacks.
 */
public abstract class BaseActivity extends FragmentActivity {

    public static final String TAG = "BaseActivity";

    protected BaseActivity mContext;
    protected SwipeBackLayout swipeBackLayout;

    private final List<ILifeCycleAble> lifeCycles = new ArrayList<>();
    private boolean performOnDestroy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mContext = this;
        onCreatePre(savedInstanceState);
        super.onCreate(savedInstanceState);
        View content = getContentViewInternal();
        if (content != null) {
            if (isUseFinishLeft()) {
                swipeBackLayout = new SwipeBackLayout(this);
                swipeBackLayout.attachContext(this, content);
                setContentView(swipeBackLayout);
            } else {
                setContentView(content);
            }
        }
        initContentView(savedInstanceState);
        initViewData();
        initViewListener();
        onCreateAfter(savedInstanceState);
    }

    /** Runs before the framework onCreate. */
    protected void onCreatePre(@Nullable Bundle savedInstanceState) {
    }

    /** The view set as content; null sets none. */
    protected View getContentViewInternal() {
        return null;
    }

    protected void initContentView(@Nullable Bundle bundle) {
    }

    protected void initViewData() {
    }

    protected void initViewListener() {
    }

    protected void onCreateAfter(@Nullable Bundle savedInstanceState) {
    }

    /** Whether a swipe from the left edge closes the activity. */
    public boolean isUseFinishLeft() {
        return true;
    }

    public void setIsFinishLeft(boolean isFinishLeft) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(isFinishLeft);
        }
    }

    public void setActivityTitle(String title) {
        setTitle(title);
    }

    public boolean isPerformOnDestroy() {
        return performOnDestroy;
    }

    public void registerLifeCycle(ILifeCycleAble lifeCycle) {
        if (lifeCycle != null && !lifeCycles.contains(lifeCycle)) {
            lifeCycles.add(lifeCycle);
        }
    }

    public void unRegisterLifeCycle(ILifeCycleAble lifeCycle) {
        lifeCycles.remove(lifeCycle);
    }

    private List<ILifeCycleAble> lifeCycles() {
        return new ArrayList<>(lifeCycles);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ILifeCycleAble l : lifeCycles()) {
            l.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ILifeCycleAble l : lifeCycles()) {
            l.onPause();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ILifeCycleAble l : lifeCycles()) {
            l.onConfigurationChanged(newConfig);
        }
    }

    /** Runs at the start of onDestroy, before the registered objects are told. */
    protected void onDestroyPre() {
    }

    @Override
    protected void onDestroy() {
        performOnDestroy = true;
        onDestroyPre();
        for (ILifeCycleAble l : lifeCycles()) {
            l.onDestroyPre();
        }
        super.onDestroy();
        for (ILifeCycleAble l : lifeCycles()) {
            l.onDestroy();
        }
    }
}
