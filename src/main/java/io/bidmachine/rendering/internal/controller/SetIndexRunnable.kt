/*
 * Passes a stored z-index to an AttributeChanger held as Any; a null index is forwarded as is, and
 * is not replaced by a default.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AttributeChanger
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class SetIndexRunnable(
    private val attributeChanger: Any,
    private val zIndex: Int?,
) : RenderingSafeRunnable {

    override fun onRun() {
        (attributeChanger as AttributeChanger).setZIndex(zIndex)
    }

}
