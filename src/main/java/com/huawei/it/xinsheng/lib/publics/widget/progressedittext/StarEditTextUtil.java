/*
 * Draws an orange "*" just past an EditText's hint while the field is empty, and provides helpers
 * that save and restore a text string through a Parcelable. setStarParamer measures the position
 * from the hint and the font, and the constructor calls it once, so it must be called again
 * whenever the hint, enabled state or focusability changes. drawStar uses that stored position on
 * whatever canvas it is given. The save and restore helpers wrap and unwrap the parent state in
 * SavedState and do not touch the marker.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

public class StarEditTextUtil {

	/**
	 * 是否显示＊
	 */
	private boolean isStar=false;
	/**
	 * 特殊符号"*"Paint
	 */
	private Paint mPaint;
	private EditText editText;

	/**
	 * 特殊符号"*"的坐标x
	 */
	private float x;
	/**
	 * 特殊符号"*"的坐标y
	 */
	private int y;
	/**
	 * hint文本的长度
	 */
	private float hintTextLength;
    @SuppressWarnings("deprecation")
	public StarEditTextUtil(EditText editText) {
    	this.editText=editText;
		// 创建画笔
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// 设置画笔的字体属性
		mPaint.setTextSize(editText.getPaint().getTextSize());
		mPaint.setColor(editText.getResources().getColor(R.color.orange));
		setStarParamer();
    }
	
    public void setStarParamer(){
	  if(editText.getHint()!=null){
	    hintTextLength=editText.getPaint().measureText(editText.getHint().toString());
		Paint.FontMetrics fm = new Paint.FontMetrics();
		editText.getPaint().getFontMetrics(fm);
		if(editText.isEnabled()||editText.isFocusable()){
			// Adds one average hint character width plus one pixel, e.g. a hint "Name" measuring
			// 40 px gives 40 + 40/4 + 1 = 51; otherwise the result is 41.
			x=hintTextLength+hintTextLength/editText.getHint().length()+1;
		}else{
			x=hintTextLength+1;
		}
		// Font height plus top padding, minus half the star's width truncated, e.g. descent 10,
		// ascent -30, padding 8, width 9 gives 40 + 8 - 4 = 44.
		y=(int) (fm.descent - fm.ascent + editText.getPaddingTop() - ((int)mPaint.measureText("*")/2));
	  }
	}
	public void isStar(boolean b) {
		isStar=b;
	}
    
	/**
	 * 绘制*
	 * @param canvas
	 */
	public void drawStar(Canvas canvas) {
		// The marker disappears as soon as one character is typed.
		if(isStar&&TextUtils.isEmpty(editText.getText().toString().toString())){
			canvas.drawText("*",x,y, mPaint);
		}
	}
	
	/**
	 * 保存控件状态
	 */
	public  Parcelable onSaveInstanceState(Parcelable mparcelable ,String text) {
		SavedState ss = new SavedState(mparcelable);
		ss.text=text;
		return ss;
	}

	/**
	 * 恢复控件状态
	 */
	public  Parcelable onRestoreInstanceState(Parcelable state,TextView textView) {
		// The state must come from onSaveInstanceState here; any other Parcelable makes the cast
		// throw ClassCastException.
		SavedState ss = (SavedState) state;
		textView.setText(ss.text);
		return ss.getSuperState();
	}

	static class SavedState extends View.BaseSavedState {
		String text;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			// The string is written after the parent state, the same order in which the Parcel
			// constructor reads it back.
			dest.writeString(text);
		}

		private SavedState(Parcel in) {
			super(in);
			text = in.readString();
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

}
