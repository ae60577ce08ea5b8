/*
 * Shows a static formula screen with a bold header font and a native ad in Fram. The native ad is
 * requested in onCreate and rendered by onAdLoaded when its placement matches. The interstitial is
 * created in onCreate but only loaded when the user leaves through btnBack or the back key.
 * FacebookFullScreen shows it once loaded and opens StartPage after it is dismissed or fails to
 * load.
 */
package com.fentero.gbtomb.converter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class FormulaPage extends Activity  implements NativeAdListener {
    TextView txtHeader;
    Button btnBack;
    Typeface tfBold;
    InterstitialAd interstitialAd;
    NativeAd nativeAd;
    FrameLayout Fram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula_page);

        Fram = findViewById(R.id.Fram);

        // Failures while creating or loading the native ad are logged, and Fram stays empty.
        try {
            nativeAd = new NativeAd(FormulaPage.this, getString(R.string.FacebookNativid));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only created here; FacebookFullScreen loads it later.
        interstitialAd = new InterstitialAd(this, getString(R.string.FacebookFullScreen));

        txtHeader = findViewById(R.id.txtHeader);
        tfBold = Typeface.createFromAsset(getAssets(), "fonts/Raleway-Bold.ttf");
        txtHeader.setTypeface(tfBold);

        btnBack = findViewById(R.id.btnBack);
        // Goes through the same interstitial path as the back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    FacebookFullScreen();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the native placement is rendered; each matching load appends one 300-high template view
     * to Fram, and errors go to the empty onError.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (ad.getPlacementId().equals(getString(R.string.FacebookNativid))) {
            View adView1 = NativeAdView.render(FormulaPage.this, nativeAd, NativeAdView.Type.HEIGHT_300);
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

    /**
     * super is not called, so back does not finish the activity; leaving happens only through the
     * interstitial callbacks.
     */
    @Override
    public void onBackPressed() {
        try{
            FacebookFullScreen();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call replaces the listener and starts a fresh load, so repeated presses each trigger a
     * load. The user stays on this page until a load ends in dismissal or error.
     */
    private void FacebookFullScreen() {

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("Hello1", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("Hello2", "Interstitial ad dismissed.");
                // Dismissal and load failure both open StartPage, so the page is left whether or
                // not the ad appears.
                Intent k = new Intent(FormulaPage.this, StartPage.class);
                startActivity(k);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Hello3", "Interstitial ad failed to load: " + adError.getErrorMessage());
                Intent k = new Intent(FormulaPage.this, StartPage.class);
                startActivity(k);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("Hello4", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("Hello5", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("Hello6", "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }
}
