/*
 * Refreshes an AdElement held as Any, and the type is checked only when the runnable runs.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class FirstRefreshRunnable(private val adElement: Any) : RenderingSafeRunnable {

    override fun onRun() {
        (adElement as AdElement).refresh()
    }

}
