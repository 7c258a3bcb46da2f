package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

@SuppressWarnings("unused")
public class ChangeModeHelper {
	
	// 当前模式 
	public static boolean isDay = true;
	
	// 模式定义：0为白天模式，1为黑夜模式
	public static final int MODE_DAY = 0;
	public static final int MODE_NIGHT = 1;
	
	// 设置夜间模式
	public static void setChangeMode(Context context, int mode){
		{
			ModeInfo.setDisMode(mode);
			// isDay follows the mode that is passed in.
			isDay = (mode == MODE_DAY);
		}
	}


    //get change mode
    public static int getChangeMode(Context context){
        // The answer comes from ModeInfo, not from the isDay field.
        if(ModeInfo.isDay()){
            return MODE_DAY;
        }else{
            return MODE_NIGHT;
        }
    }
	
}
