// Stand-in for z.td.component.protocol.publics.protocol.IProtNetAble of the internal base library z.td.component.
package z.td.component.protocol.publics.protocol

import z.td.component.protocol.publics.callback.IBaseCall
import z.td.component.protocol.publics.widget.RequestBody

/**
 * An HTTP request: method 0 is GET, 1 is POST (a request with post params is always sent as POST).
 */
interface IProtNetAble<out T> : IProtBaseAble<T> {
    override fun setReqUrl(url: String?): IProtNetAble<T>
    override fun setListener(call: IBaseCall<*>?): IProtNetAble<T>
    override fun loadData(): IProtNetAble<T>
    override fun loadDataForce(): IProtNetAble<T>
    fun setReqMethod(method: Int): IProtNetAble<T>
    fun setReqPostParams(body: RequestBody?): IProtNetAble<T>
    fun addReqHeader(name: String?, value: String?): IProtNetAble<T>
    fun getReqHeaders(): MutableMap<String, String>
}
