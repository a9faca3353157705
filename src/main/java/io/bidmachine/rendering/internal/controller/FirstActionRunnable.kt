package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ControllerAction
import io.bidmachine.rendering.internal.RenderingSafeRunnable

/**
 * The instance is typed as Any and cast on each run, so a non-action throws ClassCastException.
 */
class FirstActionRunnable(private val instance: Any) : RenderingSafeRunnable {

    override fun onRun() {
        (instance as ControllerAction).perform()
    }

}
