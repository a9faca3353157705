package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdTarget
import io.bidmachine.rendering.internal.RenderingSafeRunnable

/**
 * The target is typed as Any and must be an AdTarget, or the cast throws on each run.
 */
class FinishRunnable(private val target: Any) : RenderingSafeRunnable {

    override fun onRun() {
        (target as AdTarget).finish()
    }

}
