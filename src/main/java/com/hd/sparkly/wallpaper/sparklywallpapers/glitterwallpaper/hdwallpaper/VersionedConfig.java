package com.hd.sparkly.wallpaper.sparklywallpapers.glitterwallpaper.hdwallpaper;

// This class stores settings data
public class VersionedConfig {
    public AppConfig census;
    public long stocked;
}
