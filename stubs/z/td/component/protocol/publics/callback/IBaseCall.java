// Stand-in for z.td.component.protocol.publics.callback.IBaseCall of the internal base library z.td.component.
package z.td.component.protocol.publics.callback;

/**
 * What a request tells the one who sent it. The engine calls every method on the main thread:
 * onRequestPre before sending, then progress, then onResponseClass or onErrorResponse (or
 * onOutsideRetry when the request waits for a re-login), then onRequestAfter.
 *
 * @param <T> the type the reply is turned into (see setResponseClazz)
 */
public interface IBaseCall<T> {
    IBaseCall<T> setResponseClazz(Class<T> clazz);

    Class<T> getResponseClazz();

    /** Extra data for the reply handling, e.g. the path a File reply is saved to. */
    String getExpandData();

    void setExpandData(String expandData);

    void onRequestPre();

    void onRequestProgress(long progress, long contentLength);

    void onResponseProgress(long progress, long contentLength);

    void onResponseClass(T response);

    void onErrorResponse(int code, String msg);

    void onOutsideRetry();

    void onRequestCancel();

    void onRequestAfter();
}
