// Stand-in for the Facebook Audience Network SDK: a full-screen ad with no network.
// loadAd() reports onAdLoaded on the main thread; show() reports it displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(this));
    }

    public void show() {
        // Closes at once; the SDK awaits the user.
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
