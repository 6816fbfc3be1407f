/*
 * Function0 object that builds and returns a new kb on every invoke.
 */
package app.manager

import com.ironsource.kb

object KbFactory : kotlin.jvm.functions.Function0<kb> {
    override fun invoke(): kb {
        return kb()
    }
}
