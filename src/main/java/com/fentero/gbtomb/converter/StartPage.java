/*
 * The menu loads a remote list and a native ad. getOnlineImage fills arrImageList from the
 * COMMON_URL response on a worker thread, then binds it through CustomGridOnline, and onAdLoaded
 * places the rendered native ad in Fram. The two ad-gated buttons store a target in POSITION
 * before calling FacebookFullScreen. The interstitial listener reads that field later, when the ad
 * closes or fails, to pick the next screen. Back opens HomePage without finishing this activity.
 */
package com.fentero.gbtomb.converter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.devsmart.android.ui.HorizontalListView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Menu screen. It has the same list and native-ad loading as HomePage, plus four buttons: Home
 * opens HomePage, one opens CalculationPage1, and two go through an interstitial ad before opening
 * CalculationPage or FormulaPage.
 */
public class StartPage extends Activity implements NativeAdListener{

    /**
     * btnConvertor and btnFormula are gated by the interstitial. btnHome and btnAllUnits navigate
     * directly.
     */
    Button btnHome,btnFormula,btnConvertor,btnAllUnits;
    HorizontalListView hListView;
    ArrayList<ImageGeterSeter> arrImageList;
    ProgressDialog progressDialog;
    /**
     * tf styles the names in the list rows. tfBold is applied only to the converter and formula
     * buttons.
     */
    Typeface tf,tfBold;
    InterstitialAd interstitialAd;
    /**
     * Pending destination: 1 opens CalculationPage and 2 opens FormulaPage. It is 0 until one of
     * those buttons is clicked, and afterwards it keeps the last value set.
     */
    int POSITION;

