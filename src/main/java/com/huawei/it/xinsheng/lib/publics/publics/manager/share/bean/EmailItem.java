/*
 * Wraps one friend's email address in a mutable holder whose string form is the address itself.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean;

public class EmailItem {
    private String mFriendEmail;

    public EmailItem(){
        super();
    }
    public EmailItem(String emailItem){
        super();
        mFriendEmail = emailItem;
    }

    public String getEmailItem(){
        return mFriendEmail;
    }

    public void setEmailItem(String emailItem){
        mFriendEmail = emailItem;
    }

    /**
     * Yields the stored address, or null when none has been set.
     */
    @Override
    public String toString() {
        return getEmailItem();
    }
}
