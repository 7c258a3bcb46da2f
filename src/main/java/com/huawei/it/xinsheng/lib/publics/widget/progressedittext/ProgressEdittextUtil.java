/*
 * Draws a length indicator along the bottom of an EditText that forwards its focus changes and
 * draw calls here. It draws a background line, a filled line for text length over maxProgress, the
 * current count as a label, and a small triangle under the label. Nothing is drawn unless
 * setOpen(true) was called and the last onFocusChanged reported focus.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.EditText;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;

/**
 * 进度条编辑框的工具类，方便进度条编辑框个性化组合使用
 */
public class ProgressEdittextUtil {

    /**
     * 进度条开关
     */
    private boolean isOpen = false;

    /**
     * 输入文本的最大长度
     */
    private int maxProgress = 100;

    /**
     * 当前输入文本的长度
     */
    private int currentProgress;

    /**
     * 三角形的角长
     */
    private float triangleSize;

    /**
     * 线条的宽度
     */
    private int lineStrokeWidth = 2;

    /**
     * 进度条颜色
     */
    private String progressColor = "#74D381";

    /**
     * 默认进度条背景颜色
     */
    private String backgroundColor = "#C7EDCC";

    /**
     * 判断view是否有焦点
     */
    private boolean hasFocused;

    private Paint progressPaint;
    private TextPaint textPaint;

    private int[] resId = new int[]{
            android.R.attr.maxLength
    };

    private Path trianglePath;

    public ProgressEdittextUtil(Context context, AttributeSet attrs) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The compound assignment truncates to int, so at density 2.75 the default 2 becomes 5 px,
        // not 5.5.
        lineStrokeWidth *= displayMetrics.density;

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeWidth(lineStrokeWidth);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor(progressColor));
        textPaint.setTextSize(textPaint.getTextSize() * 1.8f);

        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, resId, 0, 0);
            // With attributes, the limit comes from android:maxLength, or is Integer.MAX_VALUE
            // when that attribute is absent, which keeps the filled line near zero. With null
            // attributes it stays at 100.
            maxProgress = ta.getInt(0, Integer.MAX_VALUE);
            ta.recycle();
        }

        // The triangle's base equals the width of one digit at the enlarged text size.
        triangleSize = textPaint.measureText("8");
    }

    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        hasFocused = focused;
    }

    public void drawProgress(EditText editText, Canvas canvas) {

        //画进度条
        if (hasFocused && isOpen) {
            // Shifting by scrollY keeps the bar at the visible bottom edge after the text has
            // scrolled. The save and restore keep that shift from reaching later drawing on the
            // same canvas.
            int scrollY = editText.getScrollY();
            canvas.save();
            canvas.translate(0, scrollY);
            // Read from the text on every draw, so a value from setCurrentProgress lasts only
            // until the next draw while the bar is shown.
            currentProgress = editText.getText().length();
            //背景线
            progressPaint.setColor(Color.parseColor(backgroundColor));
            canvas.drawLine(0, editText.getHeight(), editText.getWidth(), editText.getHeight(), progressPaint);
            //进度
            progressPaint.setColor(Color.parseColor(progressColor));

            // Example: 50 characters, a maximum of 200 and a width of 800 give 200 px. Float math
            // avoids integer division, and longer text is clamped to the full width.
            float curProgress = (1.0f * currentProgress / maxProgress) * editText.getWidth();
            if (curProgress > editText.getWidth()) curProgress = editText.getWidth();
            canvas.drawLine(0, editText.getHeight(), curProgress, editText.getHeight(), progressPaint);
            //进度上画数字
            String numStr = currentProgress + "";
            float textWidth = textPaint.measureText(numStr);
            // The label ends 2 px left of the fill's end but never starts closer than 2 px to the
            // left edge, so a short fill still shows its number. Its baseline sits two stroke
            // widths above the bottom.
            float textLeft = curProgress - textWidth - 2;
            if (textLeft < 2) textLeft = 2;
            canvas.drawText(numStr, textLeft, editText.getHeight() - lineStrokeWidth * 2, textPaint);


            if (trianglePath == null) trianglePath = new Path();
            trianglePath.reset();
            // The triangle points up from one stroke width above the bottom, with its base on the
            // bottom edge, centered under the label.
            trianglePath.moveTo(textLeft + textWidth / 2, editText.getHeight() - lineStrokeWidth);
            trianglePath.lineTo(textLeft + textWidth / 2 - triangleSize / 2, editText.getHeight());
            trianglePath.lineTo(textLeft + textWidth / 2 + triangleSize / 2, editText.getHeight());
            trianglePath.close();
            canvas.drawPath(trianglePath, progressPaint);

            canvas.restore();
        }
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setMaxProgress(EditText editText, int maxProgress) {
        this.maxProgress = maxProgress;
        // Also hands the new limit to EditUtils.setMaxLength with the given EditText.
        EditUtils.setMaxLength(editText, maxProgress);
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
