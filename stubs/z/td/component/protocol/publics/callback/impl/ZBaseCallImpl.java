// Stand-in for z.td.component.protocol.publics.callback.impl.ZBaseCallImpl of the internal base library z.td.component.
package z.td.component.protocol.publics.callback.impl;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.utils.LogUtil;

/**
 * Plain IBaseCall: every step does nothing but onErrorResponse(code, msg), which hands on to
 * onErrorResponse(msg) (logging it). Without a response class the reply is read as a String.
 */
public class ZBaseCallImpl<T> implements IBaseCall<T> {
    private Class<T> responseClazz;
    private String expandData;

    public ZBaseCallImpl() {
    }

    public ZBaseCallImpl(Class<T> clazz) {
        this.responseClazz = clazz;
    }

    /** expandData: for a File reply, the path to save it to. */
    public ZBaseCallImpl(Class<T> clazz, String expandData) {
        this.responseClazz = clazz;
        this.expandData = expandData;
    }

    @Override
    public ZBaseCallImpl<T> setResponseClazz(Class<T> clazz) {
        this.responseClazz = clazz;
        return this;
    }

    @Override
    public Class<T> getResponseClazz() {
        return responseClazz;
    }

    @Override
    public String getExpandData() {
        return expandData;
    }

    @Override
    public void setExpandData(String expandData) {
        this.expandData = expandData;
    }

    @Override
    public void onRequestPre() {
    }

    @Override
    public void onRequestProgress(long progress, long contentLength) {
    }

    @Override
    public void onResponseProgress(long progress, long contentLength) {
    }

    @Override
    public void onResponseClass(T response) {
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        onErrorResponse(msg);
    }

    public void onErrorResponse(String msg) {
        LogUtil.$_sys("ZBaseCallImpl", "onErrorResponse: " + msg);
    }

    @Override
    public void onOutsideRetry() {
    }

    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestAfter() {
    }
}
