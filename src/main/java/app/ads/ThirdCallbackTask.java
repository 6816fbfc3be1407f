/*
 * jb subclass whose a method only calls G on the stored controller.
 */
package app.ads;

import com.ironsource.jb;

public final class ThirdCallbackTask extends jb {

    public final com.ironsource.p1_2 controller;

    public ThirdCallbackTask(com.ironsource.p1_2 controller){
        this.controller = controller;
    }

    @Override
    public void a() {
        controller.G();
    }
}
