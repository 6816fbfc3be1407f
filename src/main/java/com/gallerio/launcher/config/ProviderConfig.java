/*
 * Holds one interned string constant, AUTHORITY, shared by referencing code.
 */
package com.gallerio.launcher.config;

public abstract class ProviderConfig {

    public static final String AUTHORITY = "com.welrovan.parallax.settings".intern();
}
