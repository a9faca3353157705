/*
 * Passes a stored visibility time to an AttributeChanger held as Any; null is forwarded unchanged,
 * and the cast is checked on each run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AttributeChanger
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class SetVisibilityRunnable(
    private val attributeChanger: Any,
    private val visibilityTime: Int?,
) : RenderingSafeRunnable {

    override fun onRun() {
        (attributeChanger as AttributeChanger).setVisibilityTime(visibilityTime)
    }

}
