/*
 * Checks the two CryptoUtil operations: encoding a string gives text that decodeString turns back
 * and that differs between calls, and md5 gives the upper-case hex of the standard digest.
 */
package com.lorrazo.ba.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CryptoUtilTest {

    @Test
    public void encodedPasswordDecodesBackAndCarriesItsOwnKey() {
        String first = CryptoUtil.encodeString("123456");
        String second = CryptoUtil.encodeString("123456");
        assertNotEquals("123456", first);
        assertNotEquals("each encoding draws a fresh key", first, second);
        assertEquals("123456", CryptoUtil.decodeString(first));
        assertEquals("123456", CryptoUtil.decodeString(second));
        // Text that already starts with the "[ENC]" marker comes back with only the marker
        // removed, not encoded a second time.
        assertEquals("already encoded text only loses its marker", first, CryptoUtil.encodeString("[ENC]" + first));
    }

    @Test
    public void md5IsUpperCaseHex() {
        // The expected value is the well-known MD5 of "abc", upper-cased.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", CryptoUtil.md5("abc".getBytes(StandardCharsets.UTF_8)));
    }
}
