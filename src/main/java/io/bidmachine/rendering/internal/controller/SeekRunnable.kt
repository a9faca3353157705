package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.internal.Seekable

/**
 * The seek position is fixed at construction; the object must be Seekable or the cast throws.
 */
class SeekRunnable(
    private val creativeSDK: Any,
    private val position: Long,
) : RenderingSafeRunnable {

    override fun onRun() {
        (creativeSDK as Seekable).seekTo(position)
    }

}
