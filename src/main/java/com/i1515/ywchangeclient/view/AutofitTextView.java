package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * TextView whose text size is managed by an AutofitHelper. Size and line setters are forwarded to
 * it.
 */
public class AutofitTextView extends AppCompatTextView implements AutofitHelper.OnTextSizeChangeListener {
    private AutofitHelper autofitHelper;

    public AutofitTextView(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAutofit(context, attrs, defStyleAttr);
    }

    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        // Create an AutofitHelper for this TextView and register this view as its text size listener
        autofitHelper = AutofitHelper.create(this, attrs, defStyle)
                .addOnTextSizeChangeListener(this);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // The super constructor can call these setters before initAutofit runs, so the helper may
        // still be null here.
        if (autofitHelper != null) {
            autofitHelper.setTextSize(unit, size);
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Same null guard as setTextSize, for setters the super constructor calls.
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(maxlines);
        }
    }

    @Override
    public void onTextSizeChanged(float textSize, float oldTextSize) {
        // Do nothing.
    }

    /**
     * <p>Get the current instance of {@link AutofitHelper}.</p>
     * <p>Useful if you want to update its values at runtime.</p>
     */
    public AutofitHelper getAutofitHelper() {
        return autofitHelper;
    }

    /**
     * @return true if auto-size is enabled
     */
    public boolean isSizeToFit() {
        // These methods expect a constructor to have run initAutofit and do not guard against a
        // null helper.
        return autofitHelper.isEnabled();
    }

    /**
     * (Re-)Enable auto-size on this instance.
     */
    public void enableSizeToFit() {
        setSizeToFit(true);
    }

    /**
     * @param sizeToFit Whether or not to auto-size
     */
    public void setSizeToFit(boolean sizeToFit) {
        autofitHelper.setEnabled(sizeToFit);
    }

    /**
     * @return the current maximum text size
     */
    public float getMaxTextSize() {
        return autofitHelper.getMaxTextSize();
    }

    /**
     * @param maxTextSize maximum size for the text
     */
    public void setMaxTextSize(float maxTextSize) {
        autofitHelper.setMaxTextSize(maxTextSize);
    }

    /**
     * @param unit See {@link android.util.TypedValue}.
     * @param size Size for the text.
     */
    public void applyTextSize(int unit, float size) {
        // Despite its name, this sets the helper's maximum text size.
        autofitHelper.setMaxTextSize(unit, size);
    }

    /**
     * @return the current minimum text size
     */
    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }

    /**
     * @param minTextSize minimum size for the text
     */
    public void setMinTextSize(int minTextSize) {
        // The int is taken as sp.
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    /**
     * @param unit See {@link android.util.TypedValue}.
     * @param size Size for the text.
     */
    public void setTextSizeWithUnit(int unit, float size) {
        // Despite its name, this sets the minimum text size, not the current one.
        autofitHelper.setMinTextSize(unit, size);
    }


    /**
     * @return the current precision
     */
    public float getPrecision() {
        return autofitHelper.getPrecision();
    }

    /**
     * @param precision specific value to use for precision
     */
    public void setPrecision(float precision) {
        autofitHelper.setPrecision(precision);
    }
}
