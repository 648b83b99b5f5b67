/*
 * Checks the input validators at their boundaries and the password hash.
 */
package com.edu.viewlibrary.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegexUtilsTest {

    @Test
    public void passwordsAreSixToSixteenLettersOrDigits() {
        assertTrue(RegexUtils.isValidPassword("abc123"));
        // Five characters is one short, seventeen one over, a space is not a letter or digit, and
        // null yields false rather than throwing.
        assertFalse(RegexUtils.isValidPassword("abc12"));
        assertFalse(RegexUtils.isValidPassword("abcdefgh12345678x"));
        assertFalse(RegexUtils.isValidPassword("abc 123"));
        assertFalse(RegexUtils.isValidPassword(null));
    }

    @Test
    public void registrationTakesElevenDigitMobileNumbers() {
        assertTrue(RegexUtils.isMobileNumber("13800138000"));
        // Ten digits, or eleven starting with 2, are rejected.
        assertFalse(RegexUtils.isMobileNumber("1380013800"));
        assertFalse(RegexUtils.isMobileNumber("23800138000"));
        assertTrue(RegexUtils.isEmail("a.b@school.edu.cn"));
        // An address whose domain has no dot is rejected.
        assertFalse(RegexUtils.isEmail("a@b"));
    }

    @Test
    public void xmppPasswordIsTheHexMd5() {
        // The expected value is 32 lowercase hex digits, the MD5 form of the input.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", EncrptUtils.encrypt("123456"));
    }
}
