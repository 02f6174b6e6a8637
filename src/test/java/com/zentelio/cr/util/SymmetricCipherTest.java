/*
 * Runs SymmetricCipher's main in child JVMs to generate a key file with -g, encrypt with -e and
 * decrypt with -d. Only the last line of output is used, because the child may print other lines
 * before the result.
 */
package com.zentelio.cr.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.config.FileMgr;

import java.io.File;

import org.junit.Test;

public class SymmetricCipherTest {

    @Test
    public void generatedKeyEncryptsAndDecryptsOnTheCommandLine() throws Exception {
        ChildJava.run(SymmetricCipher.class, "-g");
        assertTrue(new File(FileMgr.getLocalFile("tmp", "CIPHER_KEY")).exists());

        String[] encrypted = ChildJava.run(SymmetricCipher.class, "-e", "store 42 secret").trim().split("\n");
        String cipherText = encrypted[encrypted.length - 1].trim();
        assertNotEquals("store 42 secret", cipherText);

        String[] decrypted = ChildJava.run(SymmetricCipher.class, "-d", cipherText).trim().split("\n");
        assertEquals("store 42 secret", decrypted[decrypted.length - 1].trim());
    }
}
