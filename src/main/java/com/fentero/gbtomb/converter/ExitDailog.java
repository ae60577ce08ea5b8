/*
 * Shows a last exit screen with a native ad and an exit button. The native ad is requested in
 * onCreate and, when the load callback reports the native placement, rendered into Fram; failures
 * leave the frame empty.
 */
package com.fentero.gbtomb.converter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class ExitDailog extends Activity implements NativeAdListener {
    Button btnExit;
    NativeAd nativeAd;
    FrameLayout Fram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dailog);

        Fram = findViewById(R.id.Fram);

        // Exceptions from creating or loading the ad are logged, and the screen works without it.
        try {
            nativeAd = new NativeAd(ExitDailog.this, getString(R.string.FacebookNativid));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnExit = findViewById(R.id.btnExit);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike finish(), this also closes the activities below it that share its
                // affinity, so the earlier pages are not returned to.
                finishAffinity();
            }
        });

    }

    /**
     * Only the native placement is rendered; each matching load appends one 300-high template view
     * to Fram.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        if (ad.getPlacementId().equals(getString(R.string.FacebookNativid))) {
            View adView1 = NativeAdView.render(ExitDailog.this, nativeAd, NativeAdView.Type.HEIGHT_300);
            Log.e("Native Ad", "Loaded");
            Fram.addView(adView1);
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
