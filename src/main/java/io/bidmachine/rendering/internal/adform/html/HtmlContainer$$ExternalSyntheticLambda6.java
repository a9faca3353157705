/*
 * Adapts an HtmlContainer and a ViewGroup to RenderingSafeRunnable; running it passes both,
 * container first, to the static helper lambda$updateVisibility$6.
 */
package io.bidmachine.rendering.internal.adform.html;

import android.view.ViewGroup;

import io.bidmachine.rendering.internal.RenderingSafeRunnable;

public final /* synthetic */ class HtmlContainer$$ExternalSyntheticLambda6 implements RenderingSafeRunnable {
    public final /* synthetic */ HtmlContainer f$0;
    /**
     * Stored as given alongside the container and passed as the second argument on every run.
     */
    public final /* synthetic */ ViewGroup f$1;

    public /* synthetic */ HtmlContainer$$ExternalSyntheticLambda6(HtmlContainer htmlContainer, ViewGroup viewGroup) {
        this.f$0 = htmlContainer;
        this.f$1 = viewGroup;
    }

    @Override // io.bidmachine.rendering.internal.RenderingSafeRunnable
    public final void onRun() {
        HtmlContainer.lambda$updateVisibility$6(this.f$0, this.f$1);
    }
}
