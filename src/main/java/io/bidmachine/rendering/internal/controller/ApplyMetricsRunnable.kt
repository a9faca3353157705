/*
 * Hands a stored video start time, current time and mute level to a metrics receiver each time it
 * runs.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.MetricsReceiver
import io.bidmachine.rendering.internal.RenderingSafeRunnable

class ApplyMetricsRunnable(
    private val metricsReceiver: Any,
    private val videoStartTime: Long,
    private val videoCurrentTime: Long,
    private val muteState: Float,
) : RenderingSafeRunnable {

    /**
     * The receiver is typed as Any, so a non-MetricsReceiver fails here.
     */
    override fun onRun() {
        (metricsReceiver as MetricsReceiver).applyMetrics(videoStartTime, videoCurrentTime, muteState)
    }

}
