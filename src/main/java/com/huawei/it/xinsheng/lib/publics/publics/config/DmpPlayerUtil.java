/*
 * Opens the DmpBase player library with the application context and switches its logging, then
 * installs the app's exception handler unless all three AppConfigs flags are true.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import com.huawei.dmpbase.DmpBase;
import com.huawei.it.xinsheng.lib.publics.publics.manager.exception.XsExceptionHandler;
import com.huawei.it.xinsheng.stub.AppConfigs;

public class DmpPlayerUtil
{
	public static void init(Context context)
	{
		// A failure while opening the library is swallowed, so the handler step below still runs.
		try
		{
			DmpBase.open(context.getApplicationContext(), 10, null);
			DmpBase.switchDmpLog(10, "");
		}
		catch (Exception e)
		{

		}

		if (!AppConfigs.isUat || !AppConfigs.isSysLog || !AppConfigs.isDebugLog)
		{
			XsExceptionHandler.setXsExceptionHandler();
		}

	}
}
