/*
 * Lets the user pick a province, city and district on three wheels in a popup and returns the
 * choice through a listener. The constructor loads the area tree once into provinces.
 * fillProvinces, fillCities and fillAreas each build an AddressTextAdapter for one wheel and then
 * call the next one down, so a lower wheel always lists the children of the current items above
 * it. The change listeners restart that chain from the wheel that moved, guarded by updating.
 * setAddress runs the same chain with looked-up indexes, and the confirm button reads names and
 * ids from the three current adapters.
 */
package com.welvilix.teachercast.setting.MySet.ChangeAddressPopwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Adapter.AddressTextAdapter;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.ItemBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.RegionJsonNew;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.setting.MySet.wheelview.OnWheelChangedListener;
import com.welvilix.teachercast.setting.MySet.wheelview.WheelView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址: a popup with three linked wheels, province / city / district; turning a wheel refills
 * the ones below it from their first item. "确定" hands the three names and ids to the
 * OnAddressCListener.
 * <p>
 * The areas are the tree of the area list ({id, areapid, arename, areason}, as RegionJsonNew):
 * the newest copy that UpdateAddressActivity stored in the app's file "city.json" (one list per
 * line), else the bundled assets/city.json.
 */
public class ChangeAddressPopwindow extends PopupWindow implements View.OnClickListener {

    /**
     * Used both as the private file name and as the asset name, so the two sources share one name.
     */
    private static final String FILE_NAME = "city.json";
    private static final int MAX_TEXT_SIZE = 14;
    private static final int MIN_TEXT_SIZE = 12;

    private final Context context;
    private final WheelView wvProvince;
    private final WheelView wvCity;
    private final WheelView wvArea;
    /**
     * Replaced by the result of loadAreas in the constructor and never null afterwards; an empty
     * list leaves all three wheels empty.
     */
    private List<RegionJsonNew> provinces = new ArrayList<>();
    private AddressTextAdapter provinceAdapter;
    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter areaAdapter;
    /** true while the wheels are refilled by code, so their change callbacks do not cascade. */
    private boolean updating;
    /**
     * Optional; without it the confirm button only dismisses the popup.
     */
    private OnAddressCListener onAddressCListener;

    public interface OnAddressCListener {
        void onClick(String province, String city, String area, String provinceid, String cityid, String areaid);
    }

