/*
 * Adapts an HtmlContainer to RenderingSafeRunnable, so that running it calls the static helper
 * lambda$destroy$0 with that container.
 */
package io.bidmachine.rendering.internal.adform.html;

import io.bidmachine.rendering.internal.RenderingSafeRunnable;

public final /* synthetic */ class HtmlContainer$$ExternalSyntheticLambda0 implements RenderingSafeRunnable {
    /**
     * Set once in the constructor and passed unchanged to the helper on every run.
     */
    public final /* synthetic */ HtmlContainer f$0;

    public /* synthetic */ HtmlContainer$$ExternalSyntheticLambda0(HtmlContainer htmlContainer) {
        this.f$0 = htmlContainer;
    }

    @Override // io.bidmachine.rendering.internal.RenderingSafeRunnable
    public final void onRun() {
        HtmlContainer.lambda$destroy$0(this.f$0);
    }
}
