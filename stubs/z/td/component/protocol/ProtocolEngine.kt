// Stand-in for z.td.component.protocol.ProtocolEngine of the internal base library z.td.component.
package z.td.component.protocol

import android.content.Context
import okhttp3.HttpUrl
import z.td.component.protocol.publics.protocol.IProtBaseAble
import z.td.component.protocol.publics.protocol.IProtLocalCacheAble
import z.td.component.protocol.publics.protocol.IProtNetAble
import z.td.component.protocol.publics.protocol.IProtPageAble
import z.td.component.protocol.publics.protocol.IProtSetAble
import z.td.component.protocol.publics.protocol.impl.NetProtocolImpl
import z.td.component.protocol.publics.protocol.impl.ProtSetImpl
import z.td.component.protocol.publics.widget.IReqConvert

/**
 * Hands out request protocols. Requests go out through OkHttp (OkhttpReqManager) on background
 * threads; replies are turned into results by the IReqConvert registered with
 * `ProtocolEngine.Builder().setWidgetFactory(...).build()` and delivered to the listeners on the
 * main thread.
 *
 * Server override (the one setting of this stand-in): `ProtocolEngine.setServerOverride(baseUrl)`,
 * or the system property `xs.server` read by init, e.g. `-Dxs.server=http://127.0.0.1:8080`. When
 * set, the scheme, host and port of every URL the engine sends are replaced by those of baseUrl
 * (path and query stay; characters that java.net.URI refuses, like the braces of JSON values in
 * a query, are percent-encoded, since the JDK HTTP server answers 400 to them), so a local stand-in
 * server on loopback receives every request. Null or empty turns it off.
 */
class ProtocolEngine private constructor() {

    /** A protocol that sends one HTTP request. */
    fun getNetProtocol(context: Context?): IProtNetAble<Nothing> = NetProtocolImpl(context)

    /** A paged HTTP request (adds the "p" and "limit" URL parameters). */
    fun getUnionPageNetProtocol(context: Context?): IProtPageAble<Nothing> = NetProtocolImpl<Nothing>(context).asPaged()

    /** An HTTP request whose replies are cached on disk. */
    fun getUnionCacheNetProtocol(context: Context?): IProtLocalCacheAble<Nothing> = NetProtocolImpl<Nothing>(context).asCached()

    /** Makes the given protocol (one of this engine's) a paged one. */
    fun getPageProtocol(context: Context?, prot: IProtBaseAble<*>?): IProtPageAble<Nothing> = impl(context, prot).asPaged()

    /** Makes the given protocol (one of this engine's) a cached one. */
    fun getLocalCacheProtocol(context: Context?, prot: IProtBaseAble<*>?): IProtLocalCacheAble<Nothing> = impl(context, prot).asCached()

    fun getProtSetProtocol(context: Context?): IProtSetAble = ProtSetImpl()

    @Suppress("UNCHECKED_CAST")
    private fun impl(context: Context?, prot: IProtBaseAble<*>?): NetProtocolImpl<Nothing> =
        (prot as? NetProtocolImpl<Nothing>) ?: NetProtocolImpl(context)

    class Builder {
        private var factory: SimpleWidgetFactory? = null

        fun setWidgetFactory(factory: SimpleWidgetFactory?): Builder {
            this.factory = factory
            return this
        }

        fun build(): ProtocolEngine {
            reqConvert = factory?.createReqConvert()
            return get()
        }
    }

    companion object {
        private val instance = ProtocolEngine()

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var serverOverride: HttpUrl? = null

        /** The IReqConvert of the app, null until a Builder was built. */
        @JvmStatic
        @Volatile
        var reqConvert: IReqConvert? = null
            private set

        @JvmStatic
        fun get(): ProtocolEngine = instance

        @JvmStatic
        fun init(context: Context?) {
            appContext = context?.applicationContext ?: context
            val prop = System.getProperty("xs.server")
            if (!prop.isNullOrEmpty()) {
                setServerOverride(prop)
            }
        }

        @JvmStatic
        fun getAppContext(): Context? = appContext

        /** See the class comment; baseUrl like "http://127.0.0.1:8080". */
        @JvmStatic
        fun setServerOverride(baseUrl: String?) {
            serverOverride = if (baseUrl.isNullOrEmpty()) null
            else HttpUrl.parse(baseUrl) ?: throw IllegalArgumentException("not an http(s) URL: $baseUrl")
        }

        @JvmStatic
        fun getServerOverride(): String? = serverOverride?.toString()

        /** The URL as it is really sent: parsed, and moved to the override server when one is set. */
        @JvmStatic
        fun rewriteUrl(url: String?): HttpUrl? {
            val parsed = HttpUrl.parse(url ?: return null) ?: return null
            val o = serverOverride ?: return parsed
            return HttpUrl.get(parsed.newBuilder().scheme(o.scheme()).host(o.host()).port(o.port()).build().uri())
        }
    }
}
