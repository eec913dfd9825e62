package com.obvirex.xrzgp.utils.secret;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * A fresh key for one call: the passwords of that call are encrypted with it, and it is sent
 * along, wrapped for the server.
 */
public class SecretKeyInfo {

    private final String algorithm;
    private final SecretKey key;
    /**
     * 16 bytes, the AES block size, filled with fresh random bytes for each instance.
     */
    private final byte[] iv = new byte[16];

    /**
     * @param algorithm "AES-256": AES with a 256-bit key
     */
    public SecretKeyInfo(String algorithm) throws Exception {
        this.algorithm = algorithm;
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // The key size is the text after the first '-': "AES-256" gives 256. With no '-' the whole
        // string is parsed and throws NumberFormatException. The key is AES whatever the prefix.
        generator.init(Integer.parseInt(algorithm.substring(algorithm.indexOf('-') + 1)));
        key = generator.generateKey();
        new SecureRandom().nextBytes(iv);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    SecretKey getKey() {
        return key;
    }

    byte[] getIv() {
        return iv;
    }
}
