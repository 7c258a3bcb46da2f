/*
 * Uploads a local file to a URL as a hand-built multipart/form-data POST and returns the server's
 * reply text. The path overload reads the whole file into memory and passes the bytes and the path
 * to the byte-array overload. That overload opens the connection, writes one form part named
 * "file", and reads the response. Both overloads report failure by returning a JSON string with
 * code "0" and a localized retry message instead of throwing.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import z.td.component.utils.LogUtil;
import z.td.component.utils.StreamUtil;

public class UploadFileUtil {
    /**
     * Any failure to read the file, including a missing path, returns the failure JSON and no
     * upload is attempted. The whole file is buffered in 1024-byte steps before sending, so memory
     * use grows with file size.
     */
    public static String uploadFile(Context context, String url, String srcPath) {
        String resultMsg = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(srcPath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            resultMsg = uploadFile(context, url, byteArrayOutputStream.toByteArray(), srcPath);
        } catch (IOException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            resultMsg = "{\"code\":\"0\",\"desc\":\"" + context.getString(R.string.upload_picture_fail_later_again) + "\"}";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.$_sys("---Exception---" + e.getMessage());
                }
            }
        }
        return resultMsg;
    }

    /**
     * The body is one opening boundary line, a Content-Disposition line, a blank line, the raw
     * bytes, a CRLF and the closing boundary. The file name is the text after the last '/' in
     * srcPath, URL-encoded as UTF-8, so "/sdcard/a b.jpg" is sent as "a+b.jpg". With no '/',
     * lastIndexOf gives -1 and the whole path is used.
     */
    public static String uploadFile(Context context, String url, byte[] b, String srcPath) {
        String result = "";
        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "******";
        HttpURLConnection httpURLConnection = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        FileInputStream fis = null;
        try {
            //请求的URL地址
            URL _url = new URL(url);
            // The protocol is upper-cased before the comparison, so "https" and "HTTPS" both
            // match; both branches store into the same HttpURLConnection variable.
            if (_url.getProtocol().toUpperCase().equals("HTTPS")) {
                httpURLConnection = (HttpsURLConnection) _url.openConnection();
            } else {
                httpURLConnection = (HttpURLConnection) _url.openConnection();
            }

            // Only reading the response is bounded here, at 15000 ms.
            httpURLConnection.setReadTimeout(15000);
            // 设置输入输出流，通道可用于Post
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

            //Post请求不能使用缓存
            httpURLConnection.setUseCaches(false);
            //请求方式
            httpURLConnection.setRequestMethod("POST");

            //设置请求头
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // The boundary declared here must equal the one written in the "--" lines below, or
            // the server cannot split the body into parts.
            httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            os = httpURLConnection.getOutputStream();

            dos = new DataOutputStream(os);
            // 发送文件数据
            dos.writeBytes(twoHyphens + boundary + end);
            dos
                    .writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                            + URLEncoder.encode(
                                    srcPath.substring(srcPath.lastIndexOf("/") + 1), "UTF-8") + "\""
                            + end);
            dos.writeBytes(end);
            // 此步是把文件写进流里面
            dos.write(b);

            dos.writeBytes(end);
            // The closing delimiter is the boundary with "--" on both sides; without it the body
            // has no end marker.
            dos.writeBytes(twoHyphens + boundary + twoHyphens + end);

            // The flush must come before getInputStream, so the whole body is sent before the
            // reply is awaited.
            dos.flush();

            // 定义输入类，读取从服务器返回的流
            is = httpURLConnection.getInputStream();
            isr = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(isr);
            // Only the first line of the reply is returned, and readLine gives null when the body
            // is empty, so the result can be null.
            result = br.readLine();
        } catch (Exception e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            // This catch also covers a malformed URL and non-success responses that make
            // getInputStream throw.
            result = "{\"code\":\"0\",\"desc\":\"" + context.getString(R.string.upload_picture_fail_later_again) + "\"}";
        } finally {
            try {
                // Each close is guarded on its own, so one failing close does not skip the rest;
                // the connection is disconnected last.
                StreamUtil.close(br);
                StreamUtil.close(isr);
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception ex) {
                        DiskLogUtils.write(ex);
                    }
                }
                StreamUtil.close(fis);
                StreamUtil.close(os);
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (Exception ex) {
                        DiskLogUtils.write(ex);
                    }
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
            }
        }
        return result;
    }
}
