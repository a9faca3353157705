package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ControllerAction
import io.bidmachine.rendering.internal.RenderingSafeRunnable

/**
 * The action is typed as Any and cast on each run, so a non-action throws ClassCastException.
 */
class FirstActionRunnable(private val action: Any) : RenderingSafeRunnable {

    override fun onRun() {
        (action as ControllerAction).perform()
    }

}
