// Stand-in for the outside library "NiceSpinner" (org.angmarch.views.NiceSpinner).
// A working replacement written for this project over android's TextView and ListPopupWindow.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * A TextView showing the chosen item; a click opens the adapter's items in a list popup below
 * it. Picking an item shows it, remembers its index and calls the item-click listener with the
 * adapter position.
 */
public class NiceSpinner extends TextView {

    private ListAdapter adapter;
    private int selectedIndex;
    private AdapterView.OnItemClickListener onItemClickListener;
    private ListPopupWindow popupWindow;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        setSingleLine(true);
    }

    /** Items to pick from; the first one is shown as chosen. */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        selectedIndex = 0;
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow.setAdapter(adapter);
        }
        showSelected();
    }

    public void addOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (isEnabled() && adapter != null && adapter.getCount() > 0) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                showDropDown();
            }
            handled = true;
        }
        return handled;
    }

    private void showDropDown() {
        if (popupWindow == null) {
            popupWindow = new ListPopupWindow(getContext());
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedIndex = position;
                    showSelected();
                    popupWindow.dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                }
            });
            popupWindow.setAdapter(adapter);
        }
        popupWindow.setAnchorView(this);
        popupWindow.show();
    }

    private void showSelected() {
        if (adapter != null && selectedIndex >= 0 && selectedIndex < adapter.getCount()) {
            Object item = adapter.getItem(selectedIndex);
            setText(item == null ? "" : item.toString());
        } else {
            setText("");
        }
    }
}
