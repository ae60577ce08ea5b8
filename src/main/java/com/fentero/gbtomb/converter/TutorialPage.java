package com.fentero.gbtomb.converter;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how to use the app, opened from HomePage's tutorial button.
 */
public class TutorialPage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NavigationTest expects this layout's first text view to show R.string.tutorial_text.
        setContentView(R.layout.activity_tutorial_page);
    }
}
