// Stand-in for z.td.component.protocol.publics.protocol.IProtLocalCacheAble of the internal base library z.td.component.
package z.td.component.protocol.publics.protocol

import z.td.component.protocol.publics.callback.IBaseCall

/**
 * A request whose successful replies are kept on disk: loadData answers from a copy younger than
 * the cache time, loadDataForce always asks the server.
 */
interface IProtLocalCacheAble<out T> : IProtBaseAble<T> {
    override fun setReqUrl(url: String?): IProtLocalCacheAble<T>
    override fun setListener(call: IBaseCall<*>?): IProtLocalCacheAble<T>
    override fun loadData(): IProtLocalCacheAble<T>
    override fun loadDataForce(): IProtLocalCacheAble<T>
    fun setCacheTime(millis: Long): IProtLocalCacheAble<T>
}
