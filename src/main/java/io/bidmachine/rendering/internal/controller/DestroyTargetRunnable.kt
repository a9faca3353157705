/*
 * Wraps destroying one AdTarget in a RenderingSafeRunnable so the call can be scheduled later.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdTarget
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class DestroyTargetRunnable(private val target: AdTarget) : RenderingSafeRunnable {

    override fun onRun() {
        target.destroy()
    }

}
