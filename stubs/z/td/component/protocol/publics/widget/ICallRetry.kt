// Stand-in for z.td.component.protocol.publics.widget.ICallRetry of the internal base library z.td.component.
package z.td.component.protocol.publics.widget

import z.td.component.protocol.publics.protocol.IProtNetAble

/**
 * Handle to send a request again. The engine gives one with each reply: setNeedRetry asks it to
 * send once more by itself, setOutsideRetry tells it that someone else (a re-login) will call
 * performRetry later (the listener then gets onOutsideRetry instead of an error), and
 * setForceRetry lets performRetry send without checking the cookie again.
 */
interface ICallRetry {
    fun getRetryExecutor(): RetryExecutor?
    fun setForceRetry(force: Boolean)
    fun setNeedRetry(need: Boolean)
    fun setOutsideRetry(outside: Boolean)
    fun performRetry()

    /** What sends the request: gives the protocol (URL, headers) of it. */
    interface RetryExecutor {
        fun getProtocol(): IProtNetAble<*>
    }
}
