/*
 * Handles three broadcasts. A connectivity change triggers an IM relogin through IMManager when
 * the network is up and the conflict dialog flag is not set. A save action parses the message
 * extra into a chat bean and stores it. A skip action parses the same extra and opens the chat
 * screen for that bean.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ChatMsgBean;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ChatMsgEngine;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import z.td.component.utils.NetUtils;

/**
 * 描述：IM状态广播接收器
 * 
 */
public class ImBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)) {
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				if (!ImConflictTipActivity.isShowDialog) {
					if (NetUtils.isNetworkConnected(context)) {
						IMManager.ImCMD cmd = new IMManager.ImCMD();
						cmd.cmdType = IMManager.ImCMD.CMD_TYPE.TYPE_RELOGOUT;
						IMManager.getInstence().doImCmd(cmd, null);
					}
				}
			} else if (action.equals("com.huawei.it.xinsheng.chatmsg_savadata")) {
				String message = intent.getStringExtra("message");
				ChatMsgBean bean = ChatMsgEngine.xmlChatMsg(context, message);
				ChatMsgEngine.savaData2DB(context, bean);
			} else if (action.equals("com.huawei.it.xinsheng.chatmsg_skip")) {
				String message = intent.getStringExtra("message");
				ChatMsgBean bean = ChatMsgEngine.xmlChatMsg(context, message);
				// A bean that failed to parse is skipped, and the mask id check keeps a message
				// for another account from opening a chat.
				if (bean != null&&NickInfo.getMaskId().equals(bean.myMaskId)) {
					// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
					// activity.
					ActivitySkipUtils.chatMsgSkip(context, bean.maskId, bean.maskName, bean.faceurl, bean.isTrueName, Intent.FLAG_ACTIVITY_NEW_TASK);
					// After the chat screen is opened, the bean is broadcast again to other
					// listeners.
					ChatMsgEngine.sengChatBroadcast(context, bean);
				}
			}
		}
	}
}