    NativeAd nativeAd;
    FrameLayout Fram;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_page);

        Fram = findViewById(R.id.Fram);
        // If setting up the native ad throws, the exception is printed and the menu works without
        // an ad. Fram is found first because onAdLoaded adds to it.
        try {
            nativeAd = new NativeAd(this, getString(R.string.FacebookNativid));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        hListView=findViewById(R.id.hlistview);
        // The list is created before the task starts, since loadImageList clears it.
        arrImageList=new ArrayList<>();
        // hListView is already assigned, and onPostExecute uses it once the load finishes.
        new getOnlineImage().execute();


        btnHome=findViewById(R.id.btnHome);
        btnConvertor=findViewById(R.id.btnConvertor);
        btnFormula=findViewById(R.id.btnFormula);
        btnAllUnits=findViewById(R.id.btnAllUnits);
        tf= Typeface.createFromAsset(getAssets(),"fonts/Raleway-Regular.ttf");
        tfBold=Typeface.createFromAsset(getAssets(),"fonts/Raleway-Bold.ttf");
        btnConvertor.setTypeface(tfBold);
        btnFormula.setTypeface(tfBold);

        // Only constructed here. Each gated button click loads it again.
        interstitialAd = new InterstitialAd(this, getString(R.string.FacebookFullScreen));


        // Home opens HomePage directly, without an ad.
        btnHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(StartPage.this,HomePage.class);
                startActivity(i);
            }
        });
        btnAllUnits.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(StartPage.this,CalculationPage1.class);
                startActivity(i);
            }
        });
        // POSITION must be set before the call, because the listener reads it only when a callback
        // fires later.
        btnConvertor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                POSITION=1;
                try {
                    FacebookFullScreen();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        btnFormula.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                POSITION=2;
                try {
                    FacebookFullScreen();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the worker thread. It reads the whole response into one string and expects an "api"
     * array of objects with string fields id, image, name and path, adding one entry per element
     * in order. A URL, I/O or JSON error is printed and stops parsing, and the entries already
     * added stay in the list.
     */
    private void loadImageList() {
        // The list is emptied first, so the result holds only this response.
        arrImageList.clear();
        try {
            URL url = new URL(getString(R.string.COMMON_URL));
            Log.d("hp",""+url);

            URLConnection connection = url.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = reader.readLine();
            String strReturn = "";
            // Lines are concatenated with no separator, which drops line breaks that JSON treats
            // as whitespace.
            while (line != null) {
                strReturn = strReturn + line;
                line = reader.readLine();
            }
            reader.close();


            JSONObject jsnMain = new JSONObject(strReturn);
            Log.d("Object", "" + jsnMain);
            // If "api" is missing or not an array, getJSONArray throws and the list stays empty.
            JSONArray jsaChild = jsnMain.getJSONArray("api");

            for (int j = 0; j < jsaChild.length(); j++) {
                JSONObject jsnGetData = jsaChild.getJSONObject(j);
                Log.d("Object1", "" + jsnGetData);
                ImageGeterSeter setData = new ImageGeterSeter();
                // A missing key makes getString throw, and the catch sits outside the loop. For
                // example, with four elements where the third lacks "path", only the first two are
                // kept.
                setData.setId(jsnGetData.getString("id"));
                setData.setImage(jsnGetData.getString("image"));
                setData.setName(jsnGetData.getString("name"));
                setData.setPath(jsnGetData.getString("path"));
                Log.d("Object2", "" + setData);
                arrImageList.add(setData);
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (NullPointerException e){

        }
    }

    /**
     * The dialog and the binding happen in the main-thread callbacks, and only the fetch runs in
     * doInBackground.
     */
    public class getOnlineImage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(StartPage.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            // Back can cancel the dialog, but touching outside it cannot.
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... param) {
            loadImageList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Also binds the list when the user cancelled the dialog early.
            progressDialog.dismiss();

            // The adapter keeps a reference to arrImageList, so the clicked position below indexes
            // the same list the strip shows.
            CustomGridOnline adapter = new CustomGridOnline(StartPage.this, arrImageList);
            hListView.setAdapter(adapter);

            hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // The path is opened with ACTION_VIEW. If no app can handle the URI, the
                    // exception is only printed.
                    Uri uri = Uri.parse(arrImageList.get(position).getPath());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Diagnostic logs of the clicked id and the list size.
                    Log.d("strId1",""+arrImageList.get(position).getId());
                    Log.d("arrImageList1",""+arrImageList.size());

                }
            });

        }
    }

    /**
     * Adapter for the strip. Each row shows the entry's image fetched by URL, its name in tf, and
     * a blinking image.
     */
    public class CustomGridOnline extends BaseAdapter
    {
        private Activity activity;
        private ArrayList<ImageGeterSeter> data;
        private LayoutInflater inflater = null;

        public CustomGridOnline(Activity a, ArrayList<ImageGeterSeter> d)
        {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed index rather than the entry, and clicks read arrImageList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated only when no reusable view is passed in. Reused rows are fully
            // rebound below.
            if (convertView == null) {
                // With a null parent, the root layout parameters from the row XML are not applied.
                convertView = inflater.inflate(R.layout.grid_single, null);
            }

            ImageView image = convertView.findViewById(R.id.grid_image);
            TextView textView = convertView.findViewById(R.id.txtName);
            textView.setTypeface(tf);

            // Glide ties the load to this activity and replaces any earlier request on a reused
            // ImageView.
            Glide.with(StartPage.this)
                    .load(data.get(position).getImage())
                    .into(image);

            textView.setText(data.get(position).getName());
            // Selection lets a marquee ellipsize scroll, if the row layout sets one.
            textView.setSelected(true);

            ImageView imageView = convertView.findViewById(R.id.imgBlink);
            // The animation is started on every bind, so reused rows restart their blink.
            Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);
            imageView.startAnimation(startAnimation);


            return convertView;
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the placement created from FacebookNativid is rendered into Fram.
        if (ad.getPlacementId().equals(getString(R.string.FacebookNativid))) {
            // Uses the 300-height template. Each call that reaches here appends one more view to
            // Fram.
            View adView = NativeAdView.render(StartPage.this, nativeAd, NativeAdView.Type.HEIGHT_300);


            Log.e("Native Ad", "Loaded");
            Fram.addView(adView);
        }
    }

    /**
     * The remaining native-ad callbacks do nothing. On an error, Fram keeps whatever it already
     * holds.
     */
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
     * The listener reads POSITION when a callback runs, not when it is attached. So if Converter
     * and then Formula are clicked before any callback, POSITION is 2 and FormulaPage opens.
     */
    private void FacebookFullScreen() {

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("Hello1", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("Hello2", "Interstitial ad dismissed.");
                // Only 1 and 2 lead anywhere. Any other value closes the ad and stays on this
                // screen.
                if (POSITION == 1) {
                    Intent in = new Intent(StartPage.this, CalculationPage.class);
                    startActivity(in);

                }else if (POSITION==2){
                    Intent in = new Intent(StartPage.this, FormulaPage.class);
                    startActivity(in);
                }
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Hello3", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The error path mirrors the dismiss path, so a failed load still reaches the
                // chosen page without an ad.
                if (POSITION == 1) {
                    Intent in = new Intent(StartPage.this, CalculationPage.class);
                    startActivity(in);

                }else if (POSITION==2){
                    Intent in = new Intent(StartPage.this, FormulaPage.class);
                    startActivity(in);
                }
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
                // Interstitial ad was clicked.
                Log.d("Hello5", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression is logged
                Log.d("Hello6", "Interstitial ad impression logged!");
            }
        });
        // Loading begins after the listener is in place, so every callback of this load goes
        // through the branches above.
        interstitialAd.loadAd();
    }

    /**
     * super is not called, so this StartPage is not finished. A new HomePage opens on top of it in
     * the back stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent=new Intent(StartPage.this,HomePage.class);
        startActivity(intent);
    }
}
