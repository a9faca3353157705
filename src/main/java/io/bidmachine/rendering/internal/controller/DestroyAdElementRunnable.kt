/*
 * Wraps destroying one AdElement in a RenderingSafeRunnable so the call can be scheduled and run
 * later.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class DestroyAdElementRunnable(private val adElement: AdElement) : RenderingSafeRunnable {

    override fun onRun() {
        adElement.destroy()
    }

}
