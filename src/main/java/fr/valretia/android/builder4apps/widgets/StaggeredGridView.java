package fr.valretia.android.builder4apps.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import fr.valretia.android.builder4apps.R;

/**
 * The grid of the posts and events screens: a GridView (so an AbsListView that
 * EndlessScrollListener drives) with the app's number of columns. Each row takes the height of
 * its tallest card.
 */
public class StaggeredGridView extends GridView {

    public StaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(context.getResources().getInteger(R.integer.grid_column_number));
    }
}
