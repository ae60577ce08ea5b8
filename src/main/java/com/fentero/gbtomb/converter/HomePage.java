/*
 * Home screen activity. On creation it asks for external-storage write permission if that
 * permission is not granted, starts loading a native ad into Fram, and runs getOnlineImage to
 * fetch a JSON list from the COMMON_URL string resource. getOnlineImage shows a progress dialog
 * and fills the shared arrImageList through loadImageList on a worker thread. It then binds that
 * list to the horizontal strip through CustomGridOnline, and tapping an item opens its path. Start
 * loads an interstitial and opens StartPage once the ad is dismissed or fails to load. Tutorial
 * opens TutorialPage, and back opens ExitPage.
 */
package com.fentero.gbtomb.converter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
 * The activity is its own native-ad listener. onAdLoaded puts the rendered ad into Fram, and the
 * other native callbacks do nothing.
 */
public class HomePage extends Activity implements NativeAdListener{

    /**
     * A new dialog is created in each getOnlineImage.onPreExecute and dismissed in its
     * onPostExecute.
     */
    ProgressDialog progressDialog;
    HorizontalListView hListView;
    /**
     * One list is shared by three users. loadImageList fills it on the worker thread. The adapter
     * holds this same list, not a copy. The item click handler indexes it by the clicked position,
     * so positions in the strip match entries here.
     */
    ArrayList<ImageGeterSeter> arrImageList;
    Button btnStart,btnTutorial;
    /**
     * Raleway regular typeface, loaded once in onCreate and applied to each row's name in
     * CustomGridOnline.getView.
     */
    Typeface tf;

