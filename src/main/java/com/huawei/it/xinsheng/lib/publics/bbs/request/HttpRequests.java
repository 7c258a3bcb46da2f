/*
 * Declares no members and is not instantiated or used in the shown code.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.request;

public class HttpRequests {
}
