// Stand-in for the outside library "AndroidPicker" (cn.qqtheme.framework.picker.OptionPicker).
// A working replacement written for this project over android's Dialog and NumberPicker.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 单项选择：one wheel of texts; 确定 calls onOptionPicked(index, item).
 */
public class OptionPicker extends WheelPicker {

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    private final String[] items;
    private int selectedIndex = 0;
    private OnOptionPickListener onOptionPickListener;
    private NumberPicker wheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        this.items = items == null ? new String[0] : items;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.length) {
            selectedIndex = index;
            if (wheel != null) {
                wheel.setValue(index);
            }
        }
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = makeWheelRow();
        wheel = addWheel(row);
        if (items.length > 0) {
            setWheelRange(wheel, 0, items.length - 1, selectedIndex, items);
        }
        wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedIndex = newVal;
            }
        });
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onOptionPickListener != null && selectedIndex >= 0 && selectedIndex < items.length) {
            onOptionPickListener.onOptionPicked(selectedIndex, items[selectedIndex]);
        }
    }
}
