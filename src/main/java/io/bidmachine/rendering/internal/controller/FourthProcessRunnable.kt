/*
 * Calls process on a fullscreen ad processor held as Any; a wrong type throws only at run time,
 * not at construction.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.FullscreenAdProcessor
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class FourthProcessRunnable(private val fullscreenAdProcessor: Any) : RenderingSafeRunnable {

    override fun onRun() {
        (fullscreenAdProcessor as FullscreenAdProcessor).process()
    }

}
