package fr.valretia.android.builder4apps.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The cover of a scratch card, over what it hides: the finger wipes it away along its path.
 * The share still covered is counted on a grid of CELLS x CELLS cells; once less than half is
 * covered, the cover goes and all shows.
 */
public class ScratchView extends View {

    private static final int CELLS = 20;
    private static final float STROKE_DP = 40;

    private int coverColor = Color.GRAY;
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;

    private final boolean[][] scratched = new boolean[CELLS][CELLS];
    private int scratchedCount = 0;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The finger's trace clears the cover's pixels.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        clearPaint.setStrokeWidth(STROKE_DP * getResources().getDisplayMetrics().density);
    }

    public void setCoverColor(int color) {
        coverColor = color;
    }

    /** The share of the card still covered, from 1 (untouched) to 0. */
    public float getCoveredShare() {
        return 1f - scratchedCount / (float) (CELLS * CELLS);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            coverCanvas.drawColor(coverColor);
            coverCanvas.drawPath(path, clearPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                scratch(lastX, lastY, x, y);
                break;
            case MotionEvent.ACTION_UP:
                if (getCoveredShare() < 0.5f) {
                    setVisibility(View.GONE);
                }
                return true;
            default:
                return true;
        }
        if (coverCanvas != null) {
            coverCanvas.drawPath(path, clearPaint);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Marks the cells whose centre lies under the stroke from (x0, y0) to (x1, y1).
     */
    private void scratch(float x0, float y0, float x1, float y1) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float cellWidth = getWidth() / (float) CELLS;
        float cellHeight = getHeight() / (float) CELLS;
        float radius = clearPaint.getStrokeWidth() / 2;
        for (int i = 0; i < CELLS; i++) {
            for (int j = 0; j < CELLS; j++) {
                if (!scratched[i][j] && distance((i + 0.5f) * cellWidth, (j + 0.5f) * cellHeight, x0, y0, x1, y1) <= radius) {
                    scratched[i][j] = true;
                    scratchedCount++;
                }
            }
        }
    }

    /** The distance from the point (px, py) to the segment from (x0, y0) to (x1, y1). */
    private static float distance(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float t = dx == 0 && dy == 0 ? 0 : ((px - x0) * dx + (py - y0) * dy) / (dx * dx + dy * dy);
        t = Math.max(0, Math.min(1, t));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }
}