    NativeAd nativeAd;
    FrameLayout Fram;
    /**
     * Constructed once in onCreate. FacebookFullScreen sets its listener and starts a load on
     * every Start click.
     */
    InterstitialAd interstitialAd;
    /**
     * Request code that identifies the storage permission request made in onCreate.
     */
    private final static int REQUEST_WRITE_STORAGE = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        // The request is asynchronous, so onCreate carries on without waiting for the user's
        // answer.
        boolean hasPermission = (ContextCompat.checkSelfPermission(HomePage.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            ActivityCompat.requestPermissions(HomePage.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        }

        Fram = findViewById(R.id.Fram);
        // If creating or loading the native ad throws, the exception is printed and the screen
        // carries on without an ad. A successful load arrives later in onAdLoaded, which needs
        // Fram, so Fram is found first.
        try {
            nativeAd = new NativeAd(this, getString(R.string.FacebookNativid));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only constructed here. Loading starts when Start is clicked.
        interstitialAd = new InterstitialAd(this, getString(R.string.FacebookFullScreen));

        // The list must exist before the task runs, because loadImageList clears it first.
        arrImageList=new ArrayList<>();
        // The task starts before hListView is looked up. This works because onPostExecute runs on
        // the main thread, which is after onCreate has returned.
        new getOnlineImage().execute();

        hListView=findViewById(R.id.hlistview);
        btnStart=findViewById(R.id.btnStart);
        btnTutorial=findViewById(R.id.btnTutorial);
        tf= Typeface.createFromAsset(getAssets(),"fonts/Raleway-Regular.ttf");

        // Start does not navigate directly. StartPage is opened from the interstitial listener
        // once the ad is dismissed or fails to load.
        btnStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    FacebookFullScreen();
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        });

        btnTutorial.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(HomePage.this,TutorialPage.class);
                startActivity(i);

            }
        });

    }
    /**
     * Runs on the AsyncTask worker thread. It expects a top-level object whose "api" array holds
     * objects with string fields id, image, name and path, and adds one ImageGeterSeter per
     * element in array order. A URL, I/O or JSON error is printed and ends parsing, keeping the
     * entries added so far. If the request itself fails, the list stays empty after the clear.
     */
    private void loadImageList() {
        // Clearing first keeps a repeated load from appending to earlier entries.
        arrImageList.clear();
        try {
            URL url = new URL(getString(R.string.COMMON_URL));
            Log.d("hp",""+url);

            URLConnection connection = url.openConnection();
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

            // Lines are joined with no separator. This drops the line breaks, which JSON ignores
            // as whitespace between tokens.
            String line = reader.readLine();
            String strReturn = "";
            while (line != null) {
                strReturn = strReturn + line;
                line = reader.readLine();
            }
            reader.close();


            JSONObject jsnMain = new JSONObject(strReturn);
            Log.d("Object", "" + jsnMain);
            // getJSONArray throws JSONException when "api" is absent or not an array, and the list
            // is then left empty.
            JSONArray jsaChild = jsnMain.getJSONArray("api");

            for (int j = 0; j < jsaChild.length(); j++) {
                JSONObject jsnGetData = jsaChild.getJSONObject(j);
                Log.d("Object1", "" + jsnGetData);
                ImageGeterSeter setData = new ImageGeterSeter();
                // getString throws if a key is missing. The catch is outside the loop, so with
                // three elements and a bad second one, only the first is kept.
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
     * Fetches the list off the main thread. onPreExecute and onPostExecute run on the main thread
     * around doInBackground, so the dialog, the adapter and the click handler are only touched
     * there.
     */
    public class getOnlineImage extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(HomePage.this);
            progressDialog.setMessage("Loading...");
            // Back can cancel the dialog, but a touch outside it cannot.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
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

            // The dialog is cancelable. If the user dismissed it with back before loading
            // finished, dismiss does nothing and the list is bound all the same.
            progressDialog.dismiss();

            // The adapter wraps arrImageList itself, so the strip shows exactly what loadImageList
            // managed to add. If nothing was added, it shows nothing.
            CustomGridOnline adapter = new CustomGridOnline(HomePage.this, arrImageList);
            hListView.setAdapter(adapter);

            hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // The path string is opened as a URI with ACTION_VIEW. If no app can
                    // handle it, the ActivityNotFoundException is only printed.
                    Uri uri = Uri.parse(arrImageList.get(position).getPath());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                    // Diagnostic logging of the tapped entry's id and the list size.
                    Log.d("strId1",""+arrImageList.get(position).getId());
                    Log.d("arrImageList1",""+arrImageList.size());

                }
            });

        }
    }

    /**
     * Adapter for the horizontal strip. Each row shows the entry's image loaded by URL, its name,
     * and a blinking image.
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
            // The count comes from the shared list, so it grows or shrinks with whatever
            // loadImageList left in it.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index boxed as an Integer, not the entry. The click handler reads
            // arrImageList directly instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated only when the list offers no view to reuse. A reused row gets its
            // image, name and animation set again below, so no earlier content remains.
            if (convertView == null) {
                // Because the parent is null, the row root's layout parameters from XML are not
                // applied.
                convertView = inflater.inflate(R.layout.grid_single, null);
            }

            ImageView image = convertView.findViewById(R.id.grid_image);
            TextView textView = convertView.findViewById(R.id.txtName);
            textView.setTypeface(tf);

            // Glide ties the load to this activity's lifecycle. On a reused ImageView, it replaces
            // any earlier request for that view.
            Glide.with(HomePage.this)
                    .load(data.get(position).getImage())
                    .into(image);

            textView.setText(data.get(position).getName());
            // Selection is needed for a marquee ellipsize to scroll, if the row layout sets one.
            textView.setSelected(true);

            ImageView imageView = convertView.findViewById(R.id.imgBlink);
            // The animation is loaded and started on every bind, so a reused row restarts its
            // blink.
            Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);
            imageView.startAnimation(startAnimation);

            return convertView;
        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the placement created from FacebookNativid is rendered.
        if (ad.getPlacementId().equals(getString(R.string.FacebookNativid))) {
            // Rendered with the library's 300-height template and appended to Fram. Each load that
            // reaches here adds one more child.
            View adView = NativeAdView.render(HomePage.this, nativeAd, NativeAdView.Type.HEIGHT_300);


            Log.e("Native Ad", "Loaded");
            Fram.addView(adView);
        }
    }

    /**
     * Clicks, media downloads, errors and impressions of the native ad are ignored. After an
     * error, Fram stays as it was.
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
     * super is not called, so this activity is not finished. ExitPage opens on top of it.
     */
    @Override
    public void onBackPressed() {

        Intent intent=new Intent(HomePage.this,ExitPage.class);
        startActivity(intent);
    }

    /**
     * On each call, this replaces the interstitial listener and starts a new load. The ad is shown
     * as soon as it loads, and StartPage opens when the ad is dismissed or when loading fails.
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
                // Both the dismiss path and the error path open StartPage, so Start reaches it
                // with or without an ad.
                Intent in = new Intent(HomePage.this, StartPage.class);
                startActivity(in);
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Hello3", "Interstitial ad failed to load: " + adError.getErrorMessage());
                Intent in = new Intent(HomePage.this, StartPage.class);
                startActivity(in);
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
        // Loading starts only after the listener is set, so every callback of this load reaches
        // the listener above.
        interstitialAd.loadAd();
    }
}
