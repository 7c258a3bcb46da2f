// Stand-in for z.td.component.holder.base.BaseHolder of the internal base library z.td.component.
package z.td.component.holder.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import z.td.component.holder.listener.IHolderViewHandler;

/**
 * A piece of UI bound to one data object. The view is built lazily: the first getRootView (or
 * setData) calls initView and then initListener; setData stores the data and calls refreshView.
 */
public abstract class BaseHolder<T> implements View.OnAttachStateChangeListener {

    protected Context mContext;
    protected View mRootViewZ;
    private T mData;
    private IHolderViewHandler mHolderViewHandler;

    public BaseHolder(Context context) {
        this(context, false);
    }

    /**
     * @param isInit build the view right away instead of on first use
     */
    public BaseHolder(Context context, boolean isInit) {
        mContext = context;
        if (isInit) {
            ensureRootView();
        }
    }

    protected abstract View initView();

    protected void refreshView() {
    }

    protected void initListener() {
    }

    private View ensureRootView() {
        if (mRootViewZ == null) {
            mRootViewZ = initView();
            if (mRootViewZ != null) {
                mRootViewZ.addOnAttachStateChangeListener(this);
            }
            initListener();
        }
        return mRootViewZ;
    }

    public View getRootView() {
        return ensureRootView();
    }

    public void setData(T data) {
        mData = data;
        ensureRootView();
        refreshView();
    }

    public T getData() {
        return mData;
    }

    /** Redraws the view from the data already set. */
    public void performRefresh() {
        ensureRootView();
        refreshView();
    }

    /** Hook for holders that redraw on their own; nothing to do here. */
    public void setDataRefresh() {
    }

    public void replaceContext(Context context) {
        mContext = context;
    }

    protected View inflate(int layoutId) {
        return View.inflate(mContext, layoutId, null);
    }

    /** Inflates keeping the layout parameters of the layout's root element. */
    protected View inflateByLayoutId(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    /** Moves the root view into parent (out of any earlier parent). */
    public void addSelf2View(ViewGroup parent) {
        View view = getRootView();
        ViewParent old = view.getParent();
        if (old == parent) {
            return;
        }
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(view);
        }
        if (view.getLayoutParams() == null) {
            int height = parent instanceof LinearLayout ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            parent.addView(view);
        }
    }

    public void setHolderViewHandler(IHolderViewHandler holderViewHandler) {
        mHolderViewHandler = holderViewHandler;
    }

    public IHolderViewHandler getHolderViewHandler() {
        return mHolderViewHandler;
    }

    /** Hands view to the handler set with setHolderViewHandler; false when there is none. */
    public boolean performHolderViewHandle(String tag, View view) {
        if (mHolderViewHandler == null) {
            return false;
        }
        return mHolderViewHandler.onHolderViewHandle(tag, this, mData, view);
    }

    public boolean performHolderViewHandle(View view) {
        return performHolderViewHandle("", view);
    }

    /**
     * Asks this holder for the view tagged tag (View.setTag) and hands it to handler.
     */
    public boolean requestPerformHolderViewHandle(String tag, IHolderViewHandler handler) {
        View view = getRootView() == null ? null : getRootView().findViewWithTag(tag);
        if (view == null || handler == null) {
            return false;
        }
        return handler.onHolderViewHandle(tag, this, mData, view);
    }

    /**
     * Puts holder into the container tagged tag (View.setTag) of this holder's view.
     */
    public boolean attachHolder(String tag, BaseHolder holder) {
        View container = getRootView() == null ? null : getRootView().findViewWithTag(tag);
        if (!(container instanceof ViewGroup) || holder == null) {
            return false;
        }
        holder.addSelf2View((ViewGroup) container);
        return true;
    }

    /** Called when the owner lets the holder go; release what it holds. */
    public void onRecycle() {
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
