package com.fentero.gbtomb.converter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Runs the main looper until a page's feed task has closed its "Loading..." dialog. */
final class Feeds {

    static void await() throws InterruptedException {
        // Takes the latest dialog, so call it right after building the page, before any other
        // dialog opens.
        Dialog loading = ShadowDialog.getLatestDialog();
        until(() -> !loading.isShowing());
    }

    /** Runs the main looper until done holds, or about five seconds pass. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // 200 × 25 ms is about 5 s. It never fails by itself; the caller's asserts do.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
