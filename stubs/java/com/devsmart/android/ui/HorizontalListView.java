// Stand-in for com.devsmart.android.ui.HorizontalListView (not served by any registry): an adapter
// view that shows the adapter's rows side by side and reports item clicks, built on Gallery.
package com.devsmart.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSpacing(Math.round(8 * context.getResources().getDisplayMetrics().density));
        setUnselectedAlpha(1f);
    }
}
