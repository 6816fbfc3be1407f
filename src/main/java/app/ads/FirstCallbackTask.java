/*
 * jb subclass whose a method only calls F on the stored controller.
 */
package app.ads;

import com.ironsource.jb;

public final class FirstCallbackTask extends jb {

    public final com.ironsource.p1_2 controller;

    public FirstCallbackTask(com.ironsource.p1_2 controller){
        this.controller = controller;
    }

    @Override
    public void a() {
        controller.F();
    }
}
