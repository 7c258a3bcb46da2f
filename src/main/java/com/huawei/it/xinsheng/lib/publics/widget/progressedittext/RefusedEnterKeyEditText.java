/*
 * Builds on ProgressEdittext an input that ignores Enter and D-pad center key events and turns the
 * context-menu paste into a plain-text insert of the clipboard. All other key events and menu
 * items go to the base class unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class RefusedEnterKeyEditText extends ProgressEdittext{
    public RefusedEnterKeyEditText(Context context) {
    	super(context);
    } 
    public RefusedEnterKeyEditText(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    public RefusedEnterKeyEditText(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
    	boolean consumed = false;
    	if (id == android.R.id.paste) {
    		ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    		CharSequence paste = clip.getText();
    		// The selection start can come after the end when the user selects backwards, e.g.
    		// start 5 and end 2, so min and max give the range 2 to 5 either way.
    		if ((paste != null) && (paste.length() > 0)) {
    			// The clip replaces the selected text as a plain string, so spans are dropped; an
    			// empty or null clip inserts nothing but paste is still reported consumed.
    			getText().replace(Math.min(getSelectionStart(), getSelectionEnd()), Math.max(getSelectionStart(), getSelectionEnd()), clip.getText().toString());
    		}
    		consumed = true;
    	} else {
    		consumed = super.onTextContextMenuItem(id);
    	}
    	return consumed;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean consumed = false; 
		// Both key codes are reported consumed for down and up events alike, so those key presses
		// never reach the base class and insert nothing.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			consumed = true; 
			break;
		default:
			consumed = super.dispatchKeyEvent(event);
		}
		return consumed;
	}
}
