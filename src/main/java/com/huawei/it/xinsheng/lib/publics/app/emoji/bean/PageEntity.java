/*
 * Holds one emoji page that either keeps its own root view or hands view creation to a listener.
 * instantiateItem returns the listener's view, passing this page as the entity, when a listener is
 * set, and otherwise returns the stored root view.
 */
package com.huawei.it.xinsheng.lib.publics.app.emoji.bean;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.app.emoji.interfaces.PageViewInstantiateListener;

import z.td.component.bean.base.BaseBean;

/**
 * Description  : Emoji的页实体
 */

public class PageEntity<T extends PageEntity> extends BaseBean implements PageViewInstantiateListener<T> {

    /**
     * 创建页View的回调接口
     */
    protected PageViewInstantiateListener mPageViewInstantiateListener;

    /**
     * 页面的RootView
     */
    protected View mRootView;

    /**
     * Once a listener is set, instantiateItem ignores mRootView; passing null restores the
     * stored-view path.
     */
    public void setIPageViewInstantiateItem(PageViewInstantiateListener mPageViewInstantiateListener) {
        this.mPageViewInstantiateListener = mPageViewInstantiateListener;
    }

    /**
     * 获取与之对应的View
     *
     * @return
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 设置与之对应的View
     *
     * @param rootView
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public PageEntity() {
    }

    /**
     * 构造方法赋值rootView
     *
     * @param rootView
     */
    public PageEntity(View rootView) {
        mRootView = rootView;
    }


    /**
     * 获得View
     *
     * @param container
     * @param position
     * @return
     */
    @Override
    public View instantiateItem(ViewGroup container, int position, T entity) {
        // The entity argument is ignored: this page is always passed on, so the listener gets the
        // page it was set on.
        return (mPageViewInstantiateListener != null) ? mPageViewInstantiateListener.instantiateItem(container, position, this) : getRootView();
    }
}
