/*
 * A quantity stepper that inflates a minus button, a number field and a plus button, and keeps
 * goodsAmount between goodsStart (the floor) and goodsStorage (the stock ceiling). A button click
 * steps the count by one, and the keyboard's Done action parses and clamps the typed number. Both
 * paths then report the value through OnAmountChangeListener. The text-watcher callbacks also
 * parse and clamp the field, but they notify only while notifyFlag is nonzero. The bounds are read
 * when each event happens, so set them before the user interacts; with the defaults of 1, plus is
 * refused at once.
 */
package com.i1515.ywchangeclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i1515.ywchangeclient.R;
import com.i1515.ywchangeclient.utils.LogUtils;
import com.i1515.ywchangeclient.utils.ToastUtils;

/**
 * 数量加减控件
 */

public class AmountView extends LinearLayout implements TextWatcher, View.OnClickListener {
    private Button increaseButton, decreaseButton;
    private EditText amountEdit;
    private LinearLayout rootLayout;
    private OnAmountChangeListener amountChangeListener;
    private String previousInput;

    /**
     * Current count, changed by clicks, the Done action, setGoods_amount and afterTextChanged.
     */
    private int goodsAmount = 1;
    /**
     * Lower bound: minus is refused once goodsAmount is at or below it, and a typed value below it
     * is raised to it.
     */
    private int goodsStart = 1;
    private int goodsStorage = 1;//库存，默认是1，用来限制点+号时候的判断

    /**
     * Stores the ceiling only; the current amount and the field's text are not re-clamped.
     */
    public void setGoods_storage(int goodsStorage) {
        this.goodsStorage = goodsStorage;
    }

    private boolean inputEmpty;


    public AmountView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_amount_mine, this);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        amountEdit = (EditText) findViewById(R.id.etAmount);
        decreaseButton = (Button) findViewById(R.id.btnDecrease);
        increaseButton = (Button) findViewById(R.id.btnIncrease);

        decreaseButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);

        // attrs is null when the one-argument constructor is used, and the reads below then fall
        // back to the defaults passed to them.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        //加减按钮大小（读取后未使用）
        ta.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        ta.getDimensionPixelSize(R.styleable.AmountView_tvWidth, 80);

        //加减按钮字体大小
        int btnTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        //数量输入框的字体大小
        int tvTextSize = ta.getDimensionPixelSize(R.styleable.AmountView_tvTextSize, 0);

        ta.recycle();
        // A size of 0 means the attribute was not given, so the layout's own text size is kept;
        // otherwise the pixel value is applied as pixels.
        if (btnTextSize != 0) {
            decreaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            increaseButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        if (tvTextSize != 0) {
            amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }

        amountEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only Done is handled; returning false for other actions leaves them to default
                // handling.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    String input = amountEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        ToastUtils.showToast(getContext(), "请正确输入");
                        // The action is not consumed here, so the keyboard stays open for a retry.
                        return false;
                    }
                    // Example with start 2 and stock 10: typing 15 gives 10 and the field is
                    // rewritten to "10", while typing 1 gives 2.
                    goodsAmount = Integer.valueOf(input);
                    if (goodsAmount > goodsStorage) {
                        goodsAmount = goodsStorage;
                        amountEdit.setText("" + goodsStorage);
                        // Rewriting the text would otherwise leave the cursor at its old spot, so
                        // it is moved to the end.
                        amountEdit.setSelection(amountEdit.getText().length());
                        LogUtils.logLongMessageWithTag("错误33","你好的");
                        ToastUtils.showToast(getContext(), "不能大于库存量");
                    }
                    // This check runs after the ceiling check, so if start exceeds stock the floor
                    // wins: with start 5, stock 3 and input 8, the value becomes 3 and then 5.
                    if (goodsAmount < goodsStart) {
                        goodsAmount = goodsStart;
                        amountEdit.setText("" + goodsStart);
                        amountEdit.setSelection(amountEdit.getText().length());
                        ToastUtils.showToast(getContext(), "不能小于起换量");
                    }

                    if (amountChangeListener != null) {
                        amountChangeListener.onAmountChanged(AmountView.this, goodsAmount);
                    }
                    // Hides the soft keyboard once a valid Done has been applied.
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

    }

    public AmountView(Context context) {
        this(context, null);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener amountChangeListener) {
        this.amountChangeListener = amountChangeListener;
    }

    /**
     * Writes the value as given, without checking it against the start or stock bounds.
     */
    public void setGoods_amount(int goods_amount) {
        goodsAmount = goods_amount;
        amountEdit.setText(goodsAmount + "");
    }

    public void setGoods_start(int goodsStart) {
        this.goodsStart = goodsStart;
    }

    /**
     * Example with start 1, stock 3 and amount 3: plus shows the stock toast and the amount stays
     * 3, while minus drops it to 2.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDecrease:
                if (goodsAmount > goodsStart) {
                    goodsAmount = goodsAmount - 1;
                    amountEdit.setText(goodsAmount + "");
                } else {
                    ToastUtils.showToast(amountEdit.getContext(), "亲，不能再少了");

                }
                break;
            case R.id.btnIncrease:
                if (goodsAmount < goodsStorage) {
                    goodsAmount = goodsAmount + 1;
                    amountEdit.setText(goodsAmount + "");
                } else {
                    LogUtils.logLongMessageWithTag("错误55","你好的");
                    ToastUtils.showToast(amountEdit.getContext(), "库存不足");
                }
                break;
        }
        // The field loses focus and the listener is notified after every click, even a refused
        // one, which reports the unchanged amount.
        amountEdit.clearFocus();
        if (amountChangeListener != null) {
            amountChangeListener.onAmountChanged(this, goodsAmount);
        }
    }

    /**
     * afterTextChanged notifies the listener only when this is nonzero.
     */
    int notifyFlag = 0;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Snapshot of the field's text before the edit is applied.
        previousInput = amountEdit.getText().toString().trim();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        //内容删完时只记录标识，不通知监听器
        if (editable.toString().isEmpty()) {
            // Emptying the field leaves goodsAmount at its last value and only raises the
            // inputEmpty flag.
            inputEmpty = true;
            return;
        }

        goodsAmount = Integer.valueOf(editable.toString());
        inputEmpty = false;
        // Example with stock 10: typing 12 rewrites the field to "10" and returns before any
        // notification.
        if (goodsAmount > goodsStorage) {
            amountEdit.setText("" + goodsStorage);
            amountEdit.setSelection(amountEdit.getText().length());
            LogUtils.logLongMessageWithTag("错误33","你好的");
            ToastUtils.showToast(getContext(), "库存不足");
            return;
        }
        if (goodsAmount < goodsStart) {
            amountEdit.setText("" + goodsStart);
            amountEdit.setSelection(amountEdit.getText().length());
            ToastUtils.showToast(getContext(), "不能小于起换量");
            return;
        }

        if (notifyFlag != 0) {
            if (amountChangeListener != null) {
                amountChangeListener.onAmountChanged(this, goodsAmount);
            }
        }
        LogUtils.logLongMessageWithTag("tag", "" + notifyFlag);

    }

    /**
     * 获取输入的数字
     */
    public String getInputNum() {
        // Returns the raw trimmed text, which may be empty or differ from goodsAmount while
        // editing.
        return amountEdit.getText().toString().trim();
    }

    /**
     * 数量变化监听器
     */
    public interface OnAmountChangeListener {
        /**
         * view is the AmountView that changed, and amount is its count after clamping.
         */
        void onAmountChanged(View view, int amount);
    }
}
