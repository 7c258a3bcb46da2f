// Stand-in for z.td.component.protocol.publics.widget.IReqConvert of the internal base library z.td.component.
package z.td.component.protocol.publics.widget

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl
import z.td.component.protocol.publics.protocol.IProtNetAble

/**
 * The app's part in every request (registered through ProtocolEngine.Builder):
 * protReplaceToken fixes URL and headers just before sending, isCookieTimeout/reLogin hold a
 * request back for a login first, onResponse turns a reply into the result (on a background
 * thread), url2Sole gives the key a URL is cached under.
 */
interface IReqConvert {
    fun <T> onResponse(call: ZBaseCallImpl<T>?, clz: Class<T>?, response: ResponseBody?, mExpand: String?,
                       listener: IProgressListener?, retry: ICallRetry?): ResponseBean<T>?
    fun url2Sole(url: String?): String?
    fun protReplaceToken(prot: IProtNetAble<*>?)
    fun isCookieTimeout(url: String?): Boolean
    fun reLogin(url: String?, retry: ICallRetry?)
}
