/*
 * Checks how AdRule reads its eight comma-separated fields and how it rejects bad text.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdRuleTest {

    @Test
    public void aFullRuleIsReadFieldByField() {
        // Spaces are stripped from every field and the network name is lowercased.
        AdRule rule = new AdRule(" 3, 1500 ,4,2,5,7, AdMob ,game#place ");
        assertEquals(3, rule.dailyShowLimit);
        assertEquals(1500, rule.waitMillis);
        assertEquals(4, rule.dailyClickLimit);
        assertEquals(2, rule.minCount);
        assertEquals(5, rule.repeatInterval);
        assertEquals(7, rule.maxDaily);
        assertEquals("admob", rule.adNetwork);
        assertEquals("game#place", rule.adUnitId);
    }

    @Test
    public void aRuleWithANonNumericOrEmptyFieldOrFewerThanEightFieldsIsOff() {
        // A non-numeric or blank numeric field, only seven fields, or empty text each leave every
        // limit and the interval at 0 and the network empty.
        for (String text : new String[] {"3,x,4,2,5,7,admob,unit", "3,0,4, ,5,7,admob,unit", "3,0,4,x,5,7,admob,unit", "3,0,4,2,y,7,admob,unit", "3,0,4,2,5, ,admob,unit", "3,0,4,2,5,7,admob", ""}) {
            AdRule rule = new AdRule(text);
            assertEquals(text, 0, rule.dailyShowLimit);
            assertEquals(text, 0, rule.dailyClickLimit);
            assertEquals(text, 0, rule.repeatInterval);
            assertEquals(text, "", rule.adNetwork);
        }
    }

    @Test
    public void repeatIntervalIsRaisedToOne() {
        // Zero and negative intervals, here 0 and -4, are both raised to 1 once the rest of the
        // rule parses.
        assertEquals(1, new AdRule("3,0,4,2,0,7,admob,unit").repeatInterval);
        assertEquals(1, new AdRule("3,0,4,2,-4,7,admob,unit").repeatInterval);
    }
}
