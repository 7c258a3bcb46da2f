/*
 * Top-level helpers: a logging function, a generic class that assigns lambdas and chains
 * collection operators, an extension that builds an Rx Observable pipeline, and a download-task
 * factory. In that factory, each task's callback logs success, error and progress, tagged with the
 * task's index.
 */
@file:JvmName("HelloKKt")

package com.huawei.it.xinsheng.lib.publics

import android.content.Context
import com.huawei.it.xinsheng.lib.publics.publics.manager.download.DownloadTask
import io.reactivex.Observable
import java.io.File
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl
import z.td.component.utils.LogUtil

/**
 * Logs a fixed message through LogUtil; the test branch never runs because test is a private
 * constant false.
 */
fun xxx(context: Context) {
    LogUtil.`$_sys`("hello kotlin ${509010100}")
    if (test) {
    }
}

class xx<R, B> {
    /**
     * Reading xxx before xxxx assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var xxx: () -> Int
    var xx: String = ""

    fun xxxx() {
        xxx = {
            1
        }
        // Replaces the lambda assigned just above; both return 1.
        xxx = {
            1
        }
        if ("" is String || "" !is CharSequence) {
        }
    }

    fun x1(x11: R) {
        this.x2(object : Xii {
            override fun on(value: Int): Int {
                TODO("not implemented")
            }
        })
    }

    fun x2(ii: Xii): B? {
        return null
    }

    fun <T> sss(a: T): T where T : CharSequence, T : Comparable<Any> {
        a.compareTo("")
        val pair = 1 to 2
        val intRange = IntRange(1, 2)
        val map = mapOf(1 to 2)
        map.toMutableMap().minus(1)
        val list = arrayListOf(1)
        // Each call builds a new list: [1] plus 1 plus 2 gives [1,1,2], and minus 2 drops the
        // first 2, giving [1,1]; list itself stays [1].
        list.plus(1).plus(2).minus(2)
        return a
    }
}

/**
 * The returned lambda emits value once: map is identity, flatMap re-wraps it, and filter passes
 * everything.
 */
private fun Xii.xx(): () -> Observable<String> {
   return {
       val value = ""
       value.matches(Regex(""))

       val value1 = ""
       value1.matches(Regex(""))

       arrayListOf("").toTypedArray()

       val list = arrayOf(1)
       // The single array element maps to [2,1,3,4], so max yields 4.
       val resultList = list.flatMap {
           arrayListOf(2, 1, 3, 4)
       }

       val max = resultList.max()
       Observable.just(value).map {
           it
       }.flatMap {
           Observable.just(it)
       }.filter {
           true
       }
    }
}

private val test = false

/**
 * index picks both the destination file name and the log tags, so each task's callbacks can be
 * told apart.
 */
fun createTask(index: Int): DownloadTask {
    return DownloadTask(
            "http://download.example/cn/mdownload-4327113-5215051b454296c9f6f378d8b4a34f61_dde9a905df5ab4bd21c5047161441f16-0-forum-0/xs_app_v312T00_08042354_17.apk",
            "xs_app_v312T00_08042354_17", "/sdcard/xs/${index}.apk", true
            ,call = object : ZBaseCallImpl<File>(File::class.java) {
        // Each override calls super before logging.
        override fun onResponseClass(response: File) {
            super.onResponseClass(response)
            LogUtil.`$_sys`("XsDownloader${index}", "success${index} ${response}")
        }

        override fun onErrorResponse(code: Int, msg: String) {
            super.onErrorResponse(code, msg)
            LogUtil.`$_sys`("XsDownloader${index}", "error${index} ${msg}")
        }

        override fun onResponseProgress(progress: Long, contentLength: Long) {
            super.onResponseProgress(progress, contentLength)
            LogUtil.`$_sys`("XsDownloader${index}", "onResponseProgress${index} ${progress} ${contentLength}")
        }
    })
}
