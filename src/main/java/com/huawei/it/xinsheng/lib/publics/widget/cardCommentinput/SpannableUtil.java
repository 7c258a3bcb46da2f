/*
 * Turns text into a Spannable in which each face token's character range is covered by a centered
 * image span, with the drawable looked up from the token's text.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.huawei.it.xinsheng.lib.publics.R;

public class SpannableUtil {
    public static Spannable FaceSpannable(Context context, CharSequence text) {
        SpannableString spanableString = new SpannableString(text);
        // Each match, such as [face:12], passes its full text as the lookup key and its start and
        // end offsets as the span range.
        RegexUtil.matcherRegexGroups("(\\[face\\:\\d+\\])", text, new RegexUtil.MatcherRegexGroupsListener() {
            @Override
            public void onMathcerItem(String str, int start, int end) {
                int resId = FaceData.faceDataMap.get(str);
                // The image is drawn at 60% of the face_img_size dimension.
                float size = context.getResources().getDimension(R.dimen.face_img_size) * 0.6f;
                spanableString.setSpan(new CentrerImageSpan(context, resId, size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });

        return spanableString;
    }
}
