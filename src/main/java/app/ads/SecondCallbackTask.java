package app.ads;

import com.ironsource.jb;

/**
 * Subclass of jb whose a() does nothing but call I() on controller.
 */
public final class SecondCallbackTask extends jb {

    public final com.ironsource.p1_2 controller;

    public SecondCallbackTask(com.ironsource.p1_2 controller){
        this.controller = controller;
    }

    @Override
    public void a() {
        controller.I();
    }
}
