package com.example.podclassic.widget;

import android.content.Context;
import android.text.TextUtils;

import app.icons.Theme;

/**
 * A one-line label in the screen's text colour, cut with an ellipsis when too long.
 */
public class TextView extends android.widget.TextView {
    public TextView(Context context) {
        super(context);
        setTextColor(Theme.INSTANCE.foregroundColor());
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
