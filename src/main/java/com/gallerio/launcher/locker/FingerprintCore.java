/*
 * Wraps the system fingerprint manager so that both checks answer false, and never throw, when the
 * service is absent or the call is refused with a SecurityException.
 */
package com.gallerio.launcher.locker;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Asks the system whether fingerprint unlock can be offered: sensor present, fingerprints enrolled.
 */
public class FingerprintCore {

    private final FingerprintManager mManager;

    public FingerprintCore(Context context) {
        mManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * Reports only whether the sensor is present; true here says nothing about enrolled
     * fingerprints.
     */
    public boolean isSupport() {
        try {
            return mManager != null && mManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isHasEnrolledFingerprints() {
        try {
            return mManager != null && mManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
