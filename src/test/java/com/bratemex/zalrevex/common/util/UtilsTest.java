/*
 * Checks Utils.formatSeconds below one day and past one day.
 */
package com.bratemex.zalrevex.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void chargeTimesOfADayOrMoreKeepTheirSeconds() {
        assertEquals("01:02:03", Utils.formatSeconds(3723));
        // 90061 = 86400 + 3600 + 60 + 1, so the day, hour, minute and second fields each read 01.
        assertEquals("01:01:01:01", Utils.formatSeconds(90061));
    }
}
