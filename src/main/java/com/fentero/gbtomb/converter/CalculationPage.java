/*
 * Converts a typed amount between megabytes and gigabytes, using either a 1000 or a 1024 basis,
 * and shows the result with four decimals. The text watcher and the two spinner listeners keep
 * strEdit1, editdbl1, strTypeFrom and strTypeByte current, and the Calculate handler reads only
 * those fields, not the widgets. A native ad is requested at creation and drawn into Fram once
 * loaded. Leaving the page goes through FacebookFullScreen: an interstitial is loaded, shown, and
 * then StartPage is opened after it closes or fails.
 */
package com.fentero.gbtomb.converter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class CalculationPage extends Activity implements NativeAdListener {
    TextView txtHeader, txtAnswer1;
    Typeface tfBold;
    Spinner spinner, spinner1,spinner2;
    Button btnBack,btnCalculate,btnReset;
    /**
     * strEdit1 is the field text as typed and editdbl1 its parsed value; strTypeFrom and
     * strTypeByte are the labels last picked in the two spinners.
     */
    String strEdit1,strTypeFrom,strTypeByte;
    double editdbl1, dblAnswer1;
    EditText editText,editText1;

    /**
     * Labels for spinner1; Calculate matches strTypeFrom against "MB" and "GB" by text, so editing
     * these entries changes which branch runs.
     */
    String[] From = {
            "Select",
            "MB",
            "GB",
    };
    /**
     * Labels for spinner2; Calculate picks the 1000 or 1024 factor by comparing strTypeByte with
     * these exact strings.
     */
    String[] Byte = {
            "1KB = 1000B",
            "1KB = 1024B"
    };

    InterstitialAd interstitialAd;
    NativeAd nativeAd;
    FrameLayout Fram;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_page);

        // Only created here; it is loaded and shown later, when the user tries to leave the page.
        interstitialAd = new InterstitialAd(this, getString(R.string.FacebookFullScreen));
        Fram = findViewById(R.id.Fram);

        // Any exception while creating or loading the native ad is logged, and the page runs
        // without it; a successful load arrives in onAdLoaded.
        try {
            nativeAd = new NativeAd(CalculationPage.this, getString(R.string.FacebookNativid));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }


        txtAnswer1 = findViewById(R.id.txtAnswer1);
        txtHeader = findViewById(R.id.txtHeader);
        spinner1 = findViewById(R.id.spinner);
        spinner2 = findViewById(R.id.spinner2);
        editText1 = findViewById(R.id.editText);
        btnBack = findViewById(R.id.btnBack);
        btnCalculate = findViewById(R.id.btnCalculate);
        btnReset = findViewById(R.id.btnReset);

        tfBold = Typeface.createFromAsset(getAssets(), "fonts/Raleway-SemiBold.ttf");
        txtHeader.setTypeface(tfBold);

        // Takes the same interstitial path as the back key.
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

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, From);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes From directly, so position 0 stores "Select".
                strTypeFrom = From[position];
                Log.d("Spinner", "" + editdbl1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ArrayAdapter adapter1 = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Byte);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter1);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                strTypeByte = Byte[position];
                Log.d("Spinner", "" + editdbl1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        editText1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Text that does not parse as a number, such as an empty field, counts as 0 while
            // strEdit1 shows the text itself.
            @Override
            public void afterTextChanged(Editable edit) {
                strEdit1 = edit.toString();
                try {
                    editdbl1 = Double.parseDouble(strEdit1);

                } catch (NumberFormatException e) {
                    editdbl1 = 0;
                }
            }
        });

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With the 1024 basis the factor is exactly 1/1024 = 0.0009765625; for example
                // 2048 MB gives 2.0000 GB.
                if(strTypeFrom.equals("MB")){
                    // With the 1000 basis, 1500 MB × 0.001 = 1.5, shown as "1500 MB = 1.5000 GB ";
                    // the text echoes strEdit1 as typed rather than the parsed number.
                    if(strTypeByte.equals("1KB = 1000B")){
                        dblAnswer1 = editdbl1 * (0.001);
                        // "%.4f" uses the default locale, so the separator may be a comma.
                        String answerWithFourDecimal = String.format("%.4f", dblAnswer1);
                        txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + answerWithFourDecimal + " GB ");
                    }else if(strTypeByte.equals("1KB = 1024B")){
                        dblAnswer1 = editdbl1 * (0.0009765625);
                        String answerWithFourDecimal = String.format("%.4f", dblAnswer1);
                        txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + answerWithFourDecimal + " GB ");
                    }
                }else if(strTypeFrom.equals("GB")){
                    if(strTypeByte.equals("1KB = 1000B")){
                        // GB to MB multiplies instead: 3 GB gives 3000.0000 MB here and 3072.0000
                        // MB with the 1024 basis below.
                        dblAnswer1 = editdbl1 * (1000);
                        String answerWithFourDecimal = String.format("%.4f", dblAnswer1);
                        txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + answerWithFourDecimal + " MB ");
                    }else if(strTypeByte.equals("1KB = 1024B")){
                        dblAnswer1 = editdbl1 * (1024);
                        String answerWithFourDecimal = String.format("%.4f", dblAnswer1);
                        txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + answerWithFourDecimal + " MB ");
                    }
                }else{
                    // Reached when strTypeFrom is neither "MB" nor "GB", such as the "Select"
                    // entry; it applies the MB-to-GB factors and prints strTypeFrom unchanged, so
                    // 5 gives "5 Select = 0.0050 GB ".
                    if(strTypeByte.equals("1KB = 1000B")){
                        dblAnswer1 = editdbl1 * (0.001);
                        String answerWithFourDecimal = String.format("%.4f", dblAnswer1);
                        txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + answerWithFourDecimal + " GB ");
                    }else if(strTypeByte.equals("1KB = 1024B")){
                        dblAnswer1 = editdbl1 * (0.0009765625);
                        String answerWithFourDecimal = String.format("%.4f", dblAnswer1);
                        txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + answerWithFourDecimal + " GB ");
                    }
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fresh adapters put each spinner back on its first entry, "Select" and "1KB =
                // 1000B".
                ArrayAdapter adapter = new ArrayAdapter(CalculationPage.this, android.R.layout.simple_spinner_item, From);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setAdapter(adapter);

                ArrayAdapter adapter1 = new ArrayAdapter(CalculationPage.this, android.R.layout.simple_spinner_item, Byte);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner2.setAdapter(adapter1);

                // Clearing the field runs afterTextChanged with "", which fails to parse, so
                // editdbl1 becomes 0 until new digits are typed.
                editText1.setText("");
                txtAnswer1.setText("");
            }
        });
    }

    /**
     * Only the native placement is rendered, as a 300-high template appended to Fram, so each
     * matching load adds one view; load errors go to the empty onError and leave Fram empty.
     */
    @Override
    public void onAdLoaded(Ad ad) {

        if (ad.getPlacementId().equals(getString(R.string.FacebookNativid))) {
            View adView1 = NativeAdView.render(CalculationPage.this, nativeAd, NativeAdView.Type.HEIGHT_300);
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
     * Each call replaces the interstitial listener and starts a new load. The ad is shown as soon
     * as it loads, and StartPage opens after it is dismissed or if loading fails, so the user
     * leaves either way; until one of those callbacks arrives, nothing visible happens.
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
                Intent k = new Intent(CalculationPage.this, StartPage.class);
                startActivity(k);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("Hello3", "Interstitial ad failed to load: " + adError.getErrorMessage());
                Intent k = new Intent(CalculationPage.this, StartPage.class);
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

    /**
     * super is not called, so back never finishes this activity directly; it goes through the
     * interstitial path instead.
     */
    @Override
    public void onBackPressed() {
        try{
            FacebookFullScreen();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
