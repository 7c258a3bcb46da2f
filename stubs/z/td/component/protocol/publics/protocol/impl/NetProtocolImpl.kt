// Part of the stand-in for the request engine of the internal base library z.td.component (not a class callers name).
package z.td.component.protocol.publics.protocol.impl

import android.content.Context
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import z.td.component.manager.ContextManager
import z.td.component.protocol.ProtocolEngine
import z.td.component.protocol.publics.callback.IBaseCall
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl
import z.td.component.protocol.publics.protocol.IProtLocalCacheAble
import z.td.component.protocol.publics.protocol.IProtNetAble
import z.td.component.protocol.publics.protocol.IProtPageAble
import z.td.component.protocol.publics.protocol.impl.okhttp.OkhttpReqManager
import z.td.component.protocol.publics.widget.ICallRetry
import z.td.component.protocol.publics.widget.IProgressListener
import z.td.component.protocol.publics.widget.RequestBody
import z.td.component.protocol.publics.widget.ResponseBean
import z.td.component.protocol.publics.widget.ResponseBody
import z.td.component.utils.MDUtil
import z.td.component.utils.TdZ
import java.io.File
import java.io.IOException

/**
 * The engine's one request protocol: a plain HTTP request that can also be paged (asPaged) and
 * cached on disk (asCached).
 *
 * One load: on the main thread the listener gets onRequestPre and the app's IReqConvert fixes URL
 * and headers (protReplaceToken); if the convert says the cookie timed out, the request waits for
 * its reLogin to call performRetry. Otherwise OkHttp sends it on its own threads, the convert turns
 * the reply into the result there, and the main thread gets onResponseClass or onErrorResponse,
 * then onRequestAfter. A new load or stopLoad drops what an older load would still deliver.
 */
