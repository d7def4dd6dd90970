package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

/**
 * This class stores all the details of the rule by parsing the rule parameter
 */
public class suppliers {

    long countA;
    long idB;
    long limitC;
    long keyD;
    long minLevel;
    long extra;
    String kindKey;
    String targetUrl;

    public suppliers(String value) {
        String[] tokens = value.split(",");
        // Fields past the eighth are ignored, so targetUrl ends at its first comma.
        if (tokens.length > 7) {
            if (isNumeric(tokens[0].replace(" ", ""))
                    && isNumeric(tokens[1].replace(" ", ""))
                    && isNumeric(tokens[2].replace(" ", ""))
                    && isNumeric(tokens[3].replace(" ", ""))
                    && isNumeric(tokens[4].replace(" ", ""))
                    && isNumeric(tokens[5].replace(" ", ""))) {
                countA = Long.parseLong(tokens[0].replace(" ", ""));
                idB = Long.parseLong(tokens[1].replace(" ", ""));
                limitC = Long.parseLong(tokens[2].replace(" ", ""));
                keyD = Long.parseLong(tokens[3].replace(" ", ""));
                minLevel = Long.parseLong(tokens[4].replace(" ", ""));
                // Clamped so minLevel is at least 1 for a parsed rule; a rejected rule keeps 0.
                if (minLevel < 1) {
                    minLevel = 1;
                }
                extra = Long.parseLong(tokens[5].replace(" ", ""));
                kindKey = tokens[6].replace(" ", "").toLowerCase();
                targetUrl = tokens[7].replace(" ", "");
            } else {
                // A rule that fails validation gets limits of 0, so every "< countA" check fails.
                countA = 0;
                idB = 0;
                limitC = 0;
                keyD = 0;
                minLevel = 0;
                extra = 0;
                kindKey = "";
                targetUrl = "";
            }
        } else {
            countA = 0;
            idB = 0;
            limitC = 0;
            keyD = 0;
            minLevel = 0;
            extra = 0;
            kindKey = "";
            targetUrl = "";
        }
    }

    public boolean isNumeric(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException err) {
            return false;
        }
    }
}
