// Stand-in for z.td.component.protocol.publics.protocol.IProtSetAble of the internal base library z.td.component.
package z.td.component.protocol.publics.protocol

import z.td.component.protocol.publics.callback.IBaseCall

/**
 * A set of requests sent as one job. execTogether adds requests that run at the same time,
 * execSequentially adds a chain that runs one after another (chains run at the same time). The
 * set's listener gets onRequestPre, the summed upload progress, then onResponseClass("") when all
 * succeeded or onErrorResponse with the first failure, then onRequestAfter. When failures are not
 * allowed (setAllowExecIfFailed(false)) the first failure stops the rest.
 */
interface IProtSetAble {
    fun setAllowExecIfFailed(allow: Boolean): IProtSetAble
    fun setListener(call: IBaseCall<*>?): IProtSetAble
    fun getListener(): IBaseCall<*>?
    fun execTogether(vararg prots: IProtBaseAble<*>?): IProtSetAble
    fun execTogether(prots: List<*>?): IProtSetAble
    fun execSequentially(prots: List<*>?): IProtSetAble
    fun loadData()
    fun stopLoad()
}
