/*
 * Builds the email-bubble widgets. Each bubble is a single-line TextView whose background and text
 * color come from two checks made each time it is styled: whether its text passes isEmail, and
 * whether ModeInfo reports day mode. createBubble applies the normal style at once, and the touch
 * and normal methods can be called later to restyle a bubble. The edit field it supplies is an
 * AutoCompleteTextView.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.bubble;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DefaultCreateBubbleWigetListener implements ICreateBubbleWigetListener{
	
	private Context mContext;
	
	public DefaultCreateBubbleWigetListener(Context context) {
		this.mContext = context;
	}
	
	@Override
	public View createBubble(String emial) {
		TextView textView = new TextView(mContext);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(5, 0, 0, 5);
		textView.setText(emial);
		textView.setSingleLine(true);
		onSetBubbleanNormalMode(textView);
		return textView ;
	}

	@Override
	public void onSetBubbleanTouchMode(View view) {
		// Views that are not TextViews are ignored. Valid addresses get the selected right
		// drawables and invalid ones the selected error drawables, each with a night variant and
		// its own text color.
		if(view instanceof TextView){
			String email = ((TextView)view).getText().toString();
			((TextView)view).setBackgroundResource(
					isEmail(email) ? 
					(ModeInfo.isDay() ? R.drawable.zview_bubbleview_right_select : R.drawable.zview_bubbleview_right_select_night):
					(ModeInfo.isDay() ? R.drawable.zview_bubbleview_error_select : R.drawable.zview_bubbleview_error_select_night));
			
			((TextView)view).setTextColor(
					isEmail(email) ?
					(ModeInfo.isDay() ? Color.parseColor("#ffffff") : Color.parseColor("#fbbb66")) :
					(ModeInfo.isDay() ? Color.parseColor("#ffffff") : Color.parseColor("#ffc8c8")));
		}
	}

	@Override
	public void onSetBubbleanNormalMode(View view) {
		if(view instanceof TextView){
			String email = ((TextView)view).getText().toString();
			((TextView)view).setBackgroundResource(
					isEmail(email) ? 
					(ModeInfo.isDay() ? R.drawable.zview_bubbleview_right : R.drawable.zview_bubbleview_right_night) :
					(ModeInfo.isDay() ? R.drawable.zview_bubbleview_error : R.drawable.zview_bubbleview_error_night));
			
			((TextView)view).setTextColor(
					isEmail(email) ? 
					(ModeInfo.isDay() ? Color.parseColor("#fa8c00") : Color.parseColor("#dc7800")):
					(ModeInfo.isDay() ? Color.parseColor("#e66464") : Color.parseColor("#e65050")));
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public EditText createEditText() {
		AutoCompleteTextView editText = new AutoCompleteTextView(mContext);
		// Suggestions drop down after a single typed character, span the parent's width and have
		// no horizontal shift.
		editText.setThreshold(1);
		editText.setDropDownWidth(LayoutParams.FILL_PARENT);
		editText.setDropDownHorizontalOffset(0);
		return editText;
	}
	
	public static boolean isEmail(String email){
		 String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		 Pattern pa=Pattern.compile(regex);
		 Matcher ma=pa.matcher(email);
		if(ma.matches()){
			return true;
		}else{
			return false;
		}
	}

}
