// Stand-in for SnappyDB's storage engine (the served snappydb-lib AAR needs a native library that does
// not load on the JVM): one file per key in the database folder, named by the SHA-256 of the key and
// holding the key and the kryo-serialised value; writes go through a temporary file and a rename.
package com.snappydb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.KryoException;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names each key's file with the lower-case hex SHA-256 of the key's UTF-8 bytes plus ".kv", and
 * writes the key text ahead of the kryo-serialised value. All public methods lock the handle. put,
 * get and del reach the disk through fileOf, which throws once close or destroy has cleared the
 * open flag, or when the key is null or empty. A read compares the stored key with the one asked
 * for, so a file holding another key counts as missing. close only clears the flag and touches no
 * file.
 */
final class FileDB implements DB {

    private final File dir;
    private final Kryo kryo;
    private boolean open = true;

    FileDB(File dir, Kryo kryo) {
        this.dir = dir;
        this.kryo = kryo;
    }

    @Override
    public synchronized void put(String key, String value) throws SnappydbException {
        write(key, value);
    }

    @Override
    public synchronized void put(String key, Object value) throws SnappydbException {
        write(key, value);
    }

    @Override
    public synchronized String get(String key) throws SnappydbException {
        Object value = read(key);
        if (value != null && !(value instanceof String)) {
            throw new SnappydbException("Value of key " + key + " is no String but " + value.getClass().getName());
        }
        return (String) value;
    }

    @Override
    public synchronized <T> T get(String key, Class<T> className) throws SnappydbException {
        Object value = read(key);
        if (value != null && className != null && !className.isInstance(value)) {
            throw new SnappydbException("Value of key " + key + " is no " + className.getName()
                    + " but " + value.getClass().getName());
        }
        @SuppressWarnings("unchecked")
        T result = (T) value;
        return result;
    }

    @Override
    public synchronized void del(String key) throws SnappydbException {
        File file = fileOf(key);
        if (file.exists() && !file.delete()) {
            throw new SnappydbException("Cannot delete key " + key);
        }
    }

    @Override
    public synchronized void destroy() throws SnappydbException {
        checkOpen();
        open = false;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.delete()) {
                    throw new SnappydbException("Cannot delete " + f.getAbsolutePath());
                }
            }
        }
        if (dir.exists() && !dir.delete()) {
            throw new SnappydbException("Cannot delete " + dir.getAbsolutePath());
        }
    }

    @Override
    public synchronized void close() {
        open = false;
    }

    private void checkOpen() throws SnappydbException {
        if (!open) {
            throw new SnappydbException("Database is closed");
        }
    }

    private File fileOf(String key) throws SnappydbException {
        checkOpen();
        if (key == null || key.length() == 0) {
            throw new SnappydbException("Key must not be empty");
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(hash.length * 2 + 3);
            for (byte b : hash) {
                name.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
            }
            return new File(dir, name.append(".kv").toString());
        } catch (NoSuchAlgorithmException e) {
            throw new SnappydbException("SHA-256 not available", e);
        }
    }

    private void write(String key, Object value) throws SnappydbException {
        if (value == null) {
            throw new SnappydbException("Value of key " + key + " must not be null");
        }
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        Output out = null;
        try {
            out = new Output(new FileOutputStream(tmp));
            out.writeString(key);
            kryo.writeClassAndObject(out, value);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                throw new SnappydbException("Cannot store key " + key);
            }
        } catch (IOException | KryoException e) {
            throw new SnappydbException("Cannot store key " + key + ": " + e.getMessage(), e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (KryoException ignored) {
                    // the write already failed; that error is the one reported
                }
            }
            if (tmp.exists()) {
                tmp.delete();
            }
        }
    }

    private Object read(String key) throws SnappydbException {
        File file = fileOf(key);
        if (!file.isFile()) {
            throw new SnappydbException("Key not found: " + key);
        }
        Input in = null;
        try {
            in = new Input(new FileInputStream(file));
            String storedKey = in.readString();
            if (!key.equals(storedKey)) {
                throw new SnappydbException("Key not found: " + key);
            }
            return kryo.readClassAndObject(in);
        } catch (IOException | KryoException e) {
            throw new SnappydbException("Cannot read key " + key + ": " + e.getMessage(), e);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
