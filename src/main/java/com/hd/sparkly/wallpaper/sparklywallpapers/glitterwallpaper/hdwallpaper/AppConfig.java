/*
 * Holds config as public fields, serialized by Gson into the "qutub" preference and stored
 * remotely inside VersionedConfig; the rsvp fields carry comma-separated ad rule text.
 */
package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

// This class stores settings data
public class AppConfig {
    public long kelkoo;
    public String disturbed;
    public String jai;
    public String traveler;
    public long maker;
    public long proton;
    public long stretching;
    public long uninsured;
    public String laurence;
    public String rsvp11;
    public String rsvp12;
    public String rsvp21;
    public String rsvp22;
    public String rsvp31;
    public String rsvp32;
    public String rsvp41;
    public String rsvp42;
}
