/*
 * Runs the app's launch path once and prints what HomePage shows, rather than asserting. It takes
 * the launcher activity from the package manager, waits for it to start HomePage, then builds that
 * page with the resulting intent and waits for its feed. The server is stopped in finally, so the
 * port is freed even when a step throws.
 */
package com.fentero.gbtomb.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): launches the app as the launcher does, follows Splash to
 * HomePage with the stub feed server running, and prints what HomePage shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        HttpServer feed = FeedServer.start(FeedServer.SAMPLE);
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher component is loaded by its class name, so whichever activity the
            // manifest marks as the launcher is the one built.
            Class<? extends Activity> first = Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(first, launcher).setup().get();
            System.out.println("Launched " + first.getSimpleName());
            // Sleeps past Splash's delay in real time, then idles the main looper so the start of
            // HomePage is delivered and recorded.
            Thread.sleep(2500);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            HomePage home = Robolectric.buildActivity(HomePage.class, next).setup().get();
            Feeds.await();

            System.out.println("Screen: " + home.getClass().getSimpleName()
                    + (splash.isFinishing() ? " (Splash finished)" : ""));
            System.out.println("Button: " + ((Button) home.findViewById(R.id.btnStart)).getText());
            System.out.println("Button: " + ((Button) home.findViewById(R.id.btnTutorial)).getText());
            for (int i = 0; i < home.hListView.getCount(); i++) {
                TextView name = home.hListView.getAdapter().getView(i, null, home.hListView)
                        .findViewById(R.id.txtName);
                // Names come from the adapter's row views, while image and path come from
                // arrImageList at the same index, so the two must stay in the same order.
                System.out.println("Row " + (i + 1) + ": " + name.getText() + "  image "
                        + home.arrImageList.get(i).getImage() + "  opens " + home.arrImageList.get(i).getPath());
            }
            System.out.println("Ad slot: " + (home.Fram.getChildCount() > 0
                    ? ((TextView) home.Fram.getChildAt(0)).getText() : "empty"));
        } finally {
            feed.stop(0);
        }
    }
}
