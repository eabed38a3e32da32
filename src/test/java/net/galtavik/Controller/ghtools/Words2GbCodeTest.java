package net.galtavik.Controller.ghtools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Words2GbCodeTest {

    @Test
    public void textBecomesGbCodesWithHalfWidthMadeFullWidth() {
        // 'A' is sent as full-width Ａ (A3C1), a space as the full-width space (A1A1), 中 as D6D0.
        assertEquals("A3C1A1A1D6D0", Words2GbCode.GetGbcode2hexCodes("A 中"));
        String bin = Words2GbCode.GetGbcode2BinCodes("中");
        assertEquals("1101011011010000", bin);
        // 8 ones, counted in front as one byte
        assertEquals("00001000" + bin, Words2GbCode.AddConform(bin));
        assertEquals("中Ａ", Words2GbCode.CodeToChinese("D6D0A3C1"));
        // 龍 (not in GB2312) and a tab keep four digits each, as the full-width ？ (A3BF).
        assertEquals("A3BFA3BFD6D0", Words2GbCode.GetGbcode2hexCodes("龍\t中"));
    }
}
