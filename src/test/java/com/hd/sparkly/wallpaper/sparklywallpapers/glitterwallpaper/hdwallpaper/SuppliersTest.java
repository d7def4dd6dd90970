package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SuppliersTest {

    @Test
    public void aFullRuleIsReadFieldByField() {
        suppliers rule = new suppliers(" 3, 1500 ,4,2,5,7, AdMob ,game#place ");
        assertEquals(3, rule.countA);
        assertEquals(1500, rule.idB);
        assertEquals(4, rule.limitC);
        assertEquals(2, rule.keyD);
        assertEquals(5, rule.minLevel);
        assertEquals(7, rule.extra);
        assertEquals("admob", rule.kindKey);
        assertEquals("game#place", rule.targetUrl);
    }

    @Test
    public void aRuleWithANonNumericOrEmptyFieldOrFewerThanEightFieldsIsOff() {
        for (String text : new String[] {"3,x,4,2,5,7,admob,unit", "3,0,4, ,5,7,admob,unit", "3,0,4,x,5,7,admob,unit", "3,0,4,2,y,7,admob,unit", "3,0,4,2,5, ,admob,unit", "3,0,4,2,5,7,admob", ""}) {
            suppliers rule = new suppliers(text);
            assertEquals(text, 0, rule.countA);
            assertEquals(text, 0, rule.limitC);
            assertEquals(text, 0, rule.minLevel);
            assertEquals(text, "", rule.kindKey);
        }
    }

    @Test
    public void minLevelIsRaisedToOne() {
        assertEquals(1, new suppliers("3,0,4,2,0,7,admob,unit").minLevel);
        assertEquals(1, new suppliers("3,0,4,2,-4,7,admob,unit").minLevel);
    }
}
