/*
 * Applies the shown state by calling setVisibility(false), and ShowVisibilityRunnable hands it to
 * the VisibilityController.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.utils.VisibilityChanger

internal class ShowVisibilityTask(private val visibilityChanger: VisibilityChanger) : RenderingSafeRunnable {

    override fun onRun() {
        visibilityChanger.setVisibility(false)
    }

}
