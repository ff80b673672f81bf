// Stand-in for the ad network SDK: there is no ad network here, so no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

/** Every load fails at once: the listener hears onError, so show() is never reached. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onError before returning; the SDK's loadAd answers later, after a network request.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad network: this build has a stand-in ad SDK"));
        }
    }

    public void show() {
    }

    public void destroy() {
    }
}
