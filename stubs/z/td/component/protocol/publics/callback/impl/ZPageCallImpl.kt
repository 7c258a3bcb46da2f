// Stand-in for z.td.component.protocol.publics.callback.impl.ZPageCallImpl of the internal base library z.td.component.
package z.td.component.protocol.publics.callback.impl

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase
import z.td.component.holder.PullListViewHolder
import z.td.component.protocol.publics.callback.IPerformPull
import z.td.component.protocol.publics.protocol.IProtPageAble
import z.td.component.utils.ResourceUtil

/**
 * The listener of a paged request shown in a pull-to-refresh list: pulling down loads the first
 * page again, pulling up the page after the last one loaded (an IPerformPull may stop either).
 * For each page the subclass says in curDataSize how many items it brought (0 ends the paging)
 * and gets the page in onResponse(response, startPage, page, limit). Unless
 * setAutoControlAnimation(false), the list's loading, empty, error and success states are set here.
 *
 * pullMode: 1 pull-down only, 2 both directions, other values no pulling.
 */
open class ZPageCallImpl<T>(
    context: Context?,
    prot: IProtPageAble<T>?,
    clazz: Class<T>?,
    private val holder: PullListViewHolder<*>?,
    pullMode: Int
) : ZBaseCallImpl<T>(clazz), PullToRefreshBase.OnRefreshListener2<ListView> {

    private val context: Context? = context
    private var protPageAble: IProtPageAble<T>? = prot
    private var autoControlAnimation = true
    private var curLoadState = 0
    private var lastLoadedPage = -1
    private var hasMore = true
    private var footerView: View? = null

    @JvmField
    protected var iPerformPull: IPerformPull? = null

    init {
        if (holder != null) {
            holder.setMode(
                when (pullMode) {
                    1 -> PullToRefreshBase.Mode.PULL_FROM_START
                    2 -> PullToRefreshBase.Mode.BOTH
                    else -> PullToRefreshBase.Mode.DISABLED
                }
            )
            holder.setOnRefreshListener(this)
        }
    }

    fun setProtPageAble(prot: IProtPageAble<T>?) {
        protPageAble = prot
    }

    fun setIPerformPull(performPull: IPerformPull?): ZPageCallImpl<T> {
        iPerformPull = performPull
        return this
    }

    fun setAutoControlAnimation(auto: Boolean) {
        autoControlAnimation = auto
    }

    /** 0 idle, 1 loading the first page, 2 loading a next page. */
    fun getCurLoadState(): Int = curLoadState

    /** Whether the page being (or last) requested is the first one. */
    fun isFirstPage(): Boolean {
        val p = protPageAble ?: return true
        return p.getCurrenPage() <= p.getPageStartPage()
    }

    /** A band under the list items (created with the first page). */
    fun getFooterView(): View? = footerView

    fun setFooterViewVisibility(visibility: Int) {
        ensureFooter()
        footerView?.visibility = visibility
    }

    fun setStateEmpty() {
        holder?.setStateEmpty()
    }

    fun setStateSuccess() {
        holder?.setStateSuccess()
    }

    /** How many items the page brought; the default counts every reply as one. */
    protected open fun curDataSize(response: T, startPage: Int, page: Int, limit: Int): Int = 1

    open fun onResponse(response: T, startPage: Int, page: Int, limit: Int) {
    }

    override fun onResponseClass(response: T) {
        super.onResponseClass(response)
        val p = protPageAble
        val start = p?.getPageStartPage() ?: 1
        val page = p?.getCurrenPage() ?: start
        val limit = p?.getPageSize() ?: 0
        val first = page <= start
        val size = curDataSize(response, start, page, limit)
        curLoadState = 0
        lastLoadedPage = page
        hasMore = size > 0
        onResponse(response, start, page, limit)
        holder?.onRefreshComplete()
        if (autoControlAnimation && holder != null) {
            if (first && size <= 0) holder.setStateEmpty() else holder.setStateSuccess()
        }
        if (holder != null) ensureFooter()
    }

    override fun onErrorResponse(code: Int, msg: String?) {
        val first = isFirstPage()
        curLoadState = 0
        // a failed next page is asked for again on the next pull
        protPageAble?.let { if (lastLoadedPage >= it.getPageStartPage()) it.setCurrenPage(lastLoadedPage) }
        holder?.onRefreshComplete()
        if (autoControlAnimation && holder != null && first) {
            holder.setStateError(msg)
        }
        super.onErrorResponse(code, msg)
    }

    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        if (iPerformPull?.onPull(1) == true) {
            holder?.onRefreshComplete()
            return
        }
        val p = protPageAble ?: run { holder?.onRefreshComplete(); return }
        curLoadState = 1
        p.setCurrenPage(p.getPageStartPage())
        p.loadDataForce()
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<ListView>?) {
        val p = protPageAble
        if (p == null || !hasMore || iPerformPull?.onPull(2) == true) {
            holder?.onRefreshComplete()
            return
        }
        curLoadState = 2
        p.setCurrenPage(if (lastLoadedPage < p.getPageStartPage()) p.getPageStartPage() else lastLoadedPage + 1)
        p.loadData()
    }

    private fun ensureFooter() {
        if (footerView != null || holder == null) return
        val ctx = context ?: return
        val v = TextView(ctx)
        v.gravity = Gravity.CENTER
        val pad = ResourceUtil.dip2px(12f)
        v.setPadding(pad, pad, pad, pad)
        holder.addFooterView(v)
        footerView = v
    }
}
