package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regular-expression helpers for comment text.
 */
public class RegexUtil {

    /**
     * Calls the listener once for every match of regex in text, in order, with the matched text
     * and its start and end offsets. Nothing happens when text is null.
     */
    public static void matcherRegexGroups(String regex, CharSequence text, MatcherRegexGroupsListener listener) {
        if (text == null || listener == null) {
            return;
        }
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            listener.onMathcerItem(matcher.group(), matcher.start(), matcher.end());
        }
    }

    public interface MatcherRegexGroupsListener {
        void onMathcerItem(String str, int start, int end);
    }
}
