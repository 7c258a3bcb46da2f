package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import java.util.ArrayList;

/**
 * Holds two lists of Authority entries, one named paper and one named video.
 */
public class AuthorityWrapper {

    public ArrayList<Authority> paper;

    public ArrayList<Authority> video;
}
