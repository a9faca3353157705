package io.bidmachine.rendering.internal.controller

import io.bidmachine.iab.utils.ClickAreaFactory
import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.RenderingSafeRunnable

/**
 * The element is typed as Any and must be an AdElement, or the cast throws on each run.
 */
class ApplyClickAreaRunnable(
    private val adElement: Any,
    private val clickAreaFactory: ClickAreaFactory,
) : RenderingSafeRunnable {

    override fun onRun() {
        (adElement as AdElement).applyClickArea(clickAreaFactory)
    }

}
