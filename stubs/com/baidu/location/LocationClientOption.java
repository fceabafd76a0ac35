/*
 * Stand-in for Baidu Location's LocationClientOption: how often a LocationClient reports (scanSpan in
 * ms; below 1000 it reports once) and whether it may use GPS.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean openGps;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
