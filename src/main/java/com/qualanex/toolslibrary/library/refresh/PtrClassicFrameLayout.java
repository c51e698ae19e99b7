/*
 * Adds only the XML-inflation constructor; all pull-to-refresh and load-more behaviour comes from
 * PtrFrameLayout.
 */
package com.qualanex.toolslibrary.library.refresh;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
