/*
 * Routes IM commands from the app to a bound IM service. Start and stop commands bind or unbind
 * the service directly. Login, logout, relogin and send commands run on an AsyncTask through the
 * service's binder. The binder field is set only by the connection callback, so a command that
 * arrives earlier requests a bind and re-posts itself until the binder appears. A small bean
 * carries the text and flag from the background step to onPostExecute, which passes them to the
 * caller's listener.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import com.huawei.it.xinsheng.news.xmppservice.aidl.IXMPPBinder;

import java.util.HashMap;
import java.util.Map;

import z.td.component.manager.ContextManager;
import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;

/**
 * IM命令管理类
 * 
 */
public final class IMManager {

	/**
	 * Created on the first getInstence call and reused afterwards.
	 */
	private static IMManager imManager;
	// (IM信息消息通知服务Binder)
	private IXMPPBinder binder;

	private IMManager() {

	};

	// (上下文)
	private Context mContext = ContextManager.getAppContext();

	/**
	 * Fetches the application context again when the field initializer got null.
	 */
	private Context getContext() {
		if (mContext == null) {
			mContext = ContextManager.getAppContext();
		}
		return mContext;
	}

	public static IMManager getInstence() {
		if (imManager == null) {
			imManager = new IMManager();
		}
		return imManager;
	}

	/**
	 * 命令接口
	 * 
	 */
	public static class ImCMD {

		/**
		 * 命令类型
		 */
		public int cmdType;

		/**
		 * Arguments are looked up by the CMD_KEY names; a missing key yields null, which is passed
		 * to the binder as is.
		 */
		public Map<String, String> cmdParams = new HashMap<String, String>();

		/**
		 * 命令类型
		 * 
		 */
		public interface CMD_TYPE {
			/**
			 * (登录)
			 */
			int TYPE_LOGIN = 0;
			/**
			 * (注销)
			 */
			int TYPE_LOGOUT = 1;
			/**
			 * (重试)
			 */
			int TYPE_RELOGOUT = 2;
			/**
			 * (发送聊天信息)
			 */
			int TYPE_SENDMSG = 3;
			/**
			 * (发送带响应码的信息)
			 */
			int TYPE_SENDCOMMOND = 4;
			/**
			 * (启动服务)
			 */
			int TYPE_STARTSERVICE = 5;
			/**
			 * (停止服务)
			 */
			int TYPE_STOPSERVICE = 6;
		}

		/**
		 * 命令接口参数键值对
		 */
		public interface CMD_KEY {
			/**
			 * 用户名
			 */
			String K_CHAT_W3NAME = "w3Name";
			/**
			 * 发送的消息内容
			 */
			String K_CHAT_MESSAGE = "message";

			/**
			 * 响应码内容节点ID
			 */
			String K_COMMAND_NODEID = "nodeId";
			/**
			 * 响应码
			 */
			String K_COMMAND_CODE = "code";
			/**
			 * 响应码内容
			 */
			String K_COMMAND_CONTENT = "content";
		}

	}

	/**
	 * 执行命令监听
	 * 
	 */
	public interface ImCmdListener {

		/**
		 * 当执行结束时
		 * 
		 * @param result
		 * @param bool
		 */
		void onDoCmdComplete(String result, boolean bool);
	}

