package fr.valretia.android.builder4apps.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The cover of a scratch card, CELLS x CELLS cells over what it hides: the finger wipes away the
 * cells under its path.
 */
public class ScratchView extends View {

    private static final int CELLS = 40;
    private static final float RADIUS_DP = 20;

    private final Paint paint = new Paint();
    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private int scratchedCount = 0;
    private float lastX, lastY;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCoverColor(int color) {
        paint.setColor(color);
    }

    /** The share of the card still covered, from 1 (untouched) to 0. */
    public float getCoveredShare() {
        return 1f - scratchedCount / (float) (CELLS * CELLS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) CELLS, h = getHeight() / (float) CELLS;
        for (int i = 0; i < CELLS; i++) {
            for (int j = 0; j < CELLS; j++) {
                if (!scratched[i][j]) {
                    canvas.drawRect(i * w, j * h, (i + 1) * w, (j + 1) * h, paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // The stroke goes from the last point to this one (a point on the first touch).
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
                lastY = event.getY();
            }
            scratch(lastX, lastY, event.getX(), event.getY());
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        }
        return true;
    }

    /**
     * Uncovers the cells whose centre lies within RADIUS_DP of the segment (x0, y0)-(x1, y1).
     */
    private void scratch(float x0, float y0, float x1, float y1) {
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        float dx = x1 - x0, dy = y1 - y0;
        for (int i = 0; i < CELLS; i++) {
            for (int j = 0; j < CELLS; j++) {
                float px = (i + 0.5f) * getWidth() / CELLS - x0, py = (j + 0.5f) * getHeight() / CELLS - y0;
                // The segment's point nearest to the centre
                float t = dx == 0 && dy == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / (dx * dx + dy * dy)));
                if (!scratched[i][j] && Math.hypot(px - t * dx, py - t * dy) <= radius) {
                    scratched[i][j] = true;
                    scratchedCount++;
                }
            }
        }
    }
}
