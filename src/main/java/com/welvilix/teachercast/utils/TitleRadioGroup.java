package com.welvilix.teachercast.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab header of a ViewPager: a RadioGroup whose RadioButtons may sit inside nested layouts.
 * Button i (in layout order, depth first) stands for page i.
 */
public class TitleRadioGroup extends RadioGroup {

    public TitleRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getRadioButtonCount() {
        return radioButtons().size();
    }

    /**
     * @return the index-th RadioButton among the descendants, or null
     */
    public RadioButton getRadioButtonAt(int index) {
        List<RadioButton> buttons = radioButtons();
        if (index < 0 || index >= buttons.size()) {
            return null;
        }
        return buttons.get(index);
    }

    private List<RadioButton> radioButtons() {
        List<RadioButton> list = new ArrayList<>();
        collect(this, list);
        return list;
    }

    private static void collect(ViewGroup group, List<RadioButton> list) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                list.add((RadioButton) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, list);
            }
        }
    }
}
