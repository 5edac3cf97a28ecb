/*
 * Seek bar that draws the current loop range as a thick accent-coloured line with short ticks at
 * both ends, underneath the normal bar. setLoopRange stores the start and end in the same units as
 * progress and requests a redraw. The range defaults to 100 to 200.
 */
package com.ixvabex.loopplayer.ui.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.ixvabex.loopplayer.R;

import kotlin.jvm.internal.Intrinsics;
import unnamed.CommonUtils;

public final class LoopSeekBar extends AppCompatSeekBar {
    public final Paint paint = new Paint();
    public float startPoint = 100.0f;

    public float endPoint = 200.0f;

    public LoopSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // With the maximum fixed at 1000, startPoint and endPoint are thousandths of the bar's
        // length.
        setMax(1000);
    }

    public final void setLoopRange(Number start, Number end) {
        Intrinsics.checkNotNullParameter(start, "a");
        Intrinsics.checkNotNullParameter(end, "b");
        this.startPoint = start.floatValue();
        this.endPoint = end.floatValue();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The loop range is only drawn when it differs from the full track
        if (!(this.startPoint == 0.0f) || !(this.endPoint == ((float) getMax()))) {
            this.paint.setColor(CommonUtils.getThemeColor(getContext(), R.attr.colorAccent));
            this.paint.setStrokeWidth(10.0f);
            float width = (float) (getWidth() - getPaddingEnd() - getPaddingStart());
            // Each point maps to pixels across the padded width. For example, with width 400 and
            // padding 16 on each side, the usable width is 368, so 250 maps to 250*368/1000+16 =
            // 108.
            float endX = ((this.endPoint * width) / ((float) getMax())) + ((float) getPaddingStart());
            float startX = ((this.startPoint * width) / ((float) getMax())) + ((float) getPaddingStart());
            float centerY = ((float) getHeight()) / 2.0f;
            canvas.drawLine(startX, centerY, endX, centerY, this.paint);
            this.paint.setStrokeWidth(5.0f);
            // Ticks stand 5 px outside each end and span 20 px vertically, drawn at half the
            // line's stroke width.
            float startTickX = startX - 5.0f;
            float tickTop = centerY - 10.0f;
            float tickBottom = centerY + 10.0f;
            canvas.drawLine(startTickX, tickTop, startTickX, tickBottom, this.paint);
            float endTickX = endX + 5.0f;
            canvas.drawLine(endTickX, tickTop, endTickX, tickBottom, this.paint);
        }
        // The standard bar is drawn last, so the thumb and track sit on top of the loop line.
        super.onDraw(canvas);
    }
}
