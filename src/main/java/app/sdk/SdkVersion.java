/*
 * Reads the installed SDK extension version for extension id 1000000.
 */
package app.sdk;

import android.os.ext.SdkExtensions;

public abstract class SdkVersion {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }
}
