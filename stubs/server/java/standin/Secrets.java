/*
 * Part of the backend stand-in (see StandInServer): reads back the passwords the app encrypts with
 * SecretToolkit, with the private half of the key pair whose public half the app carries.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Secrets {

    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDZ7X0VROs4FKT7C0SU9cgIpOh6AIoauKG0x3hnjVLmfv6B7mPLLRIykdRYJRwklCDOiBaqrYKnjxOk5Bu/2eOgxoWMHrC2vh6f53wr2HsLrF+LwIQmnSb9Ww1CsXQKfj+NQVNmyjaH8DqJD954xib/JNzNNyeg8hIuhy2i+yDPk36l2+GIPOU2VBXcIHXEYO5G3bfzdNOPbtpUwo0cnmGandwkdP24vAPYl6LKp8TcHhDU/8B4iWSS8KC0FE7IetsYW1HI/8ffw6zSu21N3C6YojVcinySyeG2q9FOxQEX8k2hkOETvbnIJQOILuhRiB/2kMEBkYTx000bvl1KBRVHAgMBAAECggEAIoeOmiAhZPFgcqaGZ1PKLhRzAWG0gCdg99PjMAUkbYERsmSjSz4I9BpHGvBGVUVjLVZCwShc20/APRAnlW5gssjBwEHcnhfholR7SDc0x9S4DtyiE7wywVH79+VGDaOTTj5biJ3hpghaPf1Vsq0y4Jpmod1rWgUA/H5OrNQ9jqX1QCI3euT4F7AsogJq7L0AwpYXmXHbuCpbDg4eV7j4l59Xp0qLdPNmOVFZ3V5Ei/tyKMucYa/BLkS9cgRnuhmt6APWagXvJTouscnQolVhzYqCYQMMbDjl7OJDrkeZcqX3mp2BVkJZKDyqifAVR41Bhkidfl2Nhi7DCVMFLoabgQKBgQDvLG8HMcoAHQBjq0V3x0a+OS49PCTruGyJM63bN2BgxIlYZyaFATOh5R3RW1Pf2WNlzv7v+au7DI8M3KmGGJVucPfLQz60gkpc0FWmvgAqnPdXaonpw7mbRE0rQ3Cyk9U5A2GTt/CUfzeoqtY5un0gOcOByjUMNg9+b+ES3fV4cwKBgQDpQmmCciXnJ1LM9bX9OHghEwnz0xXLMTBjdg5480MflsWkUMcbPnbATmhiOw82aOSGoRQD11GPii4ChCRUwTeq74fal/0zb2OFXB+A1rZwx7DJJlSnu5qs3KuNkyM0OsJ/gBSURHARshpBD/gPb+366rPoqLD8Y3+77sWpDX7+3QKBgDeTzrUQR81g7985RGpB/1litjD6keXItEfpn2PKaXXzFataROQxVEsxj40/uKzSujtFL46aKOLNV0x41lfXzJmeXKZ6GM8fW6JXsx+NFULRuNQyaJvOpInFBF2iTUTh/3FBLOKDor8PFOL319IQWNUtNxYo48zTnyQVYWrd8xWrAoGAF44HTY7tWOxVpjDh0dJT/zMG/EJCnyQ2eLTBPWGDU7tL9g3aLVwfbcf9Ln48SQhKm3XEqaaiq9YOU164tH5WesJ5e4+BmCIVcLAe1knYXocryQQ/5DhDpFUcVc2X7nxIi8uJSHeowYC0ugE80YJCC+aLiGEQjkwV6Apyl2Gvg1kCgYA7BBTF0ZWoqEFIuxxnVAeMKgzxLcN3nK6bznr9MdC1tQQ/M1hX2LT/N/cxb59LUEN+exUqiYM++8q8NMjAbFh9NUd1Tc6mbjXnVXNFLAiPfu1xKIGOKKnwnVOveMf1y8pTMGa6LnzqtMzfhFw8GCcpEb0kirRdDDcnFylH2T/0FQ==";

    private Secrets() {
    }

    /** The password sent as (password, secretKeyInfo). */
    public static String decrypt(String password, String secretKeyInfo) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            byte[] keyAndIv = rsa.doFinal(Base64.getDecoder().decode(secretKeyInfo));
            int keyLength = keyAndIv.length - 16;
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(keyAndIv, keyLength), "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(keyAndIv, keyLength, keyAndIv.length)));
            return new String(aes.doFinal(Base64.getDecoder().decode(password)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable password", e);
        }
    }
}
