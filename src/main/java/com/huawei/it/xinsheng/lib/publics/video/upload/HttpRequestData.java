/*
 * Static helpers for the upload's HTTP calls: plain URL concatenation, a GET that returns the body
 * as one string, and a completion POST. The POST's query string is built from an UploadTrackResult
 * by initURL1 and then initURL2. Only fields that pass VideoUtils.notN are added to that query.
 */
package com.huawei.it.xinsheng.lib.publics.video.upload;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.UploadTrackResult;
import com.huawei.it.xinsheng.lib.publics.video.utils.VideoUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 访问服务器数据类
 */
public class HttpRequestData {

	private static final int NO_NETWORK = 10009;
	private static final int REQUEST_ERROR = 10011;
	private static final int CONNTECT_TIMEOUT = 10013;
	private static final String TAG = "HttpRequestData";
	private static final String SESSION_TIME_OUT_EN = "Please use w3 account login";
	/**
	 * Resolved once, when the class is initialised, through ResourceUtil.
	 */
	private static final String SESSION_TIME_OUT_CH =
			ResourceUtil.getString(R.string.please_use_w3_account_login);

	/**
	 * 根据参数，拼接请求URL地址
	 * 
	 * @param http_url
	 *            URL的主命名地址
	 * @param http_name
	 *            URL地址的http://...的相对地址
	 * @param http_action
	 *            URL的动作
	 * @param json
	 *            URL后面的参数
	 * 
	 * @return 请求地址
	 * */
	public static String getDecodeStr(String http_url, String http_name,
			String http_action, String json) {
		// Joined with no separators and no encoding, so the callers supply any slashes or query
		// characters, e.g. "h/", "v/", "get?" and "a=1" give "h/v/get?a=1".
		return http_url + http_name + http_action + json;
	}

