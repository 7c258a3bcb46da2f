// Stand-in for SnappyDB's SnappydbException (the served snappydb-lib AAR needs a native library that
// does not load on the JVM): the checked error of every DB and DBFactory call of this stand-in.
package com.snappydb;

public class SnappydbException extends Exception {

    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(String message, Throwable cause) {
        super(message, cause);
    }
}
