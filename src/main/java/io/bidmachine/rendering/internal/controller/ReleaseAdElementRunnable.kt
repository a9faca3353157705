/*
 * Defers releasing an AdElement to releaseAdElement, which is called on VisibilityController
 * itself rather than on an instance.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class ReleaseAdElementRunnable(private val adElement: AdElement) : RenderingSafeRunnable {

    override fun onRun() {
        VisibilityController.releaseAdElement(adElement)
    }

}
