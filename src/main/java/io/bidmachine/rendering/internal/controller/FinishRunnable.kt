package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdTarget
import io.bidmachine.rendering.internal.RenderingSafeRunnable

/**
 * The callback is typed as Any and must be an AdTarget, or the cast throws on each run.
 */
class FinishRunnable(private val callback: Any) : RenderingSafeRunnable {

    override fun onRun() {
        (callback as AdTarget).finish()
    }

}
