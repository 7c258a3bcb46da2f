/*
 * Shortens text to a GBK byte budget without splitting a double-byte character, and appends "..."
 * when it cuts. The constructor encodes the text once and stores the bytes and their count. cut()
 * then works only from those stored bytes.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils

import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class GbkStr {

    var text: String
    private val length: Int
    var countOfGbkBytes: Int = 0
    var bytes: ByteArray = byteArrayOf()

    constructor(text: String, length: Int) {
        this.text = text
        this.length = length
        try {
            val forName = Charset.forName("GBK")
            bytes = text.toByteArray(forName)
            countOfGbkBytes = bytes.size
        } catch (e: UnsupportedEncodingException) {
            DiskLogUtils.write(e)
        }
    }

    fun cut(): String {
        // Text up to two bytes over the budget is returned whole.
        return if (countOfGbkBytes <= length + 2) {
            text
        } else if (countOfGbkBytes == text.length || countOfGbkBytes == text.length * 2) {
            val forName = Charset.forName("GBK")
            // If every character takes two bytes, the cut point is rounded down to an even byte
            // count, so length 5 cuts at 4.
            val end = if (countOfGbkBytes == text.length) length else length - length % 2
            String(bytes, 0, end, forName) + "..."
        } else {
            var i = 0
            while (true) {
                // A non-positive byte is taken as the first byte of a two-byte character.
                if (bytes[i] > 0) {
                    i++
                } else {
                    i += 2
                }
                if (i >= length) {
                    break
                }
            }

            // Example: "a中文字" is 7 bytes. With length 4, the walk reaches 1, 3, then 5, and 5
            // steps back to 3, which gives "a中...".
            if (i == length + 1) {
                i -= 2
            }
            val forName = Charset.forName("GBK")
            String(bytes, 0, i, forName) + "..."
        }
    }

}
