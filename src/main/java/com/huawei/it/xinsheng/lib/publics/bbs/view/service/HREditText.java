/*
 * Edit text for the service forms that intercepts the paste menu action and inserts cleaned
 * clipboard text itself, passing every other menu item to the parent.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.lib.publics.widget.progressedittext.ProgressEdittext;

public class HREditText extends ProgressEdittext{

	public HREditText(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	}
	
	public HREditText(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public HREditText(Context context) {
	    super(context);
	}
	
	// 粘贴时只插入纯文本，并替换不间断空格和对象占位符
	@Override
	public boolean onTextContextMenuItem(int id) {
	
	    if (id == android.R.id.paste) {
	    	// The clipboard text is turned into a String before cleaning, so any styling spans it
	    	// carried are dropped.
	    	ClipboardManager clip = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
	        CharSequence pasteText = clip.getText();
	        if(pasteText != null && pasteText.length() > 0) {
	            // Replaces the selected range, or inserts at the cursor. A null or
	            // empty clipboard inserts nothing.
	            getText().replace(Math.min(getSelectionStart(), getSelectionEnd()), Math.max(getSelectionStart(), getSelectionEnd()), stripHtml(pasteText.toString()));
	        }
	        // Returning true marks the paste as handled, so the parent's own paste does not also
	        // run.
	        return true; 
	    } else {
	    	return super.onTextContextMenuItem(id);
	    }
	}
	
	private CharSequence stripHtml(String oldChar){
		// Both characters become ordinary spaces before trimming, so where they sit only at the
		// edges of the pasted text they disappear entirely.
		return oldChar.replace((char)160 , ' ').replace((char)65532 , ' ').trim();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
