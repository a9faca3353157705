/*
 * Adapts an HtmlContainer to RenderingSafeRunnable, so that running it calls the static helper
 * lambda$closeMraidAd$4 with that container.
 */
package io.bidmachine.rendering.internal.adform.html;

import io.bidmachine.rendering.internal.RenderingSafeRunnable;

public final /* synthetic */ class HtmlContainer$$ExternalSyntheticLambda4 implements RenderingSafeRunnable {
    /**
     * Set once in the constructor and passed unchanged to the helper on every run.
     */
    public final /* synthetic */ HtmlContainer f$0;

    public /* synthetic */ HtmlContainer$$ExternalSyntheticLambda4(HtmlContainer htmlContainer) {
        this.f$0 = htmlContainer;
    }

    @Override // io.bidmachine.rendering.internal.RenderingSafeRunnable
    public final void onRun() {
        HtmlContainer.lambda$closeMraidAd$4(this.f$0);
    }
}
