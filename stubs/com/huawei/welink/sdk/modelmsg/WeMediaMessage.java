// Stand-in for the WeLink SDK's WeMediaMessage (the SDK is not served by any registry): a share
// message: its text object, title, subject and the packages it may go to.
package com.huawei.welink.sdk.modelmsg;

public class WeMediaMessage {

    public WeTextObject mediaObject;
    public String title;
    public String subject;
    /** Packages of the apps the message may be handed to (the first installed one takes it). */
    public String[] shareTarget;

    public WeMediaMessage(WeTextObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
