/*
 * Runs an exit screen that offers a grid of other apps fetched as JSON, plus buttons to stay, quit
 * or open a further listing. onCreate starts getOnlineImage, whose background step loadImageList
 * fills arrImageList from the network. onPostExecute then dismisses the progress dialog and binds
 * that list to the grid through CustomGridOnline. The task order means the list is complete before
 * the adapter sees it. Tapping a cell opens its path with ACTION_VIEW; back only reveals the
 * button row.
 */
package com.fentero.gbtomb.converter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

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

public class ExitPage extends Activity {

    Button btnNo, btnYes, btnShowMore;
    RelativeLayout relButton;
    GridView grid;
    ProgressDialog progressDialog;
    /**
     * Filled on the worker thread by loadImageList and then handed, as the same list object, to
     * the grid adapter.
     */
    ArrayList<ImageGeterSeter> arrImageList;
    int MAINPOSITION;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_page);

        grid = findViewById(R.id.grid);
        relButton = findViewById(R.id.relButton);

        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);
        btnShowMore = findViewById(R.id.btnShowMore);

        arrImageList = new ArrayList<>();
        // The fetch starts at once; the buttons below respond while it runs.
        new getOnlineImage().execute();

        // No returns to HomePage; Yes opens ExitDailog, which holds the actual exit button.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent k = new Intent(ExitPage.this, HomePage.class);
                startActivity(k);
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent j = new Intent(ExitPage.this, ExitDailog.class);
                startActivity(j);
            }
        });

        btnShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MoreApp string resource is parsed as a URI and passed to whatever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(getString(R.string.MoreApp));
                Intent k = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(k);
            }
        });
    }

    /**
     * The dialog is cancelable; if it is dismissed before loading ends the grid is still filled
     * in onPostExecute.
     */
    public class getOnlineImage extends AsyncTask<Void, Void, Void> {
        /**
         * Runs on the UI thread before the fetch and stores the dialog in the outer field, so
         * onPostExecute can dismiss it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExitPage.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Network and parsing run here, off the UI thread; the filled list is the only result,
            // so the task returns null.
            loadImageList();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The adapter and click listener are attached even when the dialog was cancelled.
            progressDialog.dismiss();
            grid.setAdapter(new CustomGridOnline(ExitPage.this, arrImageList));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter shows, so the tapped cell
                    // maps to its own entry's path; a path that no app can open is logged and
                    // ignored.
                    MAINPOSITION = position;
                    Uri uri = Uri.parse(arrImageList.get(position).getPath());
                    Intent k = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(k);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    Log.d("strId1", "" + arrImageList.get(position).getId());
                    Log.d("arrImageList1", "" + arrImageList.size());
                }
            });
        }
    }


    /**
     * Adapter over the shared list; getCount follows its size, and getItem returns the position
     * itself rather than the entry.
     */
    public class CustomGridOnline extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater = null;
        private ArrayList<ImageGeterSeter> data;

        public CustomGridOnline(Activity a, ArrayList<ImageGeterSeter> d) {
            activity = a;
            data = d;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled convertView is reused, so every field is set again on each call: Glide loads
         * the image anew, the name is selected (which a marquee-styled TextView needs to scroll),
         * and the blink animation restarts.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_single, null);
            }
            ImageView grid_image = convertView.findViewById(R.id.grid_image);
            TextView txtName = convertView.findViewById(R.id.txtName);

            Glide.with(ExitPage.this).load(data.get(position).getImage()).into(grid_image);
            txtName.setText(data.get(position).getName());
            txtName.setSelected(true);

            ImageView imgBlink = convertView.findViewById(R.id.imgBlink);
            Animation a = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking_animation);
            imgBlink.startAnimation(a);

            return convertView;
        }
    }

    /**
     * Clears the list, reads the whole response from the COMMON_URL string resource, parses it as
     * a JSON object, and adds one entry per element of its "api" array, using the string fields
     * id, image, name and path. Caught errors end the loop, and entries added before the failure
     * remain; if element 3 lacks "path", the grid shows elements 0 to 2.
     */
    private void loadImageList() {
        arrImageList.clear();
        try {
            URL url = new URL(getString(R.string.COMMON_URL));
            Log.d("hp", "" + url);
            URLConnection connection;
            connection = url.openConnection();
            connection.connect();
            InputStream inputStream = connection.getInputStream();
            BufferedReader buf = new BufferedReader(new InputStreamReader(inputStream));
            // readLine drops line terminators, so the lines are joined with no separator before
            // parsing.
            String line = buf.readLine();
            String big = "";
            while (line != null) {
                big += line;
                line = buf.readLine();
            }
            buf.close();

            JSONObject jobj = new JSONObject(big);

            Log.d("Object", "" + jobj);
            JSONArray jarry = jobj.getJSONArray("api");

            for (int i = 0; i < jarry.length(); i++) {
                JSONObject job1 = jarry.getJSONObject(i);
                Log.d("Object1", "" + job1);
                ImageGeterSeter objImageSet = new ImageGeterSeter();

                objImageSet.setId(job1.getString("id"));
                objImageSet.setImage(job1.getString("image"));
                objImageSet.setName(job1.getString("name"));
                objImageSet.setPath(job1.getString("path"));

                Log.d("Object2", "" + objImageSet);
                arrImageList.add(objImageSet);
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Back neither finishes nor navigates; it only makes the button row visible.
     */
    @Override
    public void onBackPressed() {
        relButton.setVisibility(View.VISIBLE);
    }
}
