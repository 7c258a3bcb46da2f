// Part of the stand-in for the request engine of the internal base library z.td.component (not a class callers name).
package z.td.component.protocol.publics.protocol.impl

import z.td.component.manager.ContextManager
import z.td.component.protocol.publics.callback.IBaseCall
import z.td.component.protocol.publics.protocol.IProtBaseAble
import z.td.component.protocol.publics.protocol.IProtSetAble

/**
 * See IProtSetAble. Each chain is a list of requests run one after another; all chains start at
 * once. Every request still tells its own listener; the set's listener hears about the whole.
 */
class ProtSetImpl : IProtSetAble {
    private val chains = ArrayList<List<IProtBaseAble<*>>>()
    private var allowExecIfFailed = true
    private var listener: IBaseCall<*>? = null
    private var run = 0
    private var open = 0
    private var failed = false
    private var firstCode = 0
    private var firstMsg: String? = null
    private var running = false
    private val written = HashMap<IProtBaseAble<*>, Long>()

    override fun setAllowExecIfFailed(allow: Boolean): IProtSetAble { allowExecIfFailed = allow; return this }
    override fun setListener(call: IBaseCall<*>?): IProtSetAble { listener = call; return this }
    override fun getListener(): IBaseCall<*>? = listener

    override fun execTogether(vararg prots: IProtBaseAble<*>?): IProtSetAble {
        for (p in prots) if (p != null) chains.add(listOf(p))
        return this
    }

    override fun execTogether(prots: List<*>?): IProtSetAble {
        prots?.forEach { if (it is IProtBaseAble<*>) chains.add(listOf(it)) }
        return this
    }

    override fun execSequentially(prots: List<*>?): IProtSetAble {
        val chain = prots?.filterIsInstance<IProtBaseAble<*>>().orEmpty()
        if (chain.isNotEmpty()) chains.add(chain)
        return this
    }

    override fun loadData() {
        ContextManager.doInMainThread {
            stopMembers()
            val myRun = ++run
            failed = false
            firstMsg = null
            firstCode = 0
            written.clear()
            open = chains.size
            running = true
            listener?.onRequestPre()
            if (open == 0) {
                end(myRun)
                return@doInMainThread
            }
            for (chain in ArrayList(chains)) startAt(myRun, chain, 0)
        }
    }

    private fun startAt(myRun: Int, chain: List<IProtBaseAble<*>>, index: Int) {
        if (myRun != run) return
        if (index >= chain.size || (failed && !allowExecIfFailed)) {
            if (--open == 0) end(myRun)
            return
        }
        val p = chain[index]
        val impl = p as? NetProtocolImpl<*>
        if (impl != null) {
            impl.finishHook = finishHook@{ ok, code, msg ->
                impl.finishHook = null
                impl.progressHook = null
                if (myRun == run) {
                    if (!ok && !failed) {
                        failed = true
                        firstCode = code
                        firstMsg = msg
                        if (!allowExecIfFailed) {
                            // the first failure ends the whole set at once
                            stopMembers(except = p)
                            end(myRun)
                            run++
                            return@finishHook
                        }
                    }
                    startAt(myRun, chain, index + 1)
                }
            }
            impl.progressHook = { done, _ -> onProgress(p, done) }
            impl.loadData()
        } else {
            // not one of the engine's protocols: it cannot report back, so it counts as done
            p.loadData()
            startAt(myRun, chain, index + 1)
        }
    }

    private fun onProgress(p: IProtBaseAble<*>, done: Long) {
        written[p] = done
        var total = 0L
        for (chain in chains) for (m in chain) total += ((m as? NetProtocolImpl<*>)?.bodyLength() ?: 0L).coerceAtLeast(0L)
        listener?.onRequestProgress(written.values.sum(), total)
    }

    @Suppress("UNCHECKED_CAST")
    private fun end(myRun: Int) {
        if (myRun != run || !running) return
        running = false
        val call = listener as IBaseCall<Any?>?
        if (failed) call?.onErrorResponse(firstCode, firstMsg ?: "") else call?.onResponseClass("")
        call?.onRequestAfter()
    }

    private fun stopMembers(except: IProtBaseAble<*>? = null) {
        for (chain in chains) for (m in chain) {
            if (m !== except && (m as? NetProtocolImpl<*>)?.isLoading() != false) {
                (m as? NetProtocolImpl<*>)?.let { it.finishHook = null; it.progressHook = null }
                m.stopLoad()
            }
        }
    }

    override fun stopLoad() {
        ContextManager.doInMainThread {
            run++
            stopMembers()
            if (running) {
                running = false
                listener?.onRequestCancel()
            }
        }
    }
}
