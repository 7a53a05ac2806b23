/*
 * Watches a TextView through a TextWatcher and a layout listener that are attached only while the
 * helper is enabled. Each trigger, and every setter, runs autofit. autofit tests the maximum size
 * with fits and, if that overflows, binary-searches down toward the minimum. applyTextSize then
 * writes the result in pixels and notifies the listeners. The autofitting flag marks that write,
 * so setTextSize keeps the maximum when called during it and otherwise takes the given size as the
 * new maximum.
 */
package com.i1515.ywchangeclient.view;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shrinks a TextView's text size so its text fits the view's width in at most maxLines lines:
 * the largest size between the minimum (8sp unless set) and the maximum (the view's own text size
 * unless set) that fits, found to within the precision (0.5px unless set). It refits whenever the
 * text, the view's width or one of these settings changes, and tells its listeners the new size.
 */
public class AutofitHelper {

    private static final int DEFAULT_MIN_TEXT_SIZE_SP = 8;
    private static final float DEFAULT_PRECISION = 0.5f;

    private final TextView textView;
    /**
     * Scratch paint, copied from the view's paint before each measurement, so trying sizes never
     * changes the view's own paint.
     */
    private final TextPaint paint = new TextPaint();
    private final ArrayList<OnTextSizeChangeListener> listeners = new ArrayList<>();
    /**
     * Last size this helper applied, at first the view's own size. applyTextSize compares against
     * it to skip repeats.
     */
    private float textSize;
    private float minTextSize;
    private float maxTextSize;
    private float precision = DEFAULT_PRECISION;
    private int maxLines;
    private boolean enabled;
    private boolean autofitting;

    public interface OnTextSizeChangeListener {
        void onTextSizeChanged(float textSize, float oldTextSize);
    }

    /**
     * Attaches a helper to the TextView and turns fitting on. attrs and defStyle are those the view
     * was built with; no attribute of this helper is read from them.
     */
    public static AutofitHelper create(TextView view, AttributeSet attrs, int defStyle) {
        AutofitHelper helper = new AutofitHelper(view);
        helper.setEnabled(true);
        return helper;
    }

    private AutofitHelper(TextView view) {
        textView = view;
        textSize = view.getTextSize();
        maxTextSize = textSize;
        // Converted with the scaled density, so 8sp gives 16px when that density is 2.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics());
        maxLines = view.getMaxLines();
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a width change refits, since fits depends on the width alone.
            if (right - left != oldRight - oldLeft) {
                autofit();
            }
        }
    };

    public AutofitHelper addOnTextSizeChangeListener(OnTextSizeChangeListener listener) {
        listeners.add(listener);
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AutofitHelper setEnabled(boolean enabled) {
        // Calling again with the same value does nothing, so the watcher and layout listener are
        // never attached twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // Disabling restores the maximum size, not whatever size the view had before
                // fitting began.
                applyTextSize(maxTextSize);
            }
        }
        return this;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public AutofitHelper setMaxTextSize(float size) {
        // This overload reads the size as sp.
        return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public AutofitHelper setMaxTextSize(int unit, float size) {
        maxTextSize = toPixels(unit, size);
        autofit();
        return this;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public AutofitHelper setMinTextSize(int unit, float size) {
        minTextSize = toPixels(unit, size);
        autofit();
        return this;
    }

    public float getPrecision() {
        return precision;
    }

    public AutofitHelper setPrecision(float precision) {
        this.precision = precision;
        autofit();
        return this;
    }

    public AutofitHelper setMaxLines(int lines) {
        maxLines = lines;
        autofit();
        return this;
    }

    /**
     * The size the view was given from outside becomes the largest size to fit with.
     */
    public void setTextSize(int unit, float size) {
        if (!autofitting) {
            setMaxTextSize(unit, size);
        }
    }

    private float toPixels(int unit, float size) {
        Resources resources = textView.getResources();
        return TypedValue.applyDimension(unit, size, resources.getDisplayMetrics());
    }

    private void autofit() {
        if (!enabled) {
            return;
        }
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        CharSequence text = textView.getText();
        // With no width yet or no text, the current size is kept. The layout listener refits once
        // the width changes from zero.
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        float size = maxTextSize;
        if (!fits(text, size, width)) {
            // Math.min covers a minimum set above the maximum: low then equals high, the loop does
            // not run, and the maximum is used even though it overflows.
            float low = Math.min(minTextSize, maxTextSize);
            float high = maxTextSize;
            // Each pass halves the range and keeps low at a size known to fit, or at the minimum.
            // From 16 to 40px with precision 0.5 it takes six passes, and the minimum is applied
            // even if nothing fits.
            while (high - low > precision) {
                float middle = (low + high) / 2;
                if (fits(text, middle, width)) {
                    low = middle;
                } else {
                    high = middle;
                }
            }
            size = low;
        }
        applyTextSize(size);
    }

    private boolean fits(CharSequence text, float size, int width) {
        paint.set(textView.getPaint());
        paint.setTextSize(size);
        // One line is checked by its unwrapped width. For more lines, the text is laid out with
        // wrapping and the line count is compared. A maxLines of 0 or less counts any size as
        // fitting.
        if (maxLines == 1) {
            return paint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0.0f, true);
        return maxLines <= 0 || layout.getLineCount() <= maxLines;
    }

    private void applyTextSize(float size) {
        // Exact float comparison: applying the same size again notifies no listener.
        if (size == textSize) {
            return;
        }
        float oldTextSize = textSize;
        textSize = size;
        autofitting = true;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        autofitting = false;
        // Listeners run after the view already has the new size, and they receive the new size
        // first and the old one second.
        for (OnTextSizeChangeListener listener : listeners) {
            listener.onTextSizeChanged(size, oldTextSize);
        }
    }
}
