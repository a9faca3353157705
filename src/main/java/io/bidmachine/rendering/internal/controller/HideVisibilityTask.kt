/*
 * Applies the hidden state by calling setVisibility(true), and HideVisibilityRunnable hands it to
 * the VisibilityController.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.utils.VisibilityChanger

internal class HideVisibilityTask(private val visibilityChanger: VisibilityChanger) : RenderingSafeRunnable {

    override fun onRun() {
        visibilityChanger.setVisibility(true)
    }

}
