/*
 * Holds one volatile w4_2 reference shared by all callers, created when the class loads.
 */
package app.ads;

import com.ironsource.w4_2;

public abstract class InstanceHolder {

    public static volatile w4_2 instance = new w4_2(0);
}
