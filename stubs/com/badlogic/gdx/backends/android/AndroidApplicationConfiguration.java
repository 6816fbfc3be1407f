// Stand-in for libGDX's Android backend (com.badlogic.gdx.backends.android): the settings the app hands to
// initialize(); the headless stand-in keeps them but has no GL surface or sensors to apply them to.
package com.badlogic.gdx.backends.android;

public class AndroidApplicationConfiguration {
    /** Alpha bits of the surface (8 makes it translucent). */
    public int a = 0;
    /** Whether the accelerometer is read. */
    public boolean useAccelerometer = true;
}
