// Stand-in for com.victor.loading.rotate.RotateLoading (not served by any registry): a spinning
// indicator, hidden until start() is called.
package com.victor.loading.rotate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class RotateLoading extends ProgressBar {

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.INVISIBLE);
    }

    public void start() {
        setIndeterminate(true);
        setVisibility(View.VISIBLE);
    }
}
