package com.fentero.gbtomb.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

/** Runs the main looper until a page's feed task has closed its "Loading..." dialog. */
final class Feeds {

    static void await(ProgressDialog loading) throws InterruptedException {
        for (int i = 0; i < 200 && loading.isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
