/*
 * Converts kilometres to miles with one constant factor; 10 km gives about 6.21 miles.
 */
package com.telnevio.k88.tools;

public class UnitUtils {
    private static final float MILES_PER_KM = 0.621371f;

    public static float convertToMile(float km) {
        return km * MILES_PER_KM;
    }
}
