/*
 * Sets the lock state of a visibility changer held as Any; locked is passed through unchanged, and
 * the cast happens at run time.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.utils.VisibilityChanger

class LockVisibilityRunnable(
    private val visibilityChanger: Any,
    private val locked: Boolean,
) : RenderingSafeRunnable {

    override fun onRun() {
        (visibilityChanger as VisibilityChanger).lockVisibility(locked)
    }

}
