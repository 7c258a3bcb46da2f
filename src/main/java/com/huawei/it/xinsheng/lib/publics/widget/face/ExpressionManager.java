package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The built-in faces: the list shown in the face panels, its split into grid pages, and the
 * turning of "[face:N]" codes in text into face images.
 */
public class ExpressionManager {

    /** Columns of a face grid page. */
    public static int columns = 7;
    /** Rows of a face grid page; the last cell of a page is the delete key. */
    public static int rows = 3;

    private static final int DELETE_ID = -1;
    private static final int EMPTY_ID = -2;
    private static final Pattern FACE_PATTERN = Pattern.compile("\\[face:([1-9][0-9]?)\\]");

    /** Drawable of face N is FACES[N - 1]. */
    private static final int[] FACES = {
            R.drawable.face1, R.drawable.face2, R.drawable.face3, R.drawable.face4, R.drawable.face5,
            R.drawable.face6, R.drawable.face7, R.drawable.face8, R.drawable.face9, R.drawable.face10,
            R.drawable.face11, R.drawable.face12, R.drawable.face13, R.drawable.face14, R.drawable.face15,
            R.drawable.face16, R.drawable.face17, R.drawable.face18, R.drawable.face19, R.drawable.face20,
            R.drawable.face21, R.drawable.face22, R.drawable.face23, R.drawable.face24, R.drawable.face25,
            R.drawable.face26, R.drawable.face27, R.drawable.face28, R.drawable.face29, R.drawable.face30,
            R.drawable.face31, R.drawable.face32, R.drawable.face33, R.drawable.face34, R.drawable.face35,
            R.drawable.face36, R.drawable.face37, R.drawable.face38, R.drawable.face39, R.drawable.face40,
            R.drawable.face41, R.drawable.face42, R.drawable.face43, R.drawable.face44, R.drawable.face45,
            R.drawable.face46, R.drawable.face47, R.drawable.face48, R.drawable.face49, R.drawable.face50,
            R.drawable.face51, R.drawable.face52, R.drawable.face53, R.drawable.face54, R.drawable.face55,
            R.drawable.face56, R.drawable.face57, R.drawable.face58, R.drawable.face59, R.drawable.face60,
            R.drawable.face61, R.drawable.face62, R.drawable.face63, R.drawable.face64, R.drawable.face65,
            R.drawable.face66, R.drawable.face67, R.drawable.face68, R.drawable.face69, R.drawable.face70,
            R.drawable.face71, R.drawable.face72, R.drawable.face73, R.drawable.face74, R.drawable.face75,
            R.drawable.face76, R.drawable.face77, R.drawable.face78, R.drawable.face79, R.drawable.face80,
    };

    private ExpressionManager() {
    }

    /**
     * Every built-in face in order. The live (video) panel offers the same set.
     */
    public static ArrayList<Expression> getExpressionList(boolean isLive) {
        ArrayList<Expression> list = new ArrayList<Expression>(FACES.length);
        for (int i = 0; i < FACES.length; i++) {
            list.add(new Expression(FACES[i], "[face:" + (i + 1) + "]"));
        }
        return list;
    }

    /**
     * Splits the faces into grid pages of columns x rows cells: faces first, empty fillers on the
     * last page, and the delete key in the last cell of every page.
     */
    public static List<List<Expression>> initGridViewData(List<Expression> expressions) {
        List<List<Expression>> pages = new ArrayList<List<Expression>>();
        if (expressions == null) {
            return pages;
        }
        int perPage = columns * rows - 1;
        for (int start = 0; start < expressions.size(); start += perPage) {
            List<Expression> page = new ArrayList<Expression>(perPage + 1);
            int end = Math.min(start + perPage, expressions.size());
            page.addAll(expressions.subList(start, end));
            while (page.size() < perPage) {
                page.add(new Expression(EMPTY_ID, ""));
            }
            page.add(new Expression(DELETE_ID, ""));
            pages.add(page);
        }
        return pages;
    }

    /** Default face size: 20dp. */
    static int getDefaultFaceSize(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
    }

    /** The text with its "[face:N]" codes drawn as faces. */
    public static Spannable handleFaceSpanable(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        handleFaceSpanable(context, spannable);
        return spannable;
    }

    /** Puts a face image over every "[face:N]" code of the text. */
    public static void handleFaceSpanable(Context context, Spannable spannable) {
        handleFaceSpanable(context, spannable, getDefaultFaceSize(context));
    }

    private static void handleFaceSpanable(Context context, Spannable spannable, int size) {
        if (spannable == null || spannable.length() == 0) {
            return;
        }
        Matcher matcher = FACE_PATTERN.matcher(spannable);
        while (matcher.find()) {
            int index = Integer.parseInt(matcher.group(1)) - 1;
            if (index < 0 || index >= FACES.length) {
                continue;
            }
            if (spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(FACES[index]);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Shows the text with its face codes drawn as faces sized to the view's text. */
    public static void setText(Context context, TextView textView, Spannable text) {
        int size = (int) (textView.getTextSize() * 1.3f);
        handleFaceSpanable(context, text, size > 0 ? size : getDefaultFaceSize(context));
        textView.setText(text);
    }
}
