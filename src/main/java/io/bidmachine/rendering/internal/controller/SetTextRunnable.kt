/*
 * Sets stored text on a TextReceiver held as Any, and null text is passed straight through to
 * setText.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.internal.TextReceiver

class SetTextRunnable(
    private val textReceiver: Any,
    private val text: String?,
) : RenderingSafeRunnable {

    override fun onRun() {
        (textReceiver as TextReceiver).setText(text)
    }

}
