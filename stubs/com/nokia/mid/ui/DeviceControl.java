/*
 * Both arguments are ignored here, while Nokia's DeviceControl sets the given light's brightness
 * level.
 */
package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DeviceControl, which no registry serves. The emulated phone has
 * no backlight to control, so setting the lights does nothing.
 */
public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