    public ChangeAddressPopwindow(Context context) {
        super(context);
        this.context = context;
        View view = View.inflate(context, R.layout.pop_change_address, null);
        wvProvince = (WheelView) view.findViewById(R.id.wv_address_province);
        wvCity = (WheelView) view.findViewById(R.id.wv_address_city);
        wvArea = (WheelView) view.findViewById(R.id.wv_address_area);
        view.findViewById(R.id.btn_address_sure).setOnClickListener(this);
        view.findViewById(R.id.btn_address_cancel).setOnClickListener(this);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable, here fully transparent, is set together with focusable and
        // outside touch, so a tap outside closes the popup.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        wvProvince.setVisibleItems(5);
        wvCity.setVisibleItems(5);
        wvArea.setVisibleItems(5);
        // Areas are loaded before the first fill, and the change listeners are added after it, so
        // the initial chain runs without the listeners.
        provinces = loadAreas();
        fillProvinces(0);
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!updating) {
                    // A new province restarts the city wheel at its first item, and fillCities in
                    // turn resets the districts.
                    fillCities(0);
                }
            }
        });
        wvCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!updating) {
                    // Only the district wheel depends on the city, so this resets the districts
                    // alone.
                    fillAreas(0);
                }
            }
        });
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    /**
     * Turns the wheels to these names (by name; the first item where a name is not found).
     */
    public void setAddress(String province, String city, String area) {
        // An unknown or null province name falls back to index 0, and the city and district
        // searches then run inside that province.
        int p = indexOfProvince(province);
        fillProvinces(p);
        List<RegionJsonNew.ChildEntity> cities = citiesOf(p);
        // Starts at 0, so a city not found in the chosen province selects the first one; for
        // example, a name missing from province 3 gives c = 0.
        int c = 0;
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).arename != null && cities.get(i).arename.equals(city)) {
                c = i;
                break;
            }
        }
        // fillCities reads the province from the wheel, which fillProvinces has just set to p, so
        // its list matches citiesOf(p).
        fillCities(c);
        List<RegionJsonNew.ChildEntity.ChildEntity2> areas = areasOf(p, c);
        int a = 0;
        for (int i = 0; i < areas.size(); i++) {
            if (areas.get(i).arename != null && areas.get(i).arename.equals(area)) {
                a = i;
                break;
            }
        }
        // fillCities already filled the districts at index 0; this refill moves them to the found
        // index.
        fillAreas(a);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_address_sure) {
            if (onAddressCListener != null) {
                // The adapters exist because the constructor filled all three wheels; each value
                // is read at its wheel's current item.
                onAddressCListener.onClick(
                        provinceAdapter.getName(wvProvince.getCurrentItem()),
                        cityAdapter.getName(wvCity.getCurrentItem()),
                        areaAdapter.getName(wvArea.getCurrentItem()),
                        provinceAdapter.getId(wvProvince.getCurrentItem()),
                        cityAdapter.getId(wvCity.getCurrentItem()),
                        areaAdapter.getId(wvArea.getCurrentItem()));
            }
            dismiss();
        } else if (id == R.id.btn_address_cancel) {
            dismiss();
        }
    }

    private int indexOfProvince(String name) {
        for (int i = 0; i < provinces.size(); i++) {
            if (provinces.get(i).arename != null && provinces.get(i).arename.equals(name)) {
                return i;
            }
        }
        // A name that is not found, including a null name, gives 0, the first province.
        return 0;
    }

    private void fillProvinces(int index) {
        List<ItemBeanNew> items = new ArrayList<>();
        for (RegionJsonNew province : provinces) {
            items.add(item(province.id, province.areapid, province.arename));
        }
        // Raised only around replacing the adapter and setting the item, so the listeners skip any
        // change these two calls report; the cascade then runs once, through the explicit call
        // below.
        updating = true;
        provinceAdapter = new AddressTextAdapter(context, items, index, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(index);
        updating = false;
        // Cities always start at 0 here; setAddress then refills them at the wanted index.
        fillCities(0);
    }

    private void fillCities(int index) {
        List<ItemBeanNew> items = new ArrayList<>();
        // Uses the province wheel's current item rather than a parameter, so fillProvinces must
        // have set that wheel first.
        for (RegionJsonNew.ChildEntity city : citiesOf(wvProvince.getCurrentItem())) {
            items.add(item(city.id, city.areapid, city.arename));
        }
        updating = true;
        cityAdapter = new AddressTextAdapter(context, items, index, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wvCity.setViewAdapter(cityAdapter);
        wvCity.setCurrentItem(index);
        updating = false;
        fillAreas(0);
    }

    private void fillAreas(int index) {
        List<ItemBeanNew> items = new ArrayList<>();
        // Both indexes come from the wheels, so the province and city wheels must be current
        // before this runs.
        for (RegionJsonNew.ChildEntity.ChildEntity2 area : areasOf(wvProvince.getCurrentItem(), wvCity.getCurrentItem())) {
            items.add(item(area.id, area.areapid, area.arename));
        }
        updating = true;
        areaAdapter = new AddressTextAdapter(context, items, index, MAX_TEXT_SIZE, MIN_TEXT_SIZE);
        wvArea.setViewAdapter(areaAdapter);
        wvArea.setCurrentItem(index);
        updating = false;
    }

    private List<RegionJsonNew.ChildEntity> citiesOf(int provinceIndex) {
        // An out-of-range index or a province without children yields a fresh empty list, so
        // callers can iterate without null checks.
        if (provinceIndex < 0 || provinceIndex >= provinces.size() || provinces.get(provinceIndex).areason == null) {
            return new ArrayList<>();
        }
        return provinces.get(provinceIndex).areason;
    }

    private List<RegionJsonNew.ChildEntity.ChildEntity2> areasOf(int provinceIndex, int cityIndex) {
        List<RegionJsonNew.ChildEntity> cities = citiesOf(provinceIndex);
        // Same guard one level down; an empty city list puts every cityIndex out of range.
        if (cityIndex < 0 || cityIndex >= cities.size() || cities.get(cityIndex).areason == null) {
            return new ArrayList<>();
        }
        return cities.get(cityIndex).areason;
    }

    /**
     * Copies the three shared fields into the adapter's item type; the child lists are not copied.
     */
    private static ItemBeanNew item(String id, String areapid, String arename) {
        ItemBeanNew item = new ItemBeanNew();
        item.setId(id);
        item.setAreapid(areapid);
        item.setArename(arename);
        return item;
    }

    /**
     * The stored area list if there is a readable one, else the bundled one; empty if neither
     * reads.
     */
    private List<RegionJsonNew> loadAreas() {
        List<RegionJsonNew> list = null;
        try {
            // The stored file may hold several lists, so only its last non-blank line is parsed.
            list = parse(lastLine(context.openFileInput(FILE_NAME)));
        } catch (Exception e) {
            // no stored list
        }
        // Also falls back when the stored list parses to empty, for example a file whose last line
        // is [].
        if (list == null || list.isEmpty()) {
            try {
                list = parse(readAll(context.getAssets().open(FILE_NAME)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Never returns null, so the fill methods can loop over provinces directly.
        return list == null ? new ArrayList<RegionJsonNew>() : list;
    }

    private static List<RegionJsonNew> parse(String json) {
        // Blank or null text gives null rather than an empty list, which sends loadAreas on to the
        // bundled file.
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<RegionJsonNew>>() {
        }.getType());
    }

    private static String lastLine(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String last = null;
            String line;
            while ((line = reader.readLine()) != null) {
                // Blank lines, including one left by a trailing newline, are skipped, so they
                // cannot become the last line.
                if (!line.trim().isEmpty()) {
                    last = line;
                }
            }
            return last;
        } finally {
            reader.close();
        }
    }

    private static String readAll(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with newlines, so the asset's JSON may span several lines.
                sb.append(line).append('\n');
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }
}
