// Stand-in for ShareSDK's WechatClientNotExistException (ShareSDK is not served by any registry):
// the error the WeChat platforms report when the WeChat app is absent (the code tells it by its
// class name).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
