// Stand-in for the HMS push SDK's ApiException (the SDK is not served by any registry): the error of
// the token calls of HmsInstanceId.
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
