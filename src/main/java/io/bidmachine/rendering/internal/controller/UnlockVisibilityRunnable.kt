/*
 * Clears the visibility lock on a changer held as Any by calling unlockVisibility, not
 * lockVisibility with a flag.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.utils.VisibilityChanger

class UnlockVisibilityRunnable(
    private val visibilityChanger: Any
) : RenderingSafeRunnable {

    override fun onRun() {
        (visibilityChanger as VisibilityChanger).unlockVisibility()
    }

}
