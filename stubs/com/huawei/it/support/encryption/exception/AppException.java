// Stand-in for the IT support encryption library's AppException (not served by any registry): the
// error of its encryptors.
package com.huawei.it.support.encryption.exception;

public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
