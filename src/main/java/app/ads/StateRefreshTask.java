/*
 * jb subclass that logs the controller's u(null) result at verbose level. When the controller's
 * d_3 field is set, it also passes C() to h on that field's j.
 */
package app.ads;

import com.ironsource.jb;
import com.ironsource.mediationsdk.logger.IronLog;

public final class StateRefreshTask extends jb {

    public final com.ironsource.p1_2 controller;

    public StateRefreshTask(com.ironsource.p1_2 controller){
        this.controller = controller;
    }

    @Override
    public void a() {
        // Assigning a p1_2 to a t1_2 local compiles only because p1_2 is a t1_2; d_3, u and C are
        // reached through that type.
        com.ironsource.t1_2 controller = this.controller;

        IronLog.INTERNAL.verbose(controller.u(null));
        com.ironsource.v_2 procUnits = controller.d_3;
        // When d_3 is null, only the log is written.
        if (procUnits != null) {
            procUnits.j.h(controller.C());
        }
    }
}
