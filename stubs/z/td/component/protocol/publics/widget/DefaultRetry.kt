// Stand-in for z.td.component.protocol.publics.widget.DefaultRetry of the internal base library z.td.component.
package z.td.component.protocol.publics.widget

/**
 * An ICallRetry that is not bound to a request: subclasses say in performRetry what to do again.
 */
abstract class DefaultRetry : ICallRetry {
    @JvmField protected var isForceRetry = false
    @JvmField protected var isNeedRetry = false
    @JvmField protected var isOutsideRetry = false

    override fun getRetryExecutor(): ICallRetry.RetryExecutor? = null
    override fun setForceRetry(force: Boolean) { isForceRetry = force }
    override fun setNeedRetry(need: Boolean) { isNeedRetry = need }
    override fun setOutsideRetry(outside: Boolean) { isOutsideRetry = outside }
    abstract override fun performRetry()
}
