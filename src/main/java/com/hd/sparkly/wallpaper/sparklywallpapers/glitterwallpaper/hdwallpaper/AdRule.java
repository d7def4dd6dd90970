package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

/**
 * This class stores all the details of the rule by parsing the rule parameter
 */
public class AdRule {

    long dailyShowLimit;
    long waitMillis;
    long dailyClickLimit;
    long minCount;
    long repeatInterval;
    long maxDaily;
    String adNetwork;
    String adUnitId;

    public AdRule(String value) {
        String[] tokens = value.split(",");
        // Fields past the eighth are ignored, so adUnitId ends at its first comma.
        if (tokens.length > 7) {
            if (isNumeric(tokens[0].replace(" ", ""))
                    && isNumeric(tokens[1].replace(" ", ""))
                    && isNumeric(tokens[2].replace(" ", ""))
                    && isNumeric(tokens[3].replace(" ", ""))
                    && isNumeric(tokens[4].replace(" ", ""))
                    && isNumeric(tokens[5].replace(" ", ""))) {
                dailyShowLimit = Long.parseLong(tokens[0].replace(" ", ""));
                waitMillis = Long.parseLong(tokens[1].replace(" ", ""));
                dailyClickLimit = Long.parseLong(tokens[2].replace(" ", ""));
                minCount = Long.parseLong(tokens[3].replace(" ", ""));
                repeatInterval = Long.parseLong(tokens[4].replace(" ", ""));
                // Clamped so repeatInterval is at least 1 for a parsed rule; a rejected rule keeps
                // 0.
                if (repeatInterval < 1) {
                    repeatInterval = 1;
                }
                maxDaily = Long.parseLong(tokens[5].replace(" ", ""));
                adNetwork = tokens[6].replace(" ", "").toLowerCase();
                adUnitId = tokens[7].replace(" ", "");
            } else {
                // A rule that fails validation gets limits of 0, so every "< dailyShowLimit" check
                // fails.
                dailyShowLimit = 0;
                waitMillis = 0;
                dailyClickLimit = 0;
                minCount = 0;
                repeatInterval = 0;
                maxDaily = 0;
                adNetwork = "";
                adUnitId = "";
            }
        } else {
            dailyShowLimit = 0;
            waitMillis = 0;
            dailyClickLimit = 0;
            minCount = 0;
            repeatInterval = 0;
            maxDaily = 0;
            adNetwork = "";
            adUnitId = "";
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
