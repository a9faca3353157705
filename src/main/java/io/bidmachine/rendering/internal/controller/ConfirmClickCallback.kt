/*
 * Builds a click callback that, on a true confirmation, tells AdTargets the click resolved for the
 * given url, then reports to the delegate that the click was processed.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdTarget
import io.bidmachine.rendering.internal.RenderingSafeExecutable
import kotlinx.coroutines.launch

@Suppress("FunctionName")
fun VisibilityController.ConfirmClickCallback(
    url: String?,
): RenderingSafeExecutable = object : RenderingSafeExecutable {

    // data must be a non-null Boolean, or the cast throws.
    override fun onExecute(data: Any?) {
        onConfirmed(data as Boolean)
    }

    fun onConfirmed(confirmed: Boolean) {
        if (confirmed) {
            // Tells the targets that the click was resolved
            scope.launch(dispatchers.dispatcher()) {
                notifyTargets(AdTarget::class.java, "onClickResolved", "TargetObject") { target ->
                    target.onClickResolved(url)
                }
            }
        }
        // Runs for both answers and does not wait for the launched notification, so it may come
        // first.
        delegate?.onClickProcessed()
    }

}
