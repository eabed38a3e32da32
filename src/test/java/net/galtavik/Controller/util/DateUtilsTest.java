package net.galtavik.Controller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilsTest {

    /** lastUpdated is written as local "yyyy-MM-dd HH:mm:ss" text of the current second. */
    @Test
    public void currentTimeIsStoredAsSecondText() {
        long before = System.currentTimeMillis() / 1000 * 1000;
        String now = DateUtils.getCurrentTime();
        long after = System.currentTimeMillis();
        assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        long parsed = DateUtils.getdate(now, "yyyy-MM-dd HH:mm:ss").getTime();
        assertTrue(parsed >= before && parsed <= after);
    }

    /** Birthdays come back from the date picker as "1990-5-3" and are read with "yyyy-MM-dd"; other text is no date. */
    @Test
    public void birthdayTextParsesAndOtherTextGivesNull() {
        Date date = DateUtils.getdate("1990-5-3", "yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        assertEquals(1990, c.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, c.get(Calendar.MONTH));
        assertEquals(3, c.get(Calendar.DAY_OF_MONTH));
        assertNull(DateUtils.getdate("", "yyyy-MM-dd"));
        assertNull(DateUtils.getdate(null, "yyyy-MM-dd"));
    }
}
