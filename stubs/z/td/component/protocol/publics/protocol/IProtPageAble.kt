// Stand-in for z.td.component.protocol.publics.protocol.IProtPageAble of the internal base library z.td.component.
package z.td.component.protocol.publics.protocol

import z.td.component.protocol.publics.callback.IBaseCall

/**
 * A request for one page of a list: the page number and the page size are sent as the URL
 * parameters "p" and "limit" (replacing any the URL already has).
 */
interface IProtPageAble<out T> : IProtBaseAble<T> {
    override fun setReqUrl(url: String?): IProtPageAble<T>
    override fun setListener(call: IBaseCall<*>?): IProtPageAble<T>
    override fun loadData(): IProtPageAble<T>
    override fun loadDataForce(): IProtPageAble<T>

    /** The first page number; also makes it the page to load next. */
    fun setPageStartPage(startPage: Int): IProtPageAble<T>
    fun getPageStartPage(): Int

    /** The page the next loadData asks for. */
    fun setCurrenPage(page: Int): IProtPageAble<T>
    fun getCurrenPage(): Int
    fun setPageSize(pageSize: Int): IProtPageAble<T>
    fun getPageSize(): Int
}
