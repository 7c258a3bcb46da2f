// Stand-in for z.td.component.protocol.publics.protocol.IProtBaseAble of the internal base library z.td.component.
package z.td.component.protocol.publics.protocol

import z.td.component.protocol.publics.callback.IBaseCall

/**
 * One request the engine can send. T is the type the reply is turned into; it is declared `out` so
 * that the untyped protocol the engine hands out (IProtBaseAble<Nothing>, raw in Java) fits any
 * typed variable. The reply type itself comes from the listener's response class.
 */
interface IProtBaseAble<out T> {
    fun setReqUrl(url: String?): IProtBaseAble<T>
    fun getReqUrl(): String?
    fun setListener(call: IBaseCall<*>?): IProtBaseAble<T>
    fun getListener(): IBaseCall<*>?

    /** Sends the request (a local-cache protocol may answer from its cache); gives the protocol back. */
    fun loadData(): IProtBaseAble<T>

    /** Sends the request to the server, never answering from a cache. */
    fun loadDataForce(): IProtBaseAble<T>

    /** Drops the request in flight; its listener gets onRequestCancel and nothing more. */
    fun stopLoad()
}
