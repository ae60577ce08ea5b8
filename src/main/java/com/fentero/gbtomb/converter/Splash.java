/*
 * Splash screen that spins a loader, then after two seconds on a separate thread opens HomePage.
 * It finishes itself, so back from HomePage does not return here.
 */
package com.fentero.gbtomb.converter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.victor.loading.rotate.RotateLoading;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        final RotateLoading rotateLoading = findViewById(R.id.rotateloading);
        rotateLoading.start();

        Thread splashTread = new Thread()
        {

            public void run()
            {
                try
                {
                    // Waits 2000 milliseconds. Any exception, an interrupt included, is swallowed
                    // and skips the navigation.
                    sleep(2000);

                    Intent mainIntent = new Intent(Splash.this.getBaseContext(),HomePage.class);
                    startActivity(mainIntent);
                    finish();

                }
                catch(Exception e)
                {
                }
            }

        };
        splashTread.start();

    }
}
