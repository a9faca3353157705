/*
 * Seeks a Seekable held as Any to the stored position, which is passed unchanged to seekTo.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.internal.Seekable

class SeekRunnable(
    private val seekable: Any,
    private val position: Long,
) : RenderingSafeRunnable {

    override fun onRun() {
        (seekable as Seekable).seekTo(position)
    }

}