	/**
	 * 执行命令接口（异步线程方式）
	 * 
	 * @param cmd
	 *            命令体
	 * @param listener
	 *            结果监听
	 */
	public void doImCmd(final ImCMD cmd, final ImCmdListener listener) {
		// 开启
		if (cmd.cmdType == ImCMD.CMD_TYPE.TYPE_STARTSERVICE) {
			// Binding is asynchronous, so success is reported as soon as the bind is requested,
			// before the binder is set.
			startImService();
			if (listener != null) {
				listener.onDoCmdComplete("", true);
			}
		}
		// 关闭
		else if (cmd.cmdType == ImCMD.CMD_TYPE.TYPE_STOPSERVICE) {
			// Stop reports success even when stopImService found no running service or caught an
			// exception.
			clearNotify();
			stopImService();
			if (listener != null) {
				listener.onDoCmdComplete("", true);
			}
		}
		// 命令接口
		else {
			// With no binder, checkBinder requests a bind and this call re-posts itself after a
			// delay of 33 through ContextManager; this repeats, with a bind request each time,
			// until onServiceConnected sets the binder.
			if (!checkBinder()) {
				ContextManager.doSomeDelayedTime(new Runnable() {
					@Override
					public void run() {
						doImCmd(cmd, listener);
					}
				}, 33);
				return;
			}
			// Binder calls may block, so they run in doInBackground, and the listener gets the
			// result in onPostExecute.
			new AsyncTask<Void, Void, resultBean>() {

				@Override
				protected resultBean doInBackground(Void... params) {
					resultBean result = null;
					try {
						// Types 5 and 6 never reach this switch; any other value without a case
						// leaves result null.
						switch (cmd.cmdType) {
						case ImCMD.CMD_TYPE.TYPE_LOGIN:
						{
							binder.login();
							result = new resultBean().setStr("").setBool(true);
							break;
						}
						case ImCMD.CMD_TYPE.TYPE_LOGOUT:
						{
							clearNotify();
							binder.logout();
							result = new resultBean().setStr("").setBool(true);
							break;
						}
						case ImCMD.CMD_TYPE.TYPE_RELOGOUT:
						{
							clearNotify();
							binder.reLogin();
							result = new resultBean().setStr("").setBool(true);
							break;
						}
						case ImCMD.CMD_TYPE.TYPE_SENDMSG:
						{
							// The service method takes the message first and the user name second.
							boolean temp = binder.sendChatMsg(cmd.cmdParams.get(ImCMD.CMD_KEY.K_CHAT_MESSAGE), cmd.cmdParams.get(ImCMD.CMD_KEY.K_CHAT_W3NAME));
							result = new resultBean().setStr("").setBool(temp);
							break;
						}
						case ImCMD.CMD_TYPE.TYPE_SENDCOMMOND:
						{
							// The string returned by the service becomes the result text, and the
							// flag is true whenever the call returns without throwing.
							String temp = binder.sendCommandMs(cmd.cmdParams.get(ImCMD.CMD_KEY.K_COMMAND_NODEID), cmd.cmdParams.get(ImCMD.CMD_KEY.K_COMMAND_CODE), cmd.cmdParams.get(ImCMD.CMD_KEY.K_COMMAND_CONTENT));
							result = new resultBean().setStr(temp).setBool(true);
							break;
						}
						}
					} catch (Exception e) {
						LogUtil.$_sys("---Exception---" + e.getMessage());
						// Any exception from the binder, such as a RemoteException after the
						// service has gone, reaches the listener as an empty string with false.
						result = new resultBean().setStr("").setBool(false);
					}
					return result;
				}

				@Override
				protected void onPostExecute(resultBean result) {
					super.onPostExecute(result);
					if (listener != null) {
						listener.onDoCmdComplete(result.str, result.bool);
					}
				}
			}.execute();
		}
	}

	/**
	 * Carries the text and success flag from doInBackground to onPostExecute; each setter returns
	 * the same object, so a result is built in one chained expression.
	 */
	private class resultBean{
		String str;
		boolean bool;
		public resultBean setStr(String str){
			this.str = str;
			return resultBean.this;
		}
		public resultBean setBool(boolean bool){
			this.bool = bool;
			return resultBean.this;
		}
	}
	
	/**
	 * 清空通知栏
	 */
	private void clearNotify() {
		NotificationManager notiManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
		notiManager.cancelAll();
	}

	/**
	 * IM服务连接状态
	 */
	private boolean checkBinder() {
		// A null binder means the service is not yet bound or was disconnected; a bind is
		// requested here, and false tells doImCmd to retry later.
		if (binder == null) {
			startImService();
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 服务连接
	 */
	private ServiceConnection serviceCon = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, android.os.IBinder service) {
			// Wraps the raw IBinder in the AIDL proxy; from here on, doImCmd stops retrying and
			// runs commands.
			binder = IXMPPBinder.Stub.asInterface(service);
		}

		public void onServiceDisconnected(ComponentName name) {
			// Cleared so that the next command binds again through checkBinder.
			binder = null;
		};
	};

	/**
	 * 启动Im服务
	 */
	private void startImService() {
		try {
			// BIND_AUTO_CREATE creates the service if it is not running, so one start command both
			// creates and binds it.
			mContext.bindService(new Intent(mContext, IMService.class), serviceCon, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			LogUtil.$_sys("---error1  " + e);
		}
	}

	/**
	 * 关闭Im服务
	 */
	private void stopImService() {
		try {
			// Acts only when the service is reported running; otherwise the stop does nothing.
			if (AppUtil.isServiceRunning(mContext, IMService.class.getCanonicalName())) {
				LogUtil.$_sys("---error2  " + "服务正在运行");
				// The close broadcast reaches the service first, then the connection is dropped,
				// and the service is stopped last.
				mContext.sendBroadcast(new Intent(IMService.ACTION_CLOSEIMSERVICE));
				mContext.unbindService(serviceCon);
				// Cleared by hand because unbindService does not trigger onServiceDisconnected.
				binder = null;
				mContext.stopService(new Intent(mContext, IMService.class));
			}
		} catch (Exception e) {
			LogUtil.$_sys("---error2  " + e);
		}
	}

}
