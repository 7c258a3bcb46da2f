// Stand-in for SnappyDB's DB handle (the served snappydb-lib AAR needs a native library that does not
// load on the JVM): the calls the code makes on an open key/value database. DBFactory hands out the
// file-backed implementation.
package com.snappydb;

public interface DB {

    /** Stores a text under the key, replacing what was there. */
    void put(String key, String value) throws SnappydbException;

    /** Stores an object (kryo serialisation) under the key, replacing what was there. */
    void put(String key, Object value) throws SnappydbException;

    /** The text stored under the key; a missing key or a value that is no text throws. */
    String get(String key) throws SnappydbException;

    /** The object stored under the key; a missing key or a value of another class throws. */
    <T> T get(String key, Class<T> className) throws SnappydbException;

    /** Removes the key; removing a missing key is no error. */
    void del(String key) throws SnappydbException;

    /** Closes the handle and deletes the whole database (every key) from disk. */
    void destroy() throws SnappydbException;

    /** Releases the handle; later calls on it throw. Closing twice is allowed. */
    void close() throws SnappydbException;
}
