/*
 * Feeds area names to a wheel view. The wheel asks getItemsCount, then calls getItem for each row
 * it draws, passing back an older row as convertView when it has one. Each new TextView is styled
 * once and remembered in arrayList, which getTestViews returns, while reused rows only get new
 * text and size. currentItem is fixed at construction, so the large text stays on that index until
 * a new adapter is made.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.ItemBeanNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.setting.MySet.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an address wheel (province, city or district): one TextView per area name, the
 * item at currentItem in maxsize text, the others in minsize. getName / getId give the area at a
 * wheel index ("" outside the list, e.g. a city without districts).
 */
public class AddressTextAdapter implements WheelViewAdapter {

    private final Context context;
    private final List<ItemBeanNew> list;
    private final int currentItem;
    private final int maxsize;
    private final int minsize;
    /** The row views made so far (AddressPopupWindow.setTextviewSize resizes them). */
    private final ArrayList<View> arrayList = new ArrayList<View>();
    private final DataSetObservable observable = new DataSetObservable();

    public AddressTextAdapter(Context context, List<ItemBeanNew> list, int currentItem, int maxsize, int minsize) {
        this.context = context;
        // A null list becomes an empty one, so getItemsCount returns 0 and getName and getId
        // return "" for every index.
        this.list = list == null ? new ArrayList<ItemBeanNew>() : list;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView;
        // Reused rows skip styling and are not added to arrayList again, so the list holds each
        // created view once.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // Converts 8 dp into pixels for this screen's density, e.g. 16 px at density 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(context.getResources().getColor(R.color.ce_title333));
            arrayList.add(textView);
        }
        textView.setText(getName(index));
        // Also applied to reused rows, since a recycled view may still carry the selected item's
        // larger size.
        textView.setTextSize(index == currentItem ? maxsize : minsize);
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public ArrayList<View> getTestViews() {
        return arrayList;
    }

    public String getName(int index) {
        // Checks bounds before calling get, so an index outside the list, such as a stale wheel
        // position, yields "" instead of throwing.
        if (index < 0 || index >= list.size() || list.get(index).getArename() == null) {
            return "";
        }
        return list.get(index).getArename();
    }

    public String getId(int index) {
        if (index < 0 || index >= list.size() || list.get(index).getId() == null) {
            return "";
        }
        return list.get(index).getId();
    }
}
