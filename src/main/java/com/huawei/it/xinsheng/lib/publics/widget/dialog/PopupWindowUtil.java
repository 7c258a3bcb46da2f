package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;
import android.widget.PopupWindow;

import z.td.component.base.BaseActivity;

/**
 * Static helpers for creating, showing and dismissing popup windows.
 */
public final class PopupWindowUtil {
	
	/**
	 * 实例化到简单版PopupWindow
	 * @param context 上下文
	 */
	public static SimplePopupWindow createSimplePopupWindow(Context context) {
		return new SimplePopupWindow(context);
	}

	/**
	 * 是否可以显示弹出框<p>
	 * 1.context是BaseActivity，&&!它的isPerformOnDestroy<p>
	 * 2.window != null<p>
	 * 3.window.isShowing() = false
	 * @param context    上下文
	 * @param popupWindow  popupWindow对象，判断是否正则显示着
	 * @return 返回boolean型，true：可以显示弹出框，false：不能显示弹出框
	 */
	public static boolean checkSafeShowPopupWindow(Context context, PopupWindow popupWindow) {

		return (!(context instanceof BaseActivity) || !(((BaseActivity)context)
				.isPerformOnDestroy())) && (popupWindow != null)
				&& !(popupWindow.isShowing());

	}

	/**
	 * 是否安全销毁弹出框<p>
	 * 1.context是BaseActivity，&&!它的isPerformOnDestroy<p>
	 * 2.window != null<p>
	 * 3.window.isShowing() = true
	 * @param context        上下文
	 * @param popupWindow 弹出框
	 */
	public static void safeDimssPopupWindow(Context context, PopupWindow popupWindow) {
		// Does nothing when the window is null or not showing. For a BaseActivity, dismiss is
		// skipped once the activity is being destroyed.
		if(null != popupWindow && popupWindow.isShowing()){
			if (context instanceof BaseActivity) {
				if (!((BaseActivity)context).isPerformOnDestroy()) {
					popupWindow.dismiss();
				}
			} else {
				popupWindow.dismiss();
			}			
		}
	}
}
