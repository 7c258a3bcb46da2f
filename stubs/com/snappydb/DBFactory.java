// Stand-in for SnappyDB's DBFactory (the served snappydb-lib AAR needs a native library that does not
// load on the JVM): opens a file-backed key/value store with kryo 2.24.0 serialisation.
package com.snappydb;

import android.content.Context;

import com.esotericsoftware.kryo.Kryo;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;

public final class DBFactory {

    private DBFactory() {
    }

    /**
     * Opens (creating if needed) the database named dbName in the app's files folder, that is
     * {@code <filesDir>/<dbName>}. The first kryo given serialises the objects; with none a kryo is
     * made that builds objects through their no-arg constructor where there is one.
     */
    public static DB open(Context ctx, String dbName, Kryo... kryo) throws SnappydbException {
        if (ctx == null) {
            throw new SnappydbException("Context is null");
        }
        if (dbName == null || dbName.length() == 0) {
            throw new SnappydbException("Database name is empty");
        }
        File dir = new File(ctx.getFilesDir(), dbName);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("Cannot create database folder " + dir.getAbsolutePath());
        }
        Kryo serializer;
        if (kryo != null && kryo.length > 0 && kryo[0] != null) {
            serializer = kryo[0];
        } else {
            serializer = new Kryo();
            Kryo.DefaultInstantiatorStrategy strategy = new Kryo.DefaultInstantiatorStrategy();
            strategy.setFallbackInstantiatorStrategy(new StdInstantiatorStrategy());
            serializer.setInstantiatorStrategy(strategy);
            serializer.setClassLoader(ctx.getClassLoader());
        }
        return new FileDB(dir, serializer);
    }
}
