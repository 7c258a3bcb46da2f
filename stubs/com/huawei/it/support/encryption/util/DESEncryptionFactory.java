// Stand-in for the IT support encryption library's DESEncryptionFactory (not served by any registry):
// encryptor 1 encrypts for real with DES (javax.crypto, ECB, PKCS5 padding) and gives hex text. The
// key of the real library is not known: this stand-in makes a random key per process, so its output
// can be read back only within the same process.
package com.huawei.it.support.encryption.util;

import com.huawei.it.support.encryption.exception.AppException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class DESEncryptionFactory {

    public static final int DES = 1;

    private static DESEncryptionFactory sInstance;

    private SecretKey key;

    private DESEncryptionFactory() {
    }

    public static synchronized DESEncryptionFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DESEncryptionFactory();
        }
        return sInstance;
    }

    /** The encryptor of the type; only DES (1) exists. */
    public synchronized Encryptor getEncryptor(int type) throws AppException {
        if (type != DES) {
            throw new AppException("unknown encryptor type " + type);
        }
        if (key == null) {
            try {
                key = KeyGenerator.getInstance("DES").generateKey();
            } catch (GeneralSecurityException e) {
                throw new AppException("DES not available", e);
            }
        }
        return new Encryptor(key);
    }

    public static final class Encryptor {

        private final SecretKey key;

        Encryptor(SecretKey key) {
            this.key = key;
        }

        /** The UTF-8 bytes of the text encrypted, as lower-case hex; null stays null. */
        public String encrypt(String text) throws AppException {
            if (text == null) {
                return null;
            }
            try {
                Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key);
                byte[] out = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder(out.length * 2);
                for (byte b : out) {
                    sb.append(Character.forDigit((b >> 4) & 0x0f, 16)).append(Character.forDigit(b & 0x0f, 16));
                }
                return sb.toString();
            } catch (GeneralSecurityException e) {
                throw new AppException("encryption failed", e);
            }
        }
    }
}
