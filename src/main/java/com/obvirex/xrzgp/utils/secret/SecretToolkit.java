package com.obvirex.xrzgp.utils.secret;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Encrypts the broker and bank passwords before they are sent: AES/CBC with the call's own key
 * (SecretKeyInfo), and that key wrapped with the server's RSA public key.
 */
public class SecretToolkit {

    /** The server's RSA public key (X.509, Base64). */
    private static final String SERVER_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2e19FUTrOBSk+wtElPXICKToegCKGrihtMd4Z41S5n7+ge5jyy0SMpHUWCUcJJQgzogWqq2Cp48TpOQbv9njoMaFjB6wtr4en+d8K9h7C6xfi8CEJp0m/VsNQrF0Cn4/jUFTZso2h/A6iQ/eeMYm/yTczTcnoPISLoctovsgz5N+pdvhiDzlNlQV3CB1xGDuRt2383TTj27aVMKNHJ5hmp3cJHT9uLwD2JeiyqfE3B4Q1P/AeIlkkvCgtBROyHrbGFtRyP/H38Os0rttTdwumKI1XIp8ksnhtqvRTsUBF/JNoZDhE725yCUDiC7oUYgf9pDBAZGE8dNNG75dSgUVRwIDAQAB";

    private static SecretToolkit instance = new SecretToolkit();

    public static SecretToolkit getInstance() {
        return instance;
    }

    /** The password encrypted with the key, Base64. */
    public String encryptPassword(String password, SecretKeyInfo keyInfo) throws Exception {
        // The IV must be the same one that secretIn wraps with the key; both are needed to
        // decrypt.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keyInfo.getKey(), new IvParameterSpec(keyInfo.getIv()));
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside it.
        return Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** The key and its IV, wrapped with the server's public key, Base64. */
    public String secretIn(SecretKeyInfo keyInfo) throws Exception {
        // The server key is decoded and parsed from its Base64 X.509 form on every call; nothing
        // is cached between calls.
        PublicKey serverKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(SERVER_PUBLIC_KEY, Base64.DEFAULT)));
        byte[] key = keyInfo.getKey().getEncoded();
        // The block is the raw key bytes followed at once by the IV bytes, so it is split at the
        // key's length. A 16-byte AES key and its 16-byte IV give 32 bytes.
        byte[] plain = new byte[key.length + keyInfo.getIv().length];
        System.arraycopy(key, 0, plain, 0, key.length);
        System.arraycopy(keyInfo.getIv(), 0, plain, key.length, keyInfo.getIv().length);
        // PKCS#1 v1.5 padding takes 11 bytes of the modulus, so the key and IV together must fit
        // in the modulus length less 11, or doFinal throws.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, serverKey);
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }
}
