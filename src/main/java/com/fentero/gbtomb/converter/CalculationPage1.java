/*
 * Converts a number typed by the user from one data-size unit (Bit, Byte, KB, MB, GB, TB, PB) into
 * the other six, using factors that are powers of 1024 with 8 bits per byte. The text field's
 * watcher keeps the raw text and its parsed value in fields, and the spinner listener stores the
 * chosen unit name. The Calculate handler reads both fields, picks a branch by unit name and
 * writes six formatted result labels. Reset clears the input, the results and the unit choice. A
 * native ad is requested in onCreate and placed in a frame when the listener callbacks report it
 * loaded.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * The activity is its own NativeAdListener, so the ad callbacks at the end of the class run for
 * the NativeAd created in onCreate.
 */
public class CalculationPage1 extends Activity implements NativeAdListener {
    /**
     * The spinner shows these entries in this order. The Calculate branches compare against these
     * exact strings, so renaming an entry here needs the matching equals() changed too. "Select"
     * at index 0 matches no branch.
     */
    String[] From = {"Select", "KB", "MB", "Bit", "Byte", "GB", "TB", "PB"};
    /**
     * Shared between the text watcher, which writes it on every edit, and the Calculate handler,
     * which re-parses and reads it.
     */
    double editdbl1;
    /**
     * strTypeFrom stays null until the spinner listener first reports a selection. strEdit1 starts
     * empty and always holds the field's raw text, which is also what the result labels print.
     */
    String strTypeFrom, strEdit1 = "";
    Spinner spinner1;
    Spinner spinner;
    EditText editText1;
    EditText editText;
    Button btnBack, btnCalculate, btnReset;
    NativeAd nativeAd;
    Typeface tfBold;
    TextView txtAnswer1, txtAnswer2, txtAnswer3, txtAnswer4, txtAnswer5, txtAnswer6, txtHeader;
    /**
     * Each Calculate click overwrites all six before formatting them, so no value carries over
     * between clicks.
     */
    double dblAnswer1, dblAnswer2, dblAnswer3, dblAnswer4, dblAnswer5, dblAnswer6;
    /**
     * Container that receives the rendered ad view in onAdLoaded.
     */
    FrameLayout Fram ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calculation_page1);
        // Fram is looked up before the ad load starts, so it is already set when onAdLoaded adds
        // the ad view to it.
        Fram = findViewById(R.id.Fram);
        // If creating or loading the ad throws, the stack trace is printed and onCreate goes on,
        // so the converter controls are still wired up.
        try {
            nativeAd = new NativeAd(this, getString(R.string.FacebookNativid));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e){
            e.printStackTrace();
        }

        txtAnswer1 = findViewById(R.id.txtAnswer1);
        txtAnswer2 = findViewById(R.id.txtAnswer2);
        txtAnswer3 = findViewById(R.id.txtAnswer3);
        txtAnswer4 = findViewById(R.id.txtAnswer4);
        txtAnswer5 = findViewById(R.id.txtAnswer5);
        txtAnswer6 = findViewById(R.id.txtAnswer6);
        txtHeader = findViewById(R.id.txtHeader);


        spinner1 = findViewById(R.id.spinner);

        editText1 = findViewById(R.id.editText);

        btnBack = findViewById(R.id.btnBack);
        btnCalculate = findViewById(R.id.btnCalculate);
        btnReset = findViewById(R.id.btnReset);

        // The font comes from the app's assets and is applied only to the header.
        tfBold = Typeface.createFromAsset(this.getAssets(), "fonts/Raleway-SemiBold.ttf");
        txtHeader.setTypeface(tfBold);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts StartPage without finishing this activity, so this screen stays on
                // the back stack under it.
                startActivity(new Intent(CalculationPage1.this, StartPage.class));
            }
        });


        // The adapter is built from From, so a spinner position is also an index into From.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, From);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(aa);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // For example, position 2 gives "MB" and position 0 gives "Select".
                strTypeFrom = From[position];

                // This logs the current parsed number, not the unit just chosen.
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

            @Override
            public void afterTextChanged(Editable s) {
                // strEdit1 is updated on every edit so Calculate can build its labels from the
                // latest text. editdbl1 follows the parsed number.
                strEdit1 =  s.toString();

                try{
                    // A NumberFormatException is caught so that typing partial input such as "-"
                    // does not crash. Such text counts as 0.
                    editdbl1 = Double.parseDouble(strEdit1);
                } catch(NumberFormatException e) {
                    editdbl1 = 0;
                }
            }
        });

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch does the same steps. It re-parses the text, multiplies by six fixed
                // factors, formats each product to two decimals and writes labels naming the six
                // units other than the source, in Bit, Byte, KB, MB, GB, TB, PB order. Any other
                // value of strTypeFrom, such as "Select", falls through and leaves the labels
                // unchanged.
                if(strTypeFrom.equals("KB")) {
                    try{
                        // If the text does not parse (for example empty or just "."), the
                        // exception is swallowed and editdbl1 keeps the 0 that afterTextChanged
                        // set for that text.
                        editdbl1=Double.parseDouble(strEdit1);
                    } catch(NumberFormatException e) {}
                    Log.d("Spinner1", "" + editdbl1);
                    // 8192 is 8 × 1024 bits per KB. For example, 2 KB gives 16384.00 Bit and
                    // 2048.00 Byte.
                    dblAnswer1 = editdbl1 *8192;
                    dblAnswer2 = editdbl1 *1024;
                    // 0.0009765625 is exactly 1/1024. Each following factor divides by a further
                    // 1024, giving GB, TB and PB.
                    dblAnswer3 = editdbl1 *0.0009765625;
                    dblAnswer4 = editdbl1 *9.5367431640625e-7;
                    dblAnswer5 = editdbl1 *9.313225746154785e-10;
                    dblAnswer6 = editdbl1 *9.094947017729282e-13;

                    // "%.2f" keeps two decimals, so small results round to zero. For example, 1 KB
                    // times 1/1024^3 gives about 9.3e-10, which prints as "0.00" TB.
                    // String.format uses the default locale, so the decimal separator can be a
                    // comma.
                    String Ans1 = String.format("%.2f", dblAnswer1);
                    String Ans2 = String.format("%.2f", dblAnswer2);
                    String Ans3 = String.format("%.2f", dblAnswer3);
                    String Ans4 = String.format("%.2f", dblAnswer4);
                    String Ans5 = String.format("%.2f", dblAnswer5);
                    String Ans6 = String.format("%.2f", dblAnswer6);
                    // The label repeats the typed text rather than the parsed number. Input "2.50"
                    // shows as "2.50 KB = ...", and text that did not parse shows next to results
                    // computed from 0.
                    txtAnswer1.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans1 + " Bit ");
                    txtAnswer2.setText(strEdit1 + " " +  strTypeFrom + " = "  + Ans2 + " Byte ");
                    txtAnswer3.setText(strEdit1 + " " +  strTypeFrom + " = "  + Ans3 + " MB ");
                    txtAnswer4.setText(strEdit1 + " " +  strTypeFrom + " = "  + Ans4 + " GB ");
                    txtAnswer5.setText(strEdit1 + " " +  strTypeFrom + " = "  + Ans5 + " TB ");
                    txtAnswer6.setText(strEdit1 + " " +  strTypeFrom + " = "  + Ans6 + " PB ");
                }else if(strTypeFrom.equals("MB")){
                    try{
                        editdbl1=Double.parseDouble(strEdit1);
                    } catch(NumberFormatException e) {}
                    // 8.388608e6 is 8 × 1024², and 1.048576e6 is 1024² bytes per MB. For example,
                    // 1 MB gives 8388608.00 Bit.
                    dblAnswer1 = editdbl1 *8.388608e6;
                    dblAnswer2 = editdbl1 *1.048576e6;
                    dblAnswer3 = editdbl1 *1024;
                    dblAnswer4 = editdbl1 *0.0009765625;
                    dblAnswer5 = editdbl1 *9.5367431640625e-7;
                    // With two decimals, the PB column reads 0.00 until the input reaches about
                    // 5,368,709 MB, where the product first rounds to 0.01.
                    dblAnswer6 = editdbl1 *9.313225746154785e-10;

                    String Ans1 = String.format("%.2f", dblAnswer1);
                    String Ans2 = String.format("%.2f", dblAnswer2);
                    String Ans3 = String.format("%.2f", dblAnswer3);
                    String Ans4 = String.format("%.2f", dblAnswer4);
                    String Ans5 = String.format("%.2f", dblAnswer5);
                    String Ans6 = String.format("%.2f", dblAnswer6);
                    txtAnswer1.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans1 + " Bit ");
                    txtAnswer2.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans2 + " Byte ");
                    txtAnswer3.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans3 + " KB ");
                    txtAnswer4.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans4 + " GB ");
                    txtAnswer5.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans5 + " TB ");
                    txtAnswer6.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans6 + " PB ");
                }else if(strTypeFrom.equals("Bit")){
                    try{
                        editdbl1=Double.parseDouble(strEdit1);
                    } catch(NumberFormatException e) {}
                    // 0.125 is 1/8 byte per bit, and 1.220703125e-4 is 1/(8 × 1024) KB per bit.
                    // For example, 16 Bit gives 2.00 Byte and 0.00 KB.
                    dblAnswer1 = editdbl1 *0.125;
                    dblAnswer2 = editdbl1 *1.220703125e-4;
                    dblAnswer3 = editdbl1 *1.1920928955078125e-7;
                    dblAnswer4 = editdbl1 *1.1641532182693481e-10;
                    dblAnswer5 = editdbl1 *1.1368683772161603e-13;
                    dblAnswer6 = editdbl1 *1.1102230246251565e-16;

                    String Ans1 = String.format("%.2f", dblAnswer1);
                    String Ans2 = String.format("%.2f", dblAnswer2);
                    String Ans3 = String.format("%.2f", dblAnswer3);
                    String Ans4 = String.format("%.2f", dblAnswer4);
                    String Ans5 = String.format("%.2f", dblAnswer5);
                    String Ans6 = String.format("%.2f", dblAnswer6);
                    // Bit has no smaller unit, so its first label is Byte and the six labels run
                    // Byte through PB.
                    txtAnswer1.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans1 + " Byte ");
                    txtAnswer2.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans2 + " KB ");
                    txtAnswer3.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans3 + " MB ");
                    txtAnswer4.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans4 + " GB ");
                    txtAnswer5.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans5 + " TB ");
                    txtAnswer6.setText(strEdit1 + " " +  strTypeFrom + " = " + Ans6 + " PB ");
                }else if(strTypeFrom.equals("Byte")){
                    try{
                        editdbl1=Double.parseDouble(strEdit1);
                    } catch(NumberFormatException e) {}
                    // 8 bits per byte, then 1/1024 for KB and a further 1/1024 for each larger
                    // unit. For example, 2048 Byte gives 16384.00 Bit and 2.00 KB.
                    dblAnswer1 = editdbl1 * 8;
                    dblAnswer2 = editdbl1 * 0.0009765625;
                    dblAnswer3 = editdbl1 * 9.5367431640625e-7;
                    dblAnswer4 = editdbl1 * 9.313225746154785e-10;
                    dblAnswer5 = editdbl1 * 9.094947017729282e-13;
                    dblAnswer6 = editdbl1 * 8.881784197001252e-16;


                    String Ans1 = String.format("%.2f", dblAnswer1);
                    String Ans2 = String.format("%.2f", dblAnswer2);
                    String Ans3 = String.format("%.2f", dblAnswer3);
                    String Ans4 = String.format("%.2f", dblAnswer4);
                    String Ans5 = String.format("%.2f", dblAnswer5);
                    String Ans6 = String.format("%.2f", dblAnswer6);
                    txtAnswer1.setText(strEdit1 + " " + strTypeFrom +  " = " + Ans1 + " Bit ");
                    txtAnswer2.setText(strEdit1 + " " + strTypeFrom +  " = " + Ans2 + " KB ");
                    txtAnswer3.setText(strEdit1 + " " + strTypeFrom +  " = " + Ans3 + " MB ");
                    txtAnswer4.setText(strEdit1 + " " + strTypeFrom +  " = " + Ans4 + " GB ");
                    txtAnswer5.setText(strEdit1 + " " + strTypeFrom +  " = " + Ans5 + " TB ");
                    txtAnswer6.setText(strEdit1 + " " + strTypeFrom +  " = " + Ans6 + " PB ");
                }else if(strTypeFrom.equals("GB")){
                    try{
                        editdbl1=Double.parseDouble(strEdit1);
                    } catch(NumberFormatException e) {}
                    // 8.589934592e9 is 8 × 1024³ and 1.073741824e9 is 1024³ bytes per GB. For
                    // example, 1 GB gives 1048576.00 KB and 1024.00 MB.
                    dblAnswer1 = editdbl1 * 8.589934592e9;
                    dblAnswer2 = editdbl1 * 1.073741824e9;
                    dblAnswer3 = editdbl1 * 1.048576e6;
                    dblAnswer4 = editdbl1 * 1024;
                    dblAnswer5 = editdbl1 *0.0009765625;
                    dblAnswer6 = editdbl1 *9.5367431640625e-7;


                    String Ans1 = String.format("%.2f", dblAnswer1);
                    String Ans2 = String.format("%.2f", dblAnswer2);
                    String Ans3 = String.format("%.2f", dblAnswer3);
                    String Ans4 = String.format("%.2f", dblAnswer4);
                    String Ans5 = String.format("%.2f", dblAnswer5);
                    String Ans6 = String.format("%.2f", dblAnswer6);
                    txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + Ans1 + " Bit ");
                    txtAnswer2.setText(strEdit1 + " " + strTypeFrom + " = " + Ans2 + " Byte ");
                    txtAnswer3.setText(strEdit1 + " " + strTypeFrom + " = " + Ans3 + " KB ");
                    txtAnswer4.setText(strEdit1 + " " + strTypeFrom + " = " + Ans4 + " MB ");
                    txtAnswer5.setText(strEdit1 + " " + strTypeFrom + " = " + Ans5 + " TB ");
                    txtAnswer6.setText(strEdit1 + " " + strTypeFrom + " = " + Ans6 + " PB ");
                }else if(strTypeFrom.equals("TB")){
                    try{
                        editdbl1=Double.parseDouble(strEdit1);
                    } catch(NumberFormatException e) {}
                    // 1 TB is 1024^4 bytes, so each column here is 1024 times the
                    // matching column of the GB branch.
                    dblAnswer1 = editdbl1 * 8796093022208.0;
                    // For example, 1 TB gives 1099511627776.00 Byte, which is 1024 times the
                    // 1073741824 in the GB branch.
                    dblAnswer2 = editdbl1 * 1099511627776.0;
                    dblAnswer3 = editdbl1 * 1073741824.0;
                    dblAnswer4 = editdbl1 *1048576;
                    dblAnswer5 = editdbl1 *1024;
                    dblAnswer6 = editdbl1 *0.0009765625;

                    String Ans1 = String.format("%.2f", dblAnswer1);
                    String Ans2 = String.format("%.2f", dblAnswer2);
                    String Ans3 = String.format("%.2f", dblAnswer3);
                    String Ans4 = String.format("%.2f", dblAnswer4);
                    String Ans5 = String.format("%.2f", dblAnswer5);
                    String Ans6 = String.format("%.2f", dblAnswer6);
                    txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + Ans1 + " Bit ");
                    txtAnswer2.setText(strEdit1 + " " + strTypeFrom + " = " + Ans2 + " Byte ");
                    txtAnswer3.setText(strEdit1 + " " + strTypeFrom + " = " + Ans3 + " KB ");
                    txtAnswer4.setText(strEdit1 + " " + strTypeFrom + " = " + Ans4 + " MB ");
                    txtAnswer5.setText(strEdit1 + " " + strTypeFrom + " = " + Ans5 + " GB ");
                    txtAnswer6.setText(strEdit1 + " " + strTypeFrom + " = " + Ans6 + " PB ");

                }else if(strTypeFrom.equals("PB")){
                    try{
                        editdbl1=Double.parseDouble(strEdit1);
                    } catch(NumberFormatException e) {}
                    // 9007199254740992 is 8 × 1024⁵ bits per PB. "%.2f" never switches to exponent
                    // notation, so 1 PB prints as 9007199254740992.00 Bit, and larger inputs print
                    // longer digit strings.
                    dblAnswer1 = editdbl1 *9007199254740992.0;
                    dblAnswer2 = editdbl1 *1125899906842624.0;
                    dblAnswer3 = editdbl1 *1099511627776.0;
                    dblAnswer4 = editdbl1 *1073741824;
                    dblAnswer5 = editdbl1 *1048576;
                    dblAnswer6 = editdbl1 *1024;

                    String Ans1 = String.format("%.2f", dblAnswer1);
                    String Ans2 = String.format("%.2f", dblAnswer2);
                    String Ans3 = String.format("%.2f", dblAnswer3);
                    String Ans4 = String.format("%.2f", dblAnswer4);
                    String Ans5 = String.format("%.2f", dblAnswer5);
                    String Ans6 = String.format("%.2f", dblAnswer6);
                    // PB is the largest unit, so the sixth label here is TB instead of PB.
                    txtAnswer1.setText(strEdit1 + " " + strTypeFrom + " = " + Ans1 + " Bit ");
                    txtAnswer2.setText(strEdit1 + " " + strTypeFrom + " = " + Ans2 + " Byte ");
                    txtAnswer3.setText(strEdit1 + " " + strTypeFrom + " = " + Ans3 + " KB ");
                    txtAnswer4.setText(strEdit1 + " " + strTypeFrom + " = " + Ans4 + " MB ");
                    txtAnswer5.setText(strEdit1 + " " + strTypeFrom + " = " + Ans5 + " GB ");
                    txtAnswer6.setText(strEdit1 + " " + strTypeFrom + " = " + Ans6 + " TB ");

                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Setting a new adapter over From puts the spinner back on its first entry,
                // "Select". When the listener reports that entry, strTypeFrom becomes "Select" and
                // Calculate does nothing until a unit is picked again.
                ArrayAdapter aa = new ArrayAdapter(CalculationPage1.this, android.R.layout.simple_spinner_item, From);
                aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner1.setAdapter(aa);
                // Clearing the text runs afterTextChanged with "". That parse fails, so editdbl1
                // becomes 0 while strEdit1 becomes empty.
                editText1.setText("");
                // The six result labels are emptied. Calculate refills them only after a unit
                // branch matches.
                txtAnswer1.setText("");
                txtAnswer2.setText("");
                txtAnswer3.setText("");
                txtAnswer4.setText("");
                txtAnswer5.setText("");
                txtAnswer6.setText("");
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish this activity. It starts StartPage on top,
        // the same as the Back button.
        startActivity(new Intent(CalculationPage1.this, StartPage.class));
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Only the ad whose placement id matches the id used to build nativeAd is shown. Any other
        // ad passed to this listener is ignored.
        if (ad.getPlacementId().equals(getString(R.string.FacebookNativid))) {

            // The ad is drawn with the SDK's fixed-height template instead of a custom layout, so
            // no ad fields need to be bound here.
            View adView = NativeAdView.render(this, nativeAd, NativeAdView.Type.HEIGHT_300);

            Log.e("Native Ad", "Loaded");

            // loadAd runs once per onCreate, so each instance of this activity adds at most one ad
            // view to Fram.
            Fram.addView(adView);
        } }


    /**
     * Clicks need no handling here. The SDK calls this because the interface requires it.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Load failures are ignored. Fram stays empty and the converter works the same.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }


    /**
     * Impression logging needs no extra handling. The method exists because NativeAdListener
     * requires it.
     */
    @Override
    public void onLoggingImpression(Ad ad) {

    }

    /**
     * The ad is rendered as soon as it loads, so the media download callback has nothing to do.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
