// Stand-in for the mobile-cloud sign-in SDK's User model (the SDK is not served by any registry): the
// signed-in user a sign-in callback hands over; it holds what it was made with.
package com.huawei.hae.mcloud.bundle.base.login.model;

public class User {

    private final String loginName;

    public User(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginName() {
        return loginName;
    }
}
