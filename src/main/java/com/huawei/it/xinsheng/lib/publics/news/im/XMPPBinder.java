/*
 * Service-side implementation of the IXMPPBinder AIDL stub. Each of its five methods forwards its
 * arguments unchanged to the XMPPManager given in the constructor and returns that manager's
 * result, so the binder calls made by IMManager end up in that manager.
 */
package com.huawei.it.xinsheng.lib.publics.news.im;

import android.os.RemoteException;

import com.huawei.it.xinsheng.news.xmppservice.aidl.IXMPPBinder;

/**
 * 服务连接器
 * 
 */
public class XMPPBinder extends IXMPPBinder.Stub {

	private XMPPManager xmppManager;

	public XMPPBinder(XMPPManager xmppManager) {
		this.xmppManager = xmppManager;
	}

	@Override
	public boolean sendChatMsg(String message, String w3Name) throws RemoteException {
		return xmppManager.sendChatMsg(message, w3Name);
	}

	@Override
	public String sendCommandMs(String nodeId, String code, String content) throws RemoteException {
		return xmppManager.sendCommandMs(nodeId, code, content);
	}

	@Override
	public void login() {
		xmppManager.login();
	}

	@Override
	public void logout() {
		xmppManager.logout();
	}

	@Override
	public void reLogin() {
		xmppManager.reLogin();
	}

}
