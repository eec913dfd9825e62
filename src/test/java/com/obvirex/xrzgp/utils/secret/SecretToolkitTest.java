/*
 * Encrypts one password under two newly made SecretKeyInfo keys. It checks that the sent text
 * differs from the plain password and from key to key, and that Secrets.decrypt with each key's
 * secretIn gets the password back.
 */
package com.obvirex.xrzgp.utils.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Secrets;

@RunWith(RobolectricTestRunner.class)
public class SecretToolkitTest {

    @Test
    public void passwordIsSentEncryptedWithAFreshKeyAndTheServerReadsItBack() throws Exception {
        SecretToolkit toolkit = SecretToolkit.getInstance();
        SecretKeyInfo first = new SecretKeyInfo("AES-256");
        SecretKeyInfo second = new SecretKeyInfo("AES-256");
        String sentFirst = toolkit.encryptPassword("135790", first);
        String sentSecond = toolkit.encryptPassword("135790", second);

        assertNotEquals("135790", sentFirst);
        // Two fresh keys give two different outputs for the same password.
        assertNotEquals(sentFirst, sentSecond);
        assertEquals("135790", Secrets.decrypt(sentFirst, toolkit.secretIn(first)));
        assertEquals("135790", Secrets.decrypt(sentSecond, toolkit.secretIn(second)));
    }
}
