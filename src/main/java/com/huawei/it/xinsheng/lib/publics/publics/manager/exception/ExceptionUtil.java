package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import z.td.component.utils.LogUtil;

/**
 * Theme: 异常处理类
 * <p/>
 * Description:
 * 处理异常，非业务逻辑方面的异常处理：打印异常信息到日志。
 * 用法： 在需要处理异常的代码部分添加代码:  try{} catch(Exception ex) { handle(ex) }
 * <p/>
 */
public class ExceptionUtil {

    /**
     * Logs only the message, not the stack trace. A null message is logged as "null".
     */
    public static void handle(Exception ex) {
        LogUtil.$_sys("---Exception---" + ex.getMessage());
    }
}
