// Stand-in for z.td.component.protocol.publics.callback.impl.ZBaseCallImplWapper of the internal base library z.td.component.
package z.td.component.protocol.publics.callback.impl;

import z.td.component.protocol.publics.callback.IBaseCall;

/**
 * A call that hands every step on to another call (so a subclass can add to some steps and still
 * let the wrapped call see all of them).
 */
public class ZBaseCallImplWapper<T> extends ZBaseCallImpl<T> {
    private final IBaseCall<T> call;

    public ZBaseCallImplWapper(IBaseCall<T> call) {
        this(call, call == null ? null : call.getResponseClazz());
    }

    public ZBaseCallImplWapper(IBaseCall<T> call, Class<T> clazz) {
        super(clazz);
        this.call = call;
        if (call != null) {
            if (clazz != null && call.getResponseClazz() == null) {
                call.setResponseClazz(clazz);
            }
            super.setExpandData(call.getExpandData());
        }
    }

    @Override
    public ZBaseCallImpl<T> setResponseClazz(Class<T> clazz) {
        if (call != null) {
            call.setResponseClazz(clazz);
        }
        return super.setResponseClazz(clazz);
    }

    @Override
    public Class<T> getResponseClazz() {
        Class<T> c = super.getResponseClazz();
        return c != null || call == null ? c : call.getResponseClazz();
    }

    @Override
    public String getExpandData() {
        return call != null ? call.getExpandData() : super.getExpandData();
    }

    @Override
    public void setExpandData(String expandData) {
        super.setExpandData(expandData);
        if (call != null) {
            call.setExpandData(expandData);
        }
    }

    @Override
    public void onRequestPre() {
        if (call != null) call.onRequestPre();
    }

    @Override
    public void onRequestProgress(long progress, long contentLength) {
        if (call != null) call.onRequestProgress(progress, contentLength);
    }

    @Override
    public void onResponseProgress(long progress, long contentLength) {
        if (call != null) call.onResponseProgress(progress, contentLength);
    }

    @Override
    public void onResponseClass(T response) {
        if (call != null) call.onResponseClass(response);
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        if (call != null) call.onErrorResponse(code, msg);
    }

    @Override
    public void onOutsideRetry() {
        if (call != null) call.onOutsideRetry();
    }

    @Override
    public void onRequestCancel() {
        if (call != null) call.onRequestCancel();
    }

    @Override
    public void onRequestAfter() {
        if (call != null) call.onRequestAfter();
    }
}
