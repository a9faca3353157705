/*
 * Asks the VisibilityController to hide a visibility changer and hands it a HideVisibilityTask
 * that applies the change.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.utils.VisibilityChanger

class HideVisibilityRunnable(
    private val visibilityChanger: Any,
    private val visibilityController: VisibilityController,
    private val delay: Int?,
) : RenderingSafeRunnable {

    override fun onRun() {
        val changer = (visibilityChanger as VisibilityChanger)
        // Only whether delay is null is passed on, not its value; true matches the task's
        // setVisibility(true).
        visibilityController.changeVisibility(changer, true, delay != null, HideVisibilityTask(changer))
    }

}
