package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A six-digit payment password field: it draws one box per digit and a dot for each digit typed,
 * instead of the text. When the sixth digit is typed the listener gets the password: through
 * onInputComplete, or through onConfirmComplete when it equals the password given to
 * setInputListener (a second entry confirming the first). A second entry that differs is cleared.
 */
public class PayPsdInputView extends AppCompatEditText {

    private static final int MAX_COUNT = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private String comparePassword = "";
    private PasswordListener listener;

    public interface PasswordListener {
        void onInputComplete(String password);

        void onConfirmComplete(String password);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(Color.LTGRAY);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
    }

    /**
     * @param comparePassword the password a complete entry is checked against; empty for a first
     *                        entry
     */
    public void setInputListener(String comparePassword, PasswordListener listener) {
        this.comparePassword = comparePassword == null ? "" : comparePassword;
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        invalidate();
        if (text == null || text.length() != MAX_COUNT || lengthAfter <= lengthBefore || listener == null) {
            return;
        }
        String password = text.toString();
        if (comparePassword.isEmpty()) {
            listener.onInputComplete(password);
        } else if (comparePassword.equals(password)) {
            listener.onConfirmComplete(password);
        } else {
            setText("");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getWidth() / MAX_COUNT;
        float half = borderPaint.getStrokeWidth() / 2;
        int length = getText() == null ? 0 : getText().length();
        for (int i = 0; i < MAX_COUNT; i++) {
            box.set(i * cell + half, half, (i + 1) * cell - half, getHeight() - half);
            canvas.drawRect(box, borderPaint);
            if (i < length) {
                canvas.drawCircle(box.centerX(), box.centerY(), Math.min(cell, getHeight()) / 8, dotPaint);
            }
        }
    }
}
