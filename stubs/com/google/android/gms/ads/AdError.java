// Stand-in for the Google Mobile Ads SDK (AdMob): AdError, the code, message and domain of a failure.
package com.google.android.gms.ads;

public class AdError {

    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDomain() {
        return mDomain;
    }

    /** The failure underneath this one; the stand-in's failures have none. */
    public AdError getCause() {
        return null;
    }

    @Override
    public String toString() {
        return "{ Code: " + mCode + ", Message: " + mMessage + ", Domain: " + mDomain + " }";
    }
}
