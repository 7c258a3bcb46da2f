// Stand-in for the WeLink SDK's WeTextObject (the SDK is not served by any registry): the text part of
// a share message.
package com.huawei.welink.sdk.modelmsg;

public class WeTextObject {

    public String text;

    public WeTextObject(String text) {
        this.text = text;
    }
}
