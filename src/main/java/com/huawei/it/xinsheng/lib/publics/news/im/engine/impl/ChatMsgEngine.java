/*
 * Turns incoming chat JSON into ChatMsgBean objects and carries them through storage, system
 * notifications and an in-app broadcast. xmlChatMsg parses a message, marks it received and
 * unread, writes any base64 voice or image payload to a file and marks types that fail validation
 * as unknown. savaData2DB stores it through ChatDAO, notifyChatMsg and notifyXsPushMsg post
 * notifications, and sengChatBroadcast hands the bean to listeners with its payload strings
 * cleared. Both notify methods share lastTime to limit how often a notification plays sound.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.engine.impl;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.XsPushBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.Constants;
import com.huawei.it.xinsheng.lib.publics.publics.config.XsFilePathConfig;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.ChatDAO;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.UUID;

import net.wequick.small.Small;

import z.td.component.utils.FileUtil;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 精准对话数据处理引擎
 * 
 */
public class ChatMsgEngine {
	/**
	 * Time of the last notification that played sound; static, so it is shared by both notify
	 * methods and every caller.
	 */
	private static long lastTime;

	/**
	 * 消息字符串转成所定义的消息bean
	 * 
	 * @param context
	 * @param xmlContent
	 * @return
	 */
	public static ChatMsgBean xmlChatMsg(Context context, String xmlContent) {
		ChatMsgBean cmbNew = null;
		String msgStr = xmlContent;
		// Parses JSON; a null result ends here with null.
		cmbNew = JsonUtil.parseObject(msgStr, ChatMsgBean.class);

		if (cmbNew == null) {
			return null;
		}

		cmbNew.direction = ChatMsgBean.MSG_DIRECTION.MSGTYPE_RECEIVE;
		cmbNew.status = ChatMsgBean.MSG_READSTATUS.MSGSTATUS_UNREAD;
		cmbNew.contentType = 1;

		if (cmbNew.MsgType.equals(ChatMsgBean.MSGTYPE._AUDIO_CHAT)) {
			// Voice: Content becomes the voice label, the base64 stream is decoded to a
			// timestamped file under chat/, and that file path is stored in streamPic.
			cmbNew.Content = ResourceUtil.getString(R.string.brackets_voice);
			try {
				String audioSavePath = XsFilePathConfig.getFileSavePath(context)
						+ "/chat/" + "audio_rec_"
						+ System.currentTimeMillis();
				FileUtil.decoderBase64File(cmbNew.streamVoiceChat,
						audioSavePath);// 语音消息
				cmbNew.streamPic = audioSavePath;
			} catch (Exception e) {
				LogUtil.$_sys("---Exception---" + e.getMessage());
			}
		} else if (cmbNew.MsgType.equals(ChatMsgBean.MSGTYPE._IMAGE)) {
			cmbNew.Content = ResourceUtil.getString(R.string.brackets_picture);
			String picSavePath = XsFilePathConfig.getFileSavePath(context)
					+ "/chat/" + "img_rec_" + System.currentTimeMillis();
			try {

				FileUtil.decoderBase64File(cmbNew.streamPic, picSavePath);// 图片消息
			} catch (Exception e) {
				LogUtil.$_sys("---Exception---" + e.getMessage());
			}
			// PicLink gets the path even if decoding above threw, so the file at it may be
			// missing.
			cmbNew.PicLink = picSavePath;

		}

		// Any type outside MSGTYPEARR, or text with empty Content, is relabelled unknown so later
		// display uses the fallback label.
		if (!ChatMsgBean.contentEfficiencyCheck(cmbNew)) {
			cmbNew.MsgType = ChatMsgBean.MSGTYPE._UNKNOWN;
		}

		return cmbNew;
	}

	/**
	 * 数据保存到数据库
	 * 
	 * @param context
	 * @param chatMsgBean
	 */
	public static ChatMsgBean savaData2DB(Context context,
			ChatMsgBean chatMsgBean) {
		// A null input returns a new empty bean that is not stored.
		if (chatMsgBean == null) {
			chatMsgBean = new ChatMsgBean();
		} else {
			ChatDAO chatDAO = new ChatDAO(context);
			int id = chatDAO.insert(chatMsgBean);
			// The id returned by ChatDAO.insert becomes the local _id as a string.
			chatMsgBean._id = id + "";
		}

		return chatMsgBean;
	}

