package com.talnorix.myjam.kiraan.event;

/**
 * A location fix, posted on EventBus by LocationTracker.
 */
public class Coordinates {

    public double latitude;
    public double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
