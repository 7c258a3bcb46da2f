package com.huawei.it.xinsheng.lib.publics.publics.viewcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Controls one view built from a layout: attachRoot inflates it into a parent (onCreatedView then
 * finds its children) and fillData binds data to it (onBindView).
 *
 * @param <T> the data shown
 */
public abstract class ViewController<T> {

    private final Context context;
    private View view;
    private T data;

    public ViewController(Context context) {
        this.context = context;
    }

    protected abstract int resLayoutId();

    protected abstract void onCreatedView(View view);

    protected abstract void onBindView(T data);

    /** Inflates the view and adds it to root. */
    public void attachRoot(ViewGroup root) {
        view = LayoutInflater.from(context).inflate(resLayoutId(), root, false);
        onCreatedView(view);
        root.addView(view);
    }

    /** Shows data on the view (attachRoot first). */
    public void fillData(T data) {
        this.data = data;
        onBindView(data);
    }

    public T getData() {
        return data;
    }

    public View getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }
}
