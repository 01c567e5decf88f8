package fr.valretia.android.builder4apps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// Placeholder until the Facebook issue is done.
public class StaggeredGridView extends GridView {
    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
