package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.FullscreenAdProcessor
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class FourthProcessRunnable(private val attributeChanger: Any) : RenderingSafeRunnable {

    /**
     * The object is cast to FullscreenAdProcessor despite its parameter name, so it must implement
     * that.
     */
    override fun onRun() {
        (attributeChanger as FullscreenAdProcessor).process()
    }

}
