/*
 * Holds a handling outcome: an int status, a display message and a typed result.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

/**
 * 处理结果
 * <p/>
 */
public class HandleResult<T> {
    //成功失败或其他标识
    public int status;
    //处理后显示信息
    public String msg;
    //返回结果
    public T result;

    public HandleResult() {
    }

    public HandleResult(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    /**
     * Only status 1 counts as success, so an object made with the no-argument constructor keeps
     * status 0 and reads as failure.
     */
    public boolean isSuccess() {
        return this.status == 1;
    }

}
