/*
 * Checks Utils number and date formatting with plain JUnit, without a Robolectric runner.
 */
package com.evrabex.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Amounts and dates as the screens show them. */
public class UtilsFormattingTest {

    @Test
    public void amountsUseIndianGrouping() {
        // 12345678.9 rounds to 12345679 with no decimals, and is grouped as the last three digits,
        // then pairs: 1,23,45,679.
        assertEquals("1,23,45,679", Utils.convertValueToDecimal("12345678.9"));
        assertEquals("1,234.50", Utils.convertValueToDecimalNonAbsolute("1234.5"));
        assertEquals("1,23,456", Utils.convertValueToDecimalPortfolio("123456"));
        assertEquals("1,234.50", Utils.convertValueToDecimalPortfolio("1234.5"));
        assertEquals("-5,00,000", Utils.convertValueToDecimal("-500000"));
        // Commas are removed and zero decimals are dropped, so 1,000.00 gives 1000.
        assertEquals("1000", Utils.convertValueToDecimalWithoutComa("1,000.00"));
        // Text that is not a number comes back unchanged.
        assertEquals("N/A", Utils.convertValueToDecimal("N/A"));
        assertEquals("12.35", Utils.getTwoDecimalValue(12.345));
        assertEquals("12,345.600", Utils.getThreeDecimalFormatedValue(12345.6));
        assertEquals("1,234.5000", Utils.getFourDecimalFormatedValue(1234.5));
    }

    @Test
    public void datesAreRewrittenOrLeftAsGiven() {
        assertEquals("05 Mar 2018", Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "dd MMM yyyy", "05/03/2018 10:00:00"));
        // Text the input pattern cannot parse is returned as given, and null input gives an empty
        // string.
        assertEquals("not a date", Utils.convertDateFormat("dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd", "not a date"));
        assertEquals("", Utils.convertDateFormat("dd/MM/yyyy", "dd MMM yyyy", null));
        assertEquals("12/05/1980", Utils.dateFormatRemoveTimeStamp("12/05/1980 00:00:00"));
        // 31 February gives null, so the parse is strict and does not roll over into March.
        assertNull(Utils.getDateFromString("dd/MM/yyyy", "31/02/2019"));
    }
}
