/*
 * Stand-in for the watch link (a device), which is not rebuilt here: it answers that a watch is
 * linked. The commands the app broadcasts go to the phone's Bluetooth service, a host that is not
 * rebuilt either.
 */
package com.mediatek.wearable;

public class WearableManager {
    private static final WearableManager INSTANCE = new WearableManager();

    public static WearableManager getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return true;
    }
}
