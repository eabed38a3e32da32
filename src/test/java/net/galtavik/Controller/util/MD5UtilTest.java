package net.galtavik.Controller.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5UtilTest {

    /** Passwords go to the server as the 32-digit lower-case hex MD5 of their UTF-8 bytes. */
    @Test
    public void passwordIsSentAsHexMd5OfUtf8Bytes() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5Util.MD5("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Util.MD5(""));
        assertEquals("a8105204604a0b11e916f3879aae3b0b", MD5Util.MD5("密码"));
    }
}
