/*
 * Abstract card part that wraps one data object of type T along with type, index and page fields;
 * subclasses report their view type and handle their own preparation.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

/*
 * 卡片数据基类
 * */
public abstract class BasePartDefinition<T> {
    public T data;
    public int type;
    public int index;
    public int page;       // 第几页
    protected boolean isPrepared;

    public BasePartDefinition(T t) {
        data = t;
    }

    abstract public int getViewType();

    abstract public void prepared();

    abstract public boolean isPrepared();
}
