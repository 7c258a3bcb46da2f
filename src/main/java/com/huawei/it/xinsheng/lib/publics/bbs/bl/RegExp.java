package com.huawei.it.xinsheng.lib.publics.bbs.bl;

import java.util.regex.Pattern;

/**
 * Link patterns recognized in post content.
 */
public enum RegExp {

    /** A mail link: "mailto:" followed by an address. */
    EMAIL("^mailto:[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}([?].*)?$");

    private final Pattern pattern;

    RegExp(String regex) {
        pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
    }

    public boolean match(String text) {
        return text != null && pattern.matcher(text.trim()).matches();
    }
}
