/*
 * Wraps one ControllerTask in a RenderingSafeRunnable, and each run calls the task's execute
 * method again.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ControllerTask
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class ExecuteTaskRunnable(
    private val task: ControllerTask
) : RenderingSafeRunnable {

    override fun onRun() {
        task.execute()
    }

}
