/*
 * Text field that wraps long input onto new lines instead of scrolling sideways; it is built only
 * through the layout-inflation constructor.
 */
package com.zenmerel.android.coilcalculator.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public final class MyEditText extends AppCompatEditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        /* Preventing editor from scrolling horizontally */
        setHorizontallyScrolling(false);
    }
}