	/**
	 * 消息通知
	 * 
	 * @param context
	 * @param chatMsgBean
	 */
	public static void notifyChatMsg(Context context, ChatMsgBean chatMsgBean) {
		if (chatMsgBean != null) {
			String contentTitle = chatMsgBean.maskName;
			String contentText = ChatMsgBean.contentShowForm(chatMsgBean);
			// Skips messages whose display text is the fallback label, meaning unknown or
			// unsupported types.
			if (!TextUtils.isEmpty(contentText)
					&& contentText.equals(ResourceUtil
							.getString(R.string.brackets_incompatible_dowload_new_version)))
				return;

			Intent myIntent = ActivitySkipUtils.chatMsgSkipIntent(context,
					chatMsgBean.maskId, chatMsgBean.maskName,
					chatMsgBean.faceurl, chatMsgBean.isTrueName,
					Intent.FLAG_ACTIVITY_NEW_TASK);

			Small.wrapIntent(myIntent);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, myIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.logo_xinsheng);
			NotificationCompat.Builder nb = new NotificationCompat.Builder(
					context).setSmallIcon(R.drawable.logo_xinsheng)
					.setLargeIcon(bmp).setContentTitle(contentTitle)
					.setContentText(contentText)
					.setTicker(contentTitle + " : " + contentText)
					.setAutoCancel(true).setContentIntent(pendingIntent);

			long currenttime = System.currentTimeMillis();
			// Sound plays only if more than 1333 ms passed since the last sounded notification,
			// and lastTime moves only when sound plays. Example: messages at 0, 1000 and 2000 ms
			// sound at 0 and 2000, since 1000 - 0 is not over 1333 but 2000 - 0 is.
			if ((currenttime - lastTime) > 1333) {
				nb.setDefaults(Notification.DEFAULT_SOUND);
				lastTime = currenttime;
			}

			NotificationManagerCompat nmc = NotificationManagerCompat
					.from(context);
			// Fixed id, so each chat notification replaces the previous one.
			nmc.cancel(Constants.NOTIFY_ID_IMCHAT);
			nmc.notify(Constants.NOTIFY_ID_IMCHAT, nb.build());
		}
	}

	/**
	 * 新生推送消息通知
	 * 
	 * @param context
	 * @param xsPushBean
	 */
	public static void notifyXsPushMsg(Context context, XsPushBean xsPushBean) {
		if (xsPushBean != null) {
			String contentTitle = xsPushBean.title;
			String contentText = xsPushBean.desc;

			Intent myIntent = ActivitySkipUtils.moduleSkipByUrlIntent(context,
					xsPushBean.url);
			
			// No notification when the url maps to no target.
			if(myIntent==null){
				return;
			}
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A random category makes each intent differ under Intent.filterEquals, so
			// PendingIntent.getActivity with request code 0 creates a new PendingIntent instead of
			// reusing an earlier push's target.
			myIntent.addCategory(UUID.randomUUID().toString());
			Small.wrapIntent(myIntent);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					myIntent, Intent.FLAG_ACTIVITY_NEW_TASK);

			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.logo_xinsheng);

			NotificationCompat.Builder nb = new NotificationCompat.Builder(
					context).setSmallIcon(R.drawable.logo_xinsheng)
					.setLargeIcon(bmp).setContentTitle(contentTitle)
					.setContentText(contentText).setTicker(contentTitle)
					.setAutoCancel(true).setContentIntent(pendingIntent);
			
			long currenttime = System.currentTimeMillis();
			if ((currenttime - lastTime) > 1333) {
				nb.setDefaults(Notification.DEFAULT_SOUND);
				lastTime = currenttime;
			}
			// A random id keeps each push as its own notification instead of replacing the
			// previous one.
			int id =UUID.randomUUID().hashCode();
			NotificationManagerCompat nmc = NotificationManagerCompat
					.from(context);
			nmc.cancel(id);
			nmc.notify(id, nb.build());
		}
	}

	/**
	 * 发广播通知所有监听类接收数据
	 * 
	 * @param context
	 * @param chatMsgBean
	 */
	public static void sengChatBroadcast(Context context,
			ChatMsgBean chatMsgBean) {
		if (chatMsgBean != null) {
			// Clears the base64 payloads on the passed bean itself, keeping them out of the
			// broadcast extras; callers see these fields blanked.
			chatMsgBean.streamPic = "";
			chatMsgBean.streamVoiceChat = "";

			Intent intent = new Intent("new_msg");
			// Limits delivery to receivers in this app's package.
			intent.setPackage(context.getPackageName());
			intent.putExtra("immessage.key", chatMsgBean);
			intent.putExtra("type", "type_chat");
			context.sendBroadcast(intent);
		}
	}

}
