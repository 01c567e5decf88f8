package fr.valretia.android.builder4apps.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import fr.valretia.android.builder4apps.R;

/**
 * A text longer than TRIM_LENGTH shows folded, cut with a "read more" hint; a tap unfolds it and
 * another folds it again. Each new text starts folded.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    private static final int TRIM_LENGTH = 200;

    private CharSequence originalText;
    private boolean trim = true;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        trim = true;
        super.setText(getDisplayableText(), type);
    }

    @Override
    public void onClick(View v) {
        trim = !trim;
        super.setText(getDisplayableText(), BufferType.NORMAL);
    }

    private CharSequence getDisplayableText() {
        if (trim && originalText != null && originalText.length() > TRIM_LENGTH) {
            return new SpannableStringBuilder(originalText, 0, TRIM_LENGTH).append(getResources().getString(R.string.expandable_more));
        }
        return originalText;
    }
}
