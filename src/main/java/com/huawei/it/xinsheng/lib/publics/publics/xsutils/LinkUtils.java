/*
 * Turns a link string into an Intent for the matching screen: mail composer, system browser,
 * subject, user space, thread, special topic list, video, magazine article, circle thread or
 * in-app web page. moduleSkipByUrlIntent tries the builders in a fixed order and stops at the
 * first non-null Intent, so earlier builders win when a link fits several. Each builder pulls
 * parameters out of the raw string, either by regex on "&name=digits" or by splitting on '&' and
 * '#'. Most builders check numeric parameters with Integer.parseInt and return null when a
 * required one is missing or does not parse. The class keeps no state between calls.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.VideoInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectContentActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bl.RegExp;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;

public class LinkUtils {

	/**
	 * Starts an activity only when openWebViewIntent yields an Intent, so nothing happens if the
	 * web page builder returns null.
	 */
	public static void openWebView(Context context, String url) {
		Intent intent = openWebViewIntent(context, url);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * 打开网页
	 * @param context
	 * @param url url
	 * @return activity or null
	 */
	private static Intent openWebViewIntent(Context context, String url) {
		Intent intent;
		// The mail check runs before the health page check, so a link matching both opens the mail
		// composer with the whole link as its data.
		if(RegExp.EMAIL.match(url)) {
			intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse(url));
			intent.putExtra(Intent.EXTRA_SUBJECT, "标题");//邮件标题
			intent.putExtra(Intent.EXTRA_TEXT, "内容");//邮件内容
		}else if(XsPage.HEALTH.match(url)) {
			// Health pages leave the app and go to the system browser instead of the in-app web
			// page.
			intent = goToSystemWebIntent(context,url);
		}else {
			// Any other link goes to the in-app web activity; whether this can be null depends on
			// ShowWebActivity.getIntent.
			intent = ShowWebActivity.getIntent(context, url);
		}
		return intent;
	}
 
	// 跳转系统自带的浏览器
    public static Intent goToSystemWebIntent(Context context, String url){
        // Queries the activities that handle VIEW for this URI with type text/html. If one of them
        // is com.android.browser's BrowserActivity, or none resolve at all and that activity exists,
        // the intent is pinned to com.android.browser's BrowserActivity. Otherwise it stays implicit
        // and the system picks the handler.
        Intent intent = new Intent("android.intent.action.VIEW");
        PackageManager pm = context.getPackageManager();
        Uri uri = Uri.parse(url);
        intent.setDataAndType(uri, "text/html");
        // Flags 0 lists every activity that can take this VIEW data and type, not only default
        // ones.
        List<ResolveInfo> ris = pm.queryIntentActivities(intent, 0);
        boolean isHuaweiBrowser = false;
        for(ResolveInfo ri:ris){
            if("com.android.browser".equals(ri.activityInfo.packageName) && "com.android.browser.BrowserActivity".equals(ri.activityInfo.name)){
                isHuaweiBrowser = true;
                break;
            }
        }
        if(isHuaweiBrowser)
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        else if(ris.size()==0 && pm.resolveActivity(new Intent(intent).setClassName("com.android.browser", "com.android.browser.BrowserActivity"), 0) != null)
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        return intent;
    }
	
	/**
	 * 打开视频播放
	 * @param context
	 * @param lastUrl
	 * @return activity or null
	 */
	private static Intent openVideoPlayIntentZ(Context context, String lastUrl) {
		String videoId = "";
		if(!TextUtils.isEmpty(lastUrl)){
			// The link needs both "&infoId=" and, ignoring case, "video". For
			// "...mod=video&infoId=123&x=1" the match is "&infoId=123" and the text after the last
			// '=' gives "123".
			if(lastUrl.contains("&infoId=") && lastUrl.toLowerCase().contains("video")){
				String pattern = "\\&infoId=[0-9]+";
				Pattern p = Pattern.compile(pattern);
				Matcher m = p.matcher(lastUrl);
				if(m.find()){
					String value = m.group();
					videoId = value.substring(value.lastIndexOf("=") + 1);
				}
			}
		}
		Intent intent = null;
		try {
			if(!"".equals(videoId)){
				// The regex only lets digits through, so this throws only on overflow, for example
				// "9999999999" is above 2147483647. The catch then leaves the Intent null.
				Integer.parseInt(videoId);
				intent = ActivitySkipUtils.getVideoPlayIntent(context,VideoInfoManager.VIDEO_TYPE_VOD,videoId);
			}
		} catch (Exception e) {}
		
		return intent;
	}
	
	/**
	 * 打开视频直播
	 * @param context
	 * @param lastUrl
	 * @return activity or null
	 */
	private static Intent openBBSVideoLivePlayIntentZ(Context context, String lastUrl) {
		String videoId = "";
		if (!TextUtils.isEmpty(lastUrl)) {
				if(lastUrl.contains("&id=")) {
					String pattern = "\\&id=[0-9]+";
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(lastUrl);
					if(m.find()) {
						String value = m.group();
						videoId = value.substring(value.lastIndexOf("=") + 1);
					}
			}
		}
		Intent intent = null;
		try {
			// Unlike the on-demand case, an empty id still builds a live Intent with "" as the id.
			// Only an id too large for int leaves the result null.
			if(!TextUtils.isEmpty(videoId)){
				Integer.parseInt(videoId);
			}
			intent = ActivitySkipUtils.getVideoPlayIntent(context,VideoInfoManager.VIDEO_TYPE_LIVE_FROMLIVECARD,videoId);
		} catch (Exception e) {
		}
		return intent;
	}
	
	private static Intent openVideoLivePlayIntentZ(Context context, String lastUrl) {
		String videoId = "";
		if(!TextUtils.isEmpty(lastUrl)){
			// Same extraction as the live-thread case but keyed on "&chanId=". The video type
			// passed on is VIDEO_TYPE_LIVE instead.
			if(lastUrl.contains("&chanId=")){
				String pattern = "\\&chanId=[0-9]+";
				Pattern p = Pattern.compile(pattern);
				Matcher m = p.matcher(lastUrl);
				if(m.find()){
					String value = m.group();
					videoId = value.substring(value.lastIndexOf("=") + 1);
				}
			}
		}
		Intent intent = null;
		try {
			if(!"".equals(videoId)){
				Integer.parseInt(videoId);
			}
			intent = ActivitySkipUtils.getVideoPlayIntent(context,VideoInfoManager.VIDEO_TYPE_LIVE,videoId);
		} catch (Exception e) {
		}

		return intent;
	}
	
	/**
	 * 打开帖子详情
	 * @param context
	 * @param lastUrl
	 * @return activity or null
	 */
	private static Intent openCardDetailsIntentZ(Context context, String lastUrl) {

		String id = "";
		String pid = "";
		String auther = "";
		String p = "";
		// When "index&" is absent, indexOf gives -1, so subLength is 5 and the first five
		// characters are skipped. The guard below catches links shorter than that and live-thread
		// video links.
		int subLength = lastUrl.indexOf("index&") + "index&".length();

		// Live-thread video links return null here, so they reach the video step in
		// moduleSkipByUrlIntent instead of opening as a thread.
		if(subLength > lastUrl.length() || XsPage.VIDEO_LIVE_THREAD.match(lastUrl)){
			return null;
		}
		// For "x?mod=index&id=12&p=last#pid=3" the part after "index&" splits into "id=12",
		// "p=last" and "pid=3". A piece after '#' counts as a parameter too.
		String[] params = lastUrl.substring(subLength).split("[&#]");
		for(String param:params){
			// A piece such as "a=b=c" gives "b" as the value. A piece without '=' is skipped by
			// the length check.
			String[] values = param.split("=");
			if(values.length>=2){
				if(values[0].equals("id")){
					id=values[1];
				}else if(values[0].equals("pid")){
					pid=values[1];
				}else if(values[0].equals("p")){
					p=values[1];
				}else if(values[0].equals("auther")){
					auther=values[1];
				}
			}
		}
		
		Intent intent = null;
		try {
			// Without "index&", parsing starts at the sixth character. Any link reaching this step
			// with a numeric "&id=" still yields a thread Intent, so later builders see only links
			// without one.
			if(!"".equals(id)){
				Integer.parseInt(id);
				if(!"".equals(pid)){
					Integer.parseInt(pid);
				}
				// The page may be the words "last" or "first" in any case; any other non-empty
				// value must be a number.
				if(!"".equals(p) && !"last".equalsIgnoreCase(p.trim()) && !"first".equalsIgnoreCase(p.trim())){
					Integer.parseInt(p);
				}
				intent = ActivitySkipUtils.getCardDetailIntent(context, id, "", ThreadSource.UNKNOWN.value);
				intent.putExtra("tid", id);
				intent.putExtra("author", auther);
				intent.putExtra("pid", pid);
				intent.putExtra("pager_index", p);
				intent.putExtra("is_card_link_type", true);
			}
		} catch (Exception e) {}
		
		return intent;
	}
	
	/**
	 * 打开帖子详情
	 * @param context
	 * @param lastUrl
	 * @return
	 */
	private static Intent openGroupCardDetailsIntentZ(Context context, String lastUrl) {

		String id = "";
		String pid = "";
		String p = "";
		// "detail&" is seven characters long, so a missing marker gives -1 + 7 = 6, and parsing
		// starts at the seventh character.
		int subLength = lastUrl.indexOf("detail&") + "detail&".length();
		String[] params = lastUrl.substring(subLength).split("[&#]");
		for(String param:params){
			String[] values = param.split("=");
			if(values.length>=2){
				if(values[0].equals("tid")){
					id=values[1];
				}else if(values[0].equals("author")){
					pid=values[1];
				}else if(values[0].equals("p")){
					p=values[1];
				}
			}
		}
		String auther = "";
		if(!"".equals(pid)){
			auther = "1";
		}else{
			auther = "0";
		}
		Intent intent = null;
		try {
			// Unlike the thread builder, the circle thread id is not checked as a number; any
			// non-empty tid is accepted.
			if(!TextUtils.isEmpty(id)){
				if(!"".equals(pid)){
					Integer.parseInt(pid);
				}
				if(!"".equals(p) && !"last".equalsIgnoreCase(p.trim()) && !"first".equalsIgnoreCase(p.trim())){
					Integer.parseInt(p);
				}
				intent = ActivitySkipUtils.getCircleDetailIntent(context, id, "", ThreadSource.UNKNOWN.value, ThreadType.UNKNOWN.value);
				intent.putExtra("tid", id);
				intent.putExtra("author", auther);
				intent.putExtra("pid", pid);
				intent.putExtra("pager_index", p);
				intent.putExtra("is_card_link_type", true);
			}
		} catch (Exception e) {
			LogUtil.$_sys("---Exception---"+e.getMessage());
			intent = null;
		}
		
		return intent;
	}
	
	// 电子杂志articleId
	private static Intent openPaperArticleDeatailsIntentZ(Context context, String lastUrl, String userId) {

		String id = "";
		String cateId="";
		String sortId = "";
		// The whole link is split, so a key only matches when it follows '&' or '#'. For
		// "...&newsInfo=45,7&sortId=2" the id is 45, the part before the first comma.
		String[] params = lastUrl.split("[&#]");

		for(String param:params){
			String[] values = param.split("=");
			if(values.length>=2){
				if(values[0].equals("newsInfo")) {
					String[] idValue = values[1].split(",");
					if(idValue.length > 0) {
							id=idValue[0];
					}
				}else if (values[0].equals("infoId")) {
					id=values[1];
				}else if (values[0].equals("sortId")) {
					sortId=values[1];
				}
				else if(values[0].equals("cateId")) {
						cateId=values[1];
				}
			}
		}
		if(TextUtils.isEmpty(cateId)) {
			// A missing cateId becomes -1 so that Integer.valueOf below does not throw.
			cateId = "-1";
		}
		try {

			// An empty or non-numeric sortId, or an empty or non-numeric id in the extra below,
			// throws NumberFormatException, and the method returns null. Only sortId values 1 to 4
			// give an Intent.
			int Id = Integer.valueOf(sortId);
			if(Id == 1 || Id == 2 || Id == 3 || Id == 4) {
				Intent intent = ActivitySkipUtils.getPaperCardDetailIntent(context);
				intent.putExtra("cateId",Integer.valueOf(cateId));
				intent.putExtra("sortId", String.valueOf(Id));
				intent.putExtra("infoId",Integer.valueOf(id));
				intent.putExtra("userId",userId);
				return intent;
			}
		} catch (NumberFormatException e) {}

		return null;
	}
	
	/**
	 * 从URL中获取专题id
	 * @param lastUrl
	 * @return
	 */
	private static String getSubjectId(String lastUrl){
		// Returns "" when the link has no "&id=digits". Returns null, after a failure toast, when
		// the digits are too large for int.
		String subjectId = "";
		if(!TextUtils.isEmpty(lastUrl)){
			if(lastUrl.contains("&id=")){
				String pattern = "\\&id=[0-9]+";
				Pattern p = Pattern.compile(pattern);
				Matcher m = p.matcher(lastUrl);
				if(m.find()){
					String value = m.group();
					subjectId = value.substring(value.lastIndexOf("=") + 1);
				}
			}
		}
		try {
			if(!TextUtils.isEmpty(subjectId)){
				Integer.parseInt(subjectId);
			}
		} catch (Exception e) {
			// A toast is shown here, before the caller sees the null.
			ToastEngine.$(R.string.link_open_failed);
			subjectId = null;
		}
		return subjectId;
	}
	
	/**
	 * 获取用户maskId
	 * @param lastUrl
	 * @return
	 */
	private static String getUserMaskId(String lastUrl) {
		// Same rules as getSubjectId, keyed on "&maskId=": "" when the key is absent, and null
		// plus a toast on int overflow.
		String id = "";
		if (!TextUtils.isEmpty(lastUrl)) {
			if (lastUrl.contains("&maskId=")) {
				String pattern = "\\&maskId=[0-9]+";
				Pattern p = Pattern.compile(pattern);
				Matcher m = p.matcher(lastUrl);
				if (m.find()) {
					String value = m.group();
					id = value.substring(value.lastIndexOf("=") + 1);
				}
			}
		}
		try {
			if (!TextUtils.isEmpty(id)) {
				Integer.parseInt(id);
			}
		} catch (Exception e) {
			ToastEngine.$(R.string.link_open_failed);
			id = null;
		}
		return id;
	}
	
	/**
	 * 打开专题合辑详情
	 * @param context
	 * @param lastUrl
	 * @return  activity or null
	 */
	private static Intent openSpecialTopListIntentZ(Context context, String lastUrl) {

		Intent intent = null;
		String columnId = "";
		//专题类型
		if (!TextUtils.isEmpty(lastUrl) && lastUrl.toLowerCase().contains("mod=special") && lastUrl.contains("domain")) {
			// For "...mod=special&domain=abc12" the column id is "abc12". The "mod=special" test
			// ignores case, but the "domain" test does not.
			columnId = getUrlParamesValue(lastUrl, "domain");
			intent = addSpecialIntentExtraData(context, columnId);
		} else if (!TextUtils.isEmpty(lastUrl) && lastUrl.contains("/cn/special/")) {
			// For ".../cn/special/topic1.html" the column id is "topic1", the last "/name."
			// segment in the link.
			columnId = getUrlLastNameValue(lastUrl);
			intent = addSpecialIntentExtraData(context, columnId);
		} else if(!TextUtils.isEmpty(lastUrl) && lastUrl.contains("channel=special") && lastUrl.contains("mod=show") && lastUrl.contains("app=diy") && lastUrl.contains("page=")) {
			// The three link shapes are tried in order, and the first match sets the column id. A
			// link matching none returns null.
			columnId = getUrlParamesValue(lastUrl, "page");
			intent = addSpecialIntentExtraData(context, columnId);
		}
		return intent;
	}
	
	/**
	 * 添加专题合辑的extraData
	 * @param context
	 * @param specialTopicId
	 * @return
	 */
	private static Intent addSpecialIntentExtraData(Context context, String specialTopicId) {
		Intent intent = ActivitySkipUtils.getSpecialTopicListIntent(context);
		intent.putExtra("special_column_id", specialTopicId);
		return intent;
	}
	
	private static String getUrlParamesValue(String url, String param){
		// The character class also admits a literal '|'. The key is not anchored, so "xpage=" also
		// matches "page=". The loop keeps the last match, and a link with no match gives "".
		Pattern compile = Pattern.compile(param + "=([\\d|\\w]*)&?");
		Matcher matcher = compile.matcher(url);
		String value = "";
		while (matcher.find()) {
			value = matcher.group(1);
		}
		return value;
	}
	
	private static String getUrlLastNameValue(String url){
		Pattern compile = Pattern.compile("/([\\d|\\w]*)\\.");
		Matcher matcher = compile.matcher(url);
		String value = "";
		while (matcher.find()) {
			value = matcher.group(1);
		}
		return value;
	}
	
	
	/**
	 * 页面跳转
	 * @param context 上下文
	 * @param url 跳转的链接
	 */
	static Intent moduleSkipByUrlIntent(Context context, String url) {
		if(TextUtils.isEmpty(url)) return null;
		Intent it = null;
		
		//优先考虑 外部链接，优先加载WebView
		if(!TextUtils.isEmpty(url)) {
			// The web page builder runs first. The later builders are reached only when it yields
			// null.
			it = openWebViewIntent(context, url);
		}
		if(it == null){
			if (XsPage.SUBJECT_CONTENT_ID.match(url)) {
				String id = getSubjectId(url);
				// A null id means the number did not fit in an int and a toast was already shown.
				if(id != null)
					it = SubjectContentActivity.getSkipIntent(context,Integer.parseInt(id));
			}
		}
		if (it == null) {
			if (XsPage.SPACE.match(url)) {
				String id = getUserMaskId(url);
				if(id != null)
					it = ActivitySkipUtils.friendSpaceIntent(context, id);
			}
		}
		if(it == null){
			it = openCardDetailsIntentZ(context, url);
		}
		if(it == null){
			it = openSpecialTopListIntentZ(context, url);
		}
		if(it == null) {
			// Only one video branch runs. A link that matches a live pattern never falls through
			// to the on-demand builder, even when the live builder returns null.
			if (XsPage.VIDEO_LIVE.match(url)) {
				it = openVideoLivePlayIntentZ(context, url);
			} else if (XsPage.VIDEO_LIVE_THREAD.match(url)) {
				it = openBBSVideoLivePlayIntentZ(context, url);
			} else {
				it = openVideoPlayIntentZ(context, url);
			}
		}
		if (it == null) {
			it = getPaperArticleDeatailsIntent(context, url);
		}

		if(it == null){
			it = openGroupCardDetailsIntentZ(context, url);
		}
		if(it == null){
			// The web page builder is tried again as the last resort. If it still returns null,
			// the caller gets null.
			it = openWebViewIntent(context, url);
		}
		
		return it;
		
	}

	/**
	 *  获取电子杂志文章详情的intent
	 * @param context 上下文
	 * @param url 请求url
	 * @return intent
	 */
	private static Intent getPaperArticleDeatailsIntent(Context context, String url){

		// An empty user name is sent as "0" in the article's userId extra.
		String userId = UserInfo.getUserName();
		if (TextUtils.isEmpty(userId))
			userId = "0";
		Intent it = openPaperArticleDeatailsIntentZ(context, url, userId);
		if (it != null) {
			return it;
		} else {
			return null;
		}
	}


}