class NetProtocolImpl<T>(context: Context?) : IProtNetAble<T>, IProtPageAble<T>, IProtLocalCacheAble<T>,
    ICallRetry.RetryExecutor {

    private val context: Context? = context?.applicationContext ?: context ?: ProtocolEngine.getAppContext()
    @Volatile private var reqUrl: String? = null
    private var reqMethod = 0
    private var postParams: RequestBody? = null
    private val headers: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    @Volatile private var listener: IBaseCall<*>? = null

    private var paged = false
    private var startPage = 1
    private var currentPage = 1
    private var pageSize = 20

    private var cached = false
    private var cacheTime = 10 * 60 * 1000L

    @Volatile private var generation = 0
    @Volatile private var inFlight: Call? = null
    @Volatile private var loading = false

    /** Told when a load ended: success, code, message (used by ProtSetImpl). */
    internal var finishHook: ((Boolean, Int, String?) -> Unit)? = null
    /** Told about upload progress: bytes written, body length (used by ProtSetImpl). */
    internal var progressHook: ((Long, Long) -> Unit)? = null

    internal fun asPaged(): NetProtocolImpl<T> { paged = true; return this }
    internal fun asCached(): NetProtocolImpl<T> { cached = true; return this }

    override fun setReqUrl(url: String?): NetProtocolImpl<T> { reqUrl = url; return this }
    override fun getReqUrl(): String? = reqUrl
    override fun setListener(call: IBaseCall<*>?): NetProtocolImpl<T> { listener = call; return this }
    override fun getListener(): IBaseCall<*>? = listener
    override fun setReqMethod(method: Int): NetProtocolImpl<T> { reqMethod = method; return this }
    override fun setReqPostParams(body: RequestBody?): NetProtocolImpl<T> { postParams = body; return this }
    override fun addReqHeader(name: String?, value: String?): NetProtocolImpl<T> {
        if (name != null) { if (value == null) headers.remove(name) else headers[name] = value }
        return this
    }
    override fun getReqHeaders(): MutableMap<String, String> = headers

    override fun setPageStartPage(startPage: Int): NetProtocolImpl<T> {
        paged = true; this.startPage = startPage; currentPage = startPage; return this
    }
    override fun getPageStartPage(): Int = startPage
    override fun setCurrenPage(page: Int): NetProtocolImpl<T> { paged = true; currentPage = page; return this }
    override fun getCurrenPage(): Int = currentPage
    override fun setPageSize(pageSize: Int): NetProtocolImpl<T> { this.pageSize = pageSize; return this }
    override fun getPageSize(): Int = pageSize
    override fun setCacheTime(millis: Long): NetProtocolImpl<T> { cacheTime = millis; return this }

    override fun getProtocol(): IProtNetAble<*> = this

    /** Length of the post body, -1 when unknown, 0 without one. */
    internal fun bodyLength(): Long = try { postParams?.toOkhttp()?.contentLength() ?: 0L } catch (e: IOException) { -1L }

    internal fun isLoading(): Boolean = loading

    override fun loadData(): NetProtocolImpl<T> { start(true); return this }
    override fun loadDataForce(): NetProtocolImpl<T> { start(false); return this }

    override fun stopLoad() {
        val wasLoading: Boolean
        synchronized(this) {
            generation++
            wasLoading = loading
            loading = false
            inFlight?.cancel()
            inFlight = null
        }
        if (wasLoading) ContextManager.doInMainThread { listener?.onRequestCancel() }
    }

    private fun start(useCache: Boolean) {
        val gen = synchronized(this) {
            inFlight?.cancel()
            loading = true
            ++generation
        }
        val retry = Retry(gen)
        ContextManager.doInMainThread {
            if (gen != generation) return@doInMainThread
            listener?.onRequestPre()
            try {
                ProtocolEngine.reqConvert?.protReplaceToken(this)
            } catch (e: RuntimeException) {
                // the convert keeps what it could not change
            }
            if (useCache && cached) {
                val hit = readCache(sendUrl())
                if (hit != null) {
                    ContextManager.doInAsyncThread { handleBody(gen, ResponseBody(hit), 200, retry, true) }
                    return@doInMainThread
                }
            }
            send(gen, retry)
        }
    }

    /** The URL with the page parameters (when paged), before any server override. */
    private fun sendUrl(): String {
        var url = reqUrl ?: ""
        if (paged) {
            url = setParam(setParam(url, "p", currentPage.toString()), "limit", pageSize.toString())
        }
        return url
    }

    /** Runs on the main thread. */
    private fun send(gen: Int, retry: Retry) {
        if (gen != generation) return
        val url = sendUrl()
        val convert = ProtocolEngine.reqConvert
        if (!retry.force && convert != null && convert.isCookieTimeout(url)) {
            retry.outside = true
            convert.reLogin(url, retry)
            listener?.onOutsideRetry()
            return
        }
        retry.force = false
        val httpUrl = ProtocolEngine.rewriteUrl(url)
        if (httpUrl == null) {
            finish(gen, false, -1, "bad url: $url", null)
            return
        }
        val builder = Request.Builder().url(httpUrl)
        for ((k, v) in headers) builder.header(k, v)
        val body = postParams?.toOkhttp()
        if (reqMethod == 1 || body != null) {
            builder.post(ProgressBody(body ?: FormBody.Builder().build()) { done, total -> uploadProgress(gen, done, total) })
        } else {
            builder.get()
        }
        val call = OkhttpReqManager.getInstance().client.newCall(builder.build())
        synchronized(this) {
            if (gen != generation) return
            inFlight = call
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (call.isCanceled) return
                finish(gen, false, -1, e.message ?: e.toString(), null)
            }

            override fun onResponse(call: Call, response: Response) {
                response.header("is_work_day")?.let { ResponseBean.is_work_day = it == "1" || it.equals("true", true) }
                val raw = response.body()
                if (!response.isSuccessful || raw == null) {
                    raw?.close()
                    finish(gen, false, response.code(), response.message().ifEmpty { "HTTP " + response.code() }, null)
                    return
                }
                handleBody(gen, ResponseBody(raw, response.code()), response.code(), retry, false)
            }
        })
    }

    /** Runs on a background thread: turns the reply into the result, then delivers on the main thread. */
    @Suppress("UNCHECKED_CAST")
    private fun handleBody(gen: Int, body: ResponseBody, code: Int, retry: Retry, fromCache: Boolean) {
        val call = listener as IBaseCall<Any?>?
        val clz: Class<Any?> = (call?.responseClazz ?: String::class.java) as Class<Any?>
        val expand = call?.expandData
        val progress = DownloadProgress(gen)
        val bean: ResponseBean<Any?> = try {
            val convert = ProtocolEngine.reqConvert
            if (convert != null) {
                convert.onResponse(call as? ZBaseCallImpl<Any?>, clz, body, expand, progress, if (fromCache) null else retry)
                    ?: ResponseBean()
            } else {
                val obj = TdZ.parseResponseData2Class(clz, body, expand, progress)
                if (obj != null) ResponseBean(obj) else ResponseBean()
            }
        } catch (e: Exception) {
            ResponseBean(e)
        } finally {
            body.close()
        }
        if (bean.isSuccess && cached && !fromCache && body.isBuffered) {
            writeCache(sendUrl(), body.bytes)
        }
        ContextManager.doInMainThread {
            if (gen != generation) return@doInMainThread
            when {
                bean.isSuccess -> finish(gen, true, code, null, bean.result)
                retry.outside -> listener?.onOutsideRetry()
                retry.need && retry.autoRetries < 1 -> {
                    retry.need = false
                    retry.autoRetries++
                    send(gen, retry)
                }
                else -> finish(gen, false, 0, bean.msg ?: "no data", null)
            }
        }
    }

    /** Delivers the end of a load on the main thread (once per load). */
    @Suppress("UNCHECKED_CAST")
    private fun finish(gen: Int, ok: Boolean, code: Int, msg: String?, result: Any?) {
        ContextManager.doInMainThread {
            synchronized(this) {
                if (gen != generation) return@doInMainThread
                loading = false
                inFlight = null
            }
            val call = listener as IBaseCall<Any?>?
            if (ok) call?.onResponseClass(result) else call?.onErrorResponse(code, msg ?: "")
            call?.onRequestAfter()
            finishHook?.invoke(ok, code, msg)
        }
    }

    private var lastUp = 0L
    private fun uploadProgress(gen: Int, done: Long, total: Long) {
        val now = System.currentTimeMillis()
        if (done < total && now - lastUp < 50) return
        lastUp = now
        ContextManager.doInMainThread {
            if (gen != generation) return@doInMainThread
            listener?.onRequestProgress(done, total)
            progressHook?.invoke(done, total)
        }
    }

    private inner class DownloadProgress(private val gen: Int) : IProgressListener {
        private var last = 0L
        override fun onProgress(progress: Long, contentLength: Long) {
            val now = System.currentTimeMillis()
            if (progress < contentLength && now - last < 50) return
            last = now
            ContextManager.doInMainThread {
                if (gen == generation) listener?.onResponseProgress(progress, contentLength)
            }
        }
    }

    private inner class Retry(private val gen: Int) : ICallRetry {
        @Volatile var force = false
        @Volatile var need = false
        @Volatile var outside = false
        var autoRetries = 0

        override fun getRetryExecutor(): ICallRetry.RetryExecutor = this@NetProtocolImpl
        override fun setForceRetry(force: Boolean) { this.force = force }
        override fun setNeedRetry(need: Boolean) { this.need = need }
        override fun setOutsideRetry(outside: Boolean) { this.outside = outside }
        override fun performRetry() {
            outside = false
            ContextManager.doInMainThread { send(gen, this) }
        }
    }

    private fun cacheFile(url: String): File? {
        val dir = context?.cacheDir ?: return null
        val key = ProtocolEngine.reqConvert?.url2Sole(url) ?: url
        return File(File(dir, "z_td_prot_cache"), MDUtil.toSHA(key))
    }

    private fun readCache(url: String): ByteArray? {
        val f = cacheFile(url) ?: return null
        if (!f.isFile || System.currentTimeMillis() - f.lastModified() > cacheTime) return null
        return try { f.readBytes() } catch (e: IOException) { null }
    }

    private fun writeCache(url: String, bytes: ByteArray) {
        val f = cacheFile(url) ?: return
        try {
            f.parentFile?.mkdirs()
            f.writeBytes(bytes)
        } catch (e: IOException) {
            // no cache this time
        }
    }

    /** A request body that reports how much of it has been written. */
    private class ProgressBody(private val body: okhttp3.RequestBody, private val onProgress: (Long, Long) -> Unit) :
        okhttp3.RequestBody() {
        override fun contentType() = body.contentType()
        override fun contentLength() = body.contentLength()
        override fun writeTo(sink: BufferedSink) {
            val total = contentLength()
            val counting = object : ForwardingSink(sink as Sink) {
                var done = 0L
                override fun write(source: Buffer, byteCount: Long) {
                    super.write(source, byteCount)
                    done += byteCount
                    onProgress(done, total)
                }
            }
            val buffered = Okio.buffer(counting)
            body.writeTo(buffered)
            buffered.flush()
        }
    }

    companion object {
        /** Sets (or replaces) the query parameter name=value of the URL. */
        internal fun setParam(url: String, name: String, value: String): String {
            val hashAt = url.indexOf('#')
            val base = if (hashAt >= 0) url.substring(0, hashAt) else url
            val frag = if (hashAt >= 0) url.substring(hashAt) else ""
            val q = base.indexOf('?')
            if (q >= 0) {
                val parts = base.substring(q + 1).split('&').toMutableList()
                val at = parts.indexOfFirst { it == name || it.startsWith("$name=") }
                if (at >= 0) {
                    parts[at] = "$name=$value"
                    return base.substring(0, q + 1) + parts.joinToString("&") + frag
                }
                val sep = if (base.endsWith("?") || base.endsWith("&")) "" else "&"
                return "$base$sep$name=$value$frag"
            }
            return "$base?$name=$value$frag"
        }
    }
}
