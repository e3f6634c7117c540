// Stand-in for MPAndroidChart's PieChart: a View that draws the slices of its PieData.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws no legend, unlike the library's PieChart, which shows one by default.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private PieData data;
    private boolean rotationEnabled = true;
    private float holeRadius = 50f, rotation = 270f, lastAngle;
    private int transparentCircleAlpha = 100;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getValue();
        }
        if (total <= 0) {
            return;
        }
        float dp = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - 4 * dp;
        box.set(cx - r, cy - r, cx + r, cy + r);
        float start = rotation;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
            canvas.drawArc(box, start, sweep, true, paint);
            start += sweep;
        }
        paint.setColor(Color.WHITE);
        // Slice space is a white line along each slice edge here; the library instead shrinks the
        // slices to leave a gap.
        if (set.getSliceSpace() > 0 && entries.size() > 1) {
            paint.setStrokeWidth(set.getSliceSpace() * dp);
            start = rotation;
            for (PieEntry e : entries) {
                double a = Math.toRadians(start);
                canvas.drawLine(cx, cy, cx + r * (float) Math.cos(a), cy + r * (float) Math.sin(a), paint);
                start += e.getValue() / total * 360f;
            }
        }
        paint.setAlpha(transparentCircleAlpha);
        canvas.drawCircle(cx, cy, r * (holeRadius + 5f) / 100f, paint);
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        paint.setColor(set.getValueTextColor());
        paint.setTextSize(set.getValueTextSize() * dp);
        paint.setTypeface(set.getValueTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        float tr = r * (0.5f + holeRadius / 200f);
        start = rotation;
        for (PieEntry e : entries) {
            float sweep = e.getValue() / total * 360f;
            double mid = Math.toRadians(start + sweep / 2f);
            float x = cx + tr * (float) Math.cos(mid), y = cy + tr * (float) Math.sin(mid);
            if (e.getLabel() != null) {
                canvas.drawText(e.getLabel(), x, y, paint);
            }
            canvas.drawText(set.getValueFormatter().getFormattedValue(e.getValue()), x, y + paint.getTextSize(), paint);
            start += sweep;
        }
        // Draws the data set's label where the library draws the Description's own text.
        if (description.isEnabled() && set.getLabel() != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.BLACK);
            canvas.drawText(set.getLabel(), getWidth() - 4 * dp, getHeight() - 4 * dp, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!rotationEnabled || data == null) {
            return super.onTouchEvent(ev);
        }
        float a = (float) Math.toDegrees(Math.atan2(ev.getY() - getHeight() / 2f, ev.getX() - getWidth() / 2f));
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            rotation += a - lastAngle;
            invalidate();
        }
        lastAngle = a;
        return true;
    }
}
