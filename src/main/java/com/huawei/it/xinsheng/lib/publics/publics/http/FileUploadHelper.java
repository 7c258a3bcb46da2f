/*
 * Uploads a file, or a byte array under a file name, as one multipart/form-data POST and returns
 * the first line of the server's reply. The public overloads build the upload URL from an attach
 * type and wrap the source in an InputStream. They then call the private uploadFile. It opens a
 * connection whose URL carries a signed userKey parameter, writes the boundary header, the raw
 * bytes and the closing boundary, and then reads the response. Every call opens its own
 * connection, and the calls share only constants.
 */
package com.huawei.it.xinsheng.lib.publics.publics.http;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import md5.MD5;

import z.td.component.utils.LogUtil;
import z.td.component.utils.TdZ;

/**
 * Http文件上传帮助类
 * 
 */
public class FileUploadHelper {
	private static final String UPLOAD_ATTACH = "uploadAttach";
	private static final String ATTACH = "attach";
	private static final String ATTACH_TYPE = "attach_type";
	private static final String MOBILE = "mobile";
	private static final int READ_TIMEOUT = 15000;
	/**
	 * Serves both as the chunk size for chunked streaming and as the copy buffer size in
	 * writeData.
	 */
	private static final int CHUNK_LENGTH = 8192;
	private static final String TWO_HYPHENS = "--";
	/**
	 * This must match the boundary declared in the Content-Type header. writeHead and writeEnd
	 * frame the single file part with it.
	 */
	private static final String BOUNDARY = "******";
	private static final String END = "\r\n";

	/**
	 * 上传文件所需的URL，需要拼接上此参数
	 */
	public static String getUploadResult(String attach_type, String path, byte[] buffer) {
		// Any failure is logged and rethrown wrapped in a RuntimeException, so callers need not
		// declare IOException.
		try {
			return uploadFile(getPHPUrlByFormat(attach_type), path, buffer);
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * 上传文件所需的URL，需要拼接上此参数
	 */
	public static String getUploadResult(String attach_type, String filePath) {
		try {
			return uploadFile(getPHPUrlByFormat(attach_type), filePath);
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Passes the fixed module values and the attach_type key, together with the caller's type, to
	 * UrlController.
	 */
	private static String getPHPUrlByFormat(String attachType) {
		return UrlController.getPHPUrlByFormat(MOBILE, ATTACH, UPLOAD_ATTACH,
				ATTACH_TYPE, attachType);
	}

	public static String uploadFile(String uploadUrl, String srcPath,
			byte[] buffer) throws IOException {
		// Here srcPath only supplies the file name in the part header; the body comes from buffer.
		return uploadFile(uploadUrl, srcPath, new ByteArrayInputStream(buffer));
	}

	public static String uploadFile(String uploadUrl, String srcPath)
			throws IOException {
		// The FileInputStream opened here is closed in the finally block of the private
		// uploadFile.
		return uploadFile(uploadUrl, srcPath, new FileInputStream(srcPath));
	}

	private static String uploadFile(String uploadUrl, String srcPath,
			InputStream inputStream) throws IOException {
		LogUtil.e("FileUploadHelper", "uploadUrl: " + uploadUrl);
		DataOutputStream dos = null;
		InputStream is = null;
		BufferedReader br = null;
		OutputStream output = null;
		String res = "";
		InputStreamReader isr = null;
		try {
			// The request body (header, data, end) must be fully written before getInputStream,
			// which completes the request and waits for the reply.
			HttpURLConnection connection = getConnection(uploadUrl);
			output = connection.getOutputStream();
			dos = new DataOutputStream(output);
			writeHead(dos, srcPath);
			writeData(dos, inputStream);
			writeEnd(dos);
			is = connection.getInputStream();
			isr = new InputStreamReader(is,"utf-8");
			br = new BufferedReader(isr);
			// Only the first line of the response is kept. An empty body makes readLine return
			// null, so null is returned.
			res = br.readLine();
			connection.disconnect();
		} catch (IOException e) {
			LogUtil.$_sys("---Exception---" + e.getMessage());
			throw e;
		} finally {
			// The caller-supplied input stream is closed here too, on success and on failure
			// alike.
			TdZ.closeQuietly(output);
			TdZ.closeQuietly(dos);
			TdZ.closeQuietly(inputStream);
			TdZ.closeQuietly(is);
			TdZ.closeQuietly(isr);
			TdZ.closeQuietly(br);
		}
		return res;
	}

	private static String getUrl(String uploadUrl) {
		// The parameter value is the user key, "_", the current milliseconds, "_", and then the
		// MD5 of those milliseconds followed by "mobile". For example, time 1000 hashes
		// "1000mobile". It starts with "&", so uploadUrl must already have a query string.
		String userKey = UserInfo.getUserKey();
		String time = String.valueOf(System.currentTimeMillis());
		String str_md5 = time + MOBILE;
		userKey = "&userKey=" + userKey + "_" + time + "_"
				+ MD5.ToMD5(str_md5);
		return uploadUrl + userKey;
	}

	private static HttpURLConnection getConnection(String uploadUrl)
			throws IOException {
		URL url = new URL(getUrl(uploadUrl));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Chunked streaming sends the body without knowing its length in advance and without
		// buffering all of it.
		connection.setChunkedStreamingMode(CHUNK_LENGTH);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(false);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Charset", "UTF-8");
		connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="
						+ BOUNDARY);
		try{
			// Any exception here is ignored, so the upload goes on without a User-Agent. If the
			// property is null, the header becomes "/android/inull".
			String userAgent = System.getProperties().getProperty("http.agent");
			connection.setRequestProperty("User-Agent", "/android/i" + userAgent);
		}catch(Exception e){
			
		}
		return connection;
	}

	private static void writeHead(DataOutputStream dos, String srcPath)
			throws IOException {
		dos.writeBytes(TWO_HYPHENS + BOUNDARY + END);
		// Keeps the text after the last '/', so "a/b/c.jpg" gives "c.jpg". A path with no slash is
		// used whole, since lastIndexOf returns -1.
		String fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1);
		// Written as UTF-8 bytes because writeBytes keeps only the low byte of each char and would
		// corrupt non-ASCII names.
		dos.write(("Content-Disposition: form-data; name=\"file\"; filename=\""
				+ fileName + "\"" + END).getBytes("UTF-8"));
		// This blank line ends the part headers; the file bytes follow directly.
		dos.writeBytes(END);
	}

	private static void writeData(DataOutputStream dos, InputStream is)
			throws IOException {
		byte[] buffer = new byte[CHUNK_LENGTH];
		int count = 0;
		while ((count = is.read(buffer)) != -1) {
			dos.write(buffer, 0, count);
		}
	}

	private static void writeEnd(DataOutputStream dos) throws IOException {
		dos.writeBytes(END);
		// The closing delimiter ends with "--". The flush sends buffered bytes before the response
		// is requested.
		dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + END);
		dos.flush();
	}
}
