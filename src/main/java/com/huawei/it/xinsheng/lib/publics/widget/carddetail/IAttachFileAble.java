/*
 * Describes an attachment: its name, size, extension and URLs, the ids and types linked to it,
 * whether it needs encryption, and how to open it with a Context.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;

public interface IAttachFileAble {


    public String zgetFileSize();

    public String zgetFileName();


    public void open(Context context);

    public String zgetTid();

    public String zgetPid();

    public String getSyncType();

    public String getTopicType();

    public String zgetFromFollor();

    public boolean zNeedEncrypt();

    public String zgetExtension();

    public String getUrl();

    public String zgetDownloadUrl();

    String zgetAttachId();
}
