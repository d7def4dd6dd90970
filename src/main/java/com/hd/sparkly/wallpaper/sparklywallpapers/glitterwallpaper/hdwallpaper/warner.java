package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

// This class stores settings data
public class warner {
    public licenses census;
    public long stocked;
}
