package io.bidmachine.rendering.internal.controller

import io.bidmachine.iab.utils.ClickAreaFactory
import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.RenderingSafeRunnable

/**
 * The placeholder is typed as Any and must be an AdElement, or the cast throws on each run.
 */
class ApplyClickAreaRunnable(
    private val placeholder: Any,
    private val mraidClickFactory: ClickAreaFactory,
) : RenderingSafeRunnable {

    override fun onRun() {
        (placeholder as AdElement).applyClickArea(mraidClickFactory)
    }

}
