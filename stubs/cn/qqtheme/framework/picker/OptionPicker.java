// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework.picker), which no registry
// serves: one wheel over the given options; confirm reports the index and text picked.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex;
    private NumberPicker wheel;
    private OnOptionPickListener listener;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items;
    }

    /** Rows shown above and below the chosen one; NumberPicker always shows one each side. */
    public void setOffset(int offset) {
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void makeWheels(LinearLayout row) {
        wheel = newWheel();
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, items.length - 1));
        wheel.setDisplayedValues(items.length > 0 ? items : null);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, items.length - 1)));
        row.addView(wheel);
    }

    @Override
    protected void onConfirm() {
        if (listener != null && items.length > 0) {
            int index = wheel.getValue();
            listener.onOptionPicked(index, items[index]);
        }
    }
}
