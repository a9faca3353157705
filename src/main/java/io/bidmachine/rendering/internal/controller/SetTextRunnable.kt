package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.internal.TextReceiver

class SetTextRunnable(
    private val attributeChanger: Any,
    private val url: String?,
) : RenderingSafeRunnable {

    /**
     * The stored string, even if null, is passed as text to a TextReceiver cast on each run.
     */
    override fun onRun() {
        (attributeChanger as TextReceiver).setText(url)
    }

}
