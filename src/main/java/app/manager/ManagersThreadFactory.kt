/*
 * Function0 object that, on each invoke, creates an x7_2 named managersThread, starts it, calls
 * a() and returns it.
 */
package app.manager

import com.ironsource.x7_2

object ManagersThreadFactory : kotlin.jvm.functions.Function0<x7_2> {
    override fun invoke(): x7_2 {
        val szApThread = x7_2("managersThread")
        szApThread.start()
        szApThread.a()
        return szApThread
    }
}
