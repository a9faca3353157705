/*
 * Resumes a Resumable held as Any; a wrong type fails with ClassCastException only when run.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.RenderingSafeRunnable
import io.bidmachine.rendering.internal.Resumable

class ResumeRunnable(private val resumable: Any) : RenderingSafeRunnable {

    override fun onRun() {
        (resumable as Resumable).resume()
    }

}