	/**
	 * 根据一个网络连接(URL)获取服务器端返回数据
	 * 
	 * request_url 访问URL
	 * 
	 * @return 服务器返回结果，响应码不是200或读取响应失败时为null
	 * */
	public static String doRequest_video(String request_url)
			throws IOException {
		// Plain GET with a ten-second connect timeout; no read timeout is set here.
		URL url = new URL(request_url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream inStream = null;
		BufferedReader in = null;
		StringBuilder result = new StringBuilder();
		String sValue = null;
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(10000);
		conn.connect();
		/* 判断回应码是否是200-200正常回应 */
		if (conn.getResponseCode() == 200) {
			try {
				/* 得到输入流 */
				inStream = conn.getInputStream();
				String readLine;
				// 通过输入流获取html数据
				in = new BufferedReader(new InputStreamReader(
						inStream, "UTF-8"));
				// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
				while ((readLine = in.readLine()) != null) {
					result.append(readLine);
				}
			} catch (Exception e) {
				LogUtil.$_sys("---" + "Exception" + "---" + e.getMessage());
				// A read failure returns null, the same result as a non-200 response.
				return null;
			} finally {
				if (in != null)
					in.close();
				if (inStream != null)
					inStream.close();
			}
			sValue = result.toString();
		}
		return sValue;
	}

	/**
	 * 上传完成请求服务器，使生成的文件有效
	 * 
	 * @param http_url
	 *            请求参数
	 * 
	 * @return 上传是否成功
	 * */
	public static boolean sentUploadFileComplete(String http_url,
			UploadTrackResult oUploadTrackResult) throws Exception {
		boolean res = false;
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "******";
		HttpURLConnection conn = null;
		DataOutputStream dos = null;
		try {
			StringBuffer sbf = new StringBuffer();
			sbf = initURL1(sbf, oUploadTrackResult);
			// Every parameter added by initURL1 and initURL2 starts with '&', so http_url must
			// already contain the start of the query string.
			URL url = new URL(http_url + sbf.toString());
			LogUtil.$_sys("url___", http_url + sbf.toString());
			conn = (HttpURLConnection) url.openConnection();
			/*************************** 固定写法 **************************************************************/
			// chunk size of 8192 bytes
			conn.setChunkedStreamingMode(8192);
			// set Read TimeOut
			conn.setReadTimeout(6000);
			// allow Inputs
			conn.setDoInput(true);
			// allow Outputs
			conn.setDoOutput(true);
			// no Cache
			conn.setUseCaches(false);
			// Use POST Method
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			/*************************** 固定写法 **************************************************************/
			dos = new DataOutputStream(conn.getOutputStream());
			// The body carries only a part header named file and the closing boundary, with no
			// file bytes; the result is true only for HTTP 200.
			dos.writeBytes(twoHyphens + boundary + end);
			// Unlike the query, the file name here is encoded without the notN check.
			dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + URLEncoder.encode(oUploadTrackResult.getName(), "UTF-8")
					+ "\"" + end);
			dos.writeBytes(twoHyphens + boundary + twoHyphens + end);
			dos.flush();
			int code = conn.getResponseCode();
			res = code == 200;
		} finally {
			if (dos != null) {
				dos.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		return res;
	}

	private static StringBuffer initURL1(StringBuffer sbf, UploadTrackResult oUploadTrackResult)
			throws UnsupportedEncodingException {
		// Names, titles, nick names, image URLs and introductions are URL-encoded as UTF-8; ids
		// and language are appended as they are. For example, uid "abc" and name "a b" give
		// "&fileUid=abc&fileName=a+b".
		if (VideoUtils.notN(oUploadTrackResult.getFileUid()))
			sbf.append("&fileUid=" + oUploadTrackResult.getFileUid());
		if (VideoUtils.notN(oUploadTrackResult.getName()))
			sbf.append("&fileName=" + URLEncoder.encode(oUploadTrackResult.getName(), "UTF-8"));
		if (VideoUtils.notN(oUploadTrackResult.getUid()))
			sbf.append("&uid=" + oUploadTrackResult.getUid());
		if (VideoUtils.notN(oUploadTrackResult.getLabelid()))
			sbf.append("&labelId=" + oUploadTrackResult.getLabelid());
		if (VideoUtils.notN(oUploadTrackResult.getCategoryId()))
			sbf.append("&categoryId=" + oUploadTrackResult.getCategoryId());
		if (VideoUtils.notN(oUploadTrackResult.getNickId()))
			sbf.append("&nickId=" + oUploadTrackResult.getNickId());
		return initURL2(sbf, oUploadTrackResult);
	}

	/**
	 * Continues the same query buffer that initURL1 started and returns it.
	 */
	private static StringBuffer initURL2(StringBuffer sbf, UploadTrackResult oUploadTrackResult)
			throws UnsupportedEncodingException {
		if (VideoUtils.notN(oUploadTrackResult.getNickName()))
			sbf.append("&nickName=" + URLEncoder.encode(oUploadTrackResult.getNickName(), "UTF-8"));
		if (VideoUtils.notN(oUploadTrackResult.getImgUrl()))
			sbf.append("&imgUrl=" + URLEncoder.encode(oUploadTrackResult.getImgUrl(), "UTF-8"));
		if (VideoUtils.notN(oUploadTrackResult.getTitle()))
			sbf.append("&title=" + URLEncoder.encode(oUploadTrackResult.getTitle(), "UTF-8"));
		if (VideoUtils.notN(oUploadTrackResult.getIsOpen())) {
		}
		if (VideoUtils.notN(oUploadTrackResult.getIsShare())) {
		}
		if (VideoUtils.notN(oUploadTrackResult.getIsDown())) {
		}
		if (VideoUtils.notN(oUploadTrackResult.getLanguage()))
			sbf.append("&language=" + oUploadTrackResult.getLanguage());
		if (VideoUtils.notN(oUploadTrackResult.getIntroduction()))
			sbf.append("&introduction=" + URLEncoder.encode(oUploadTrackResult.getIntroduction(), "UTF-8"));
		return sbf;
	}
}
