/*
 * Holds one swappable AnzuWebView reference, registers itself on the first view at construction,
 * and on clean detaches the view from the hierarchy and drops it.
 */
package com.pritatra.sdk;

public class PersistentAnzuWebView {
    private AnzuWebView mAnzuWebView;

    /**
     * WebView RenderProcessがクラッシュしたり、終了した場合にアップデートする必要があるため
     * 作ったセッター
     */
    public void UpdateAnzuWebViewOnRenderProcessGone(AnzuWebView anzuWebView) {
        this.mAnzuWebView = anzuWebView;
    }

    /**
     * コンストラクタ
     */
    public PersistentAnzuWebView(final AnzuWebView anzuWebView) {
        this.mAnzuWebView = anzuWebView;
        anzuWebView.setWrapper(this);
    }

    public AnzuWebView get() {
        // Returns null after clean until UpdateAnzuWebViewOnRenderProcessGone supplies a view.
        return mAnzuWebView;
    }

    /**
     * WebViewをビュー階層から外して参照を解放します
     */
    public void clean()
    {
        /**
         * WebViewがnullの時にNPの回避
         */
        if(mAnzuWebView != null){
            mAnzuWebView.removeFromViewHierarchy();
            // Clearing the field makes repeated clean calls do nothing.
            mAnzuWebView = null;
        }
    }

}
