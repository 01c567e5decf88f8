package fr.valretia.android.builder4apps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// Placeholder until the Facebook issue is done.
public class ExpandableTextView extends TextView {
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
