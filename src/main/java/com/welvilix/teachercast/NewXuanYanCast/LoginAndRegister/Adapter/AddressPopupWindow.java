/*
 * Shows a full-screen popup with three linked wheels for picking a province, city and area, filled
 * from a JSON region list stored in shared preferences. initAddress flattens the list into a
 * province adapter plus two maps: city lists keyed by province name and area lists keyed by city
 * name. Scroll and change listeners rebuild the city and area adapters whenever a higher wheel
 * moves. The confirm button reports the three names and ids to the registered listener, then
 * closes the popup.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.ItemBeanNew;
import com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean.RegionJsonNew;
import com.welvilix.teachercast.NewXuanYanCast.base.MyContext;
import com.welvilix.teachercast.R;
import com.welvilix.teachercast.setting.MySet.wheelview.OnWheelChangedListener;
import com.welvilix.teachercast.setting.MySet.wheelview.OnWheelScrollListener;
import com.welvilix.teachercast.setting.MySet.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Wheel adapters are replaced on every province or city change, so getAddress always reads
 * whatever adapter each wheel currently shows.
 */
public class AddressPopupWindow extends PopupWindow implements View.OnClickListener
{
	private JSONObject mJsonObj;

	private WheelView wvProvince;

	private WheelView wvCitys;

	private WheelView wvArea;

	private TextView btnSure;

	private TextView btnCancel;

	private View lyChangeAddressChild;

	private WheelView mProvince;

	private WheelView mCity;

	private WheelView mArea;

	private TextView mBtnGet;

	private AddressTextAdapter mProviceAdapter;

	private AddressTextAdapter mCityAdapter;

	private AddressTextAdapter mAreaAdapter;

	/**
	 * Keyed by province name; a later province with the same name replaces the earlier list.
	 */
	private Map<String, List<ItemBeanNew>> mCitisDatasMap = new HashMap<String, List<ItemBeanNew>>();

	/**
	 * Keyed by city name only, so two cities with the same name in different provinces share
	 * whichever area list was stored last.
	 */
	private Map<String, List<ItemBeanNew>> mAreaDatasMap = new HashMap<String, List<ItemBeanNew>>();

	/**
	 * These flags let the change listeners act only while a user scroll is in progress, not when
	 * the code itself resets a wheel.
	 */
	private boolean proviceScrolling = false;

	private boolean cityScrolling = false;

	private int maxsize = 14;

	private int minsize = 12;

	private Context context;

	private OnAddressCListener onAddressCListener;

	private View lyChangeAddress;

	private SharedPreferences sharedPreferences;

	public interface OnAddressCListener
	{
		public void onClick(String province, String city, String area,String provinceId, String cityId, String areaId);
	}

	public AddressPopupWindow(Context context)
	{
		super(context);
		this.context = context;

		View view = View.inflate(context, R.layout.activity_citys, null);
		mProvince = (WheelView) view.findViewById(R.id.province);
		mCity = (WheelView) view.findViewById(R.id.city);
		mArea = (WheelView) view.findViewById(R.id.area);
		lyChangeAddress = view.findViewById(R.id.ly_myinfo_changeaddress);
		lyChangeAddressChild = view.findViewById(R.id.ly_myinfo_changeaddress_child);
		btnSure = (TextView) view.findViewById(R.id.btn_myinfo_sure);
		btnCancel = (TextView) view.findViewById(R.id.btn_myinfo_cancel);
		sharedPreferences = MyContext.getInstance().getSharedPreferences();
		// This replaces the value from the line above, so initData reads "addressId" from the
		// "app_config" preferences file.
		sharedPreferences = context.getSharedPreferences("app_config", 0);

		this.setContentView(view);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// The background is a partly transparent black that dims the screen behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);

		// The child panel's id has no case in onClick, so tapping it does nothing and does not
		// reach the buttons' actions.
		lyChangeAddressChild.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Data must load before the listeners are added, because the scroll callbacks read
		// mProviceAdapter and mCityAdapter.
		initData();
		initListener();

	}

	public void setAddresskListener(OnAddressCListener onAddressCListener)
	{
		this.onAddressCListener = onAddressCListener;
	}

	private void initData()
	{
		String dataJson = sharedPreferences.getString("addressId","");
		List<RegionJsonNew> jsonNewList = JSON.parseArray(dataJson, RegionJsonNew.class);
		// When parsing gives null, no adapters are created and getAddress later returns early
		// without notifying the listener.
		if (jsonNewList == null)
		{
			return;
		}
		Log.d("vivi", "initData: "+jsonNewList.size());
		initAddress(jsonNewList);
	}

	private void initAddress(List<RegionJsonNew> jsonNewList)
	{

		List<ItemBeanNew> newProvinceList = new ArrayList<ItemBeanNew>();
		for (RegionJsonNew provice : jsonNewList)
		{
			ItemBeanNew provinceItem = new ItemBeanNew();
			provinceItem.setId(provice.id);
			provinceItem.setAreapid(provice.areapid);
			provinceItem.setArename(provice.arename);
			newProvinceList.add(provinceItem);
			/*省数据源添加完毕*/
			List<ItemBeanNew> newCitysList = new ArrayList<ItemBeanNew>();
			/*创建新的市集合*/
			for (RegionJsonNew.ChildEntity childEntityCity : provice.areason)
			{
				ItemBeanNew childEntityCityItem = new ItemBeanNew();
				childEntityCityItem.setId(childEntityCity.id);
				childEntityCityItem.setAreapid(childEntityCity.areapid);
				childEntityCityItem.setArename(childEntityCity.arename);
				newCitysList.add(childEntityCityItem);
				/*市的集合添加一个数据完毕*/
				List<ItemBeanNew> newAreaList = new ArrayList<ItemBeanNew>();
				// A city with no area children still gets an entry, holding an empty list, so the
				// area wheel can be cleared for it.
				if (childEntityCity.areason != null)
				{
					for (RegionJsonNew.ChildEntity.ChildEntity2 childEntityArea : childEntityCity.areason)
					{
						ItemBeanNew childEntityAreaItem = new ItemBeanNew();
						childEntityAreaItem.setId(childEntityArea.id);
						childEntityAreaItem.setAreapid(childEntityArea.areapid);
						childEntityAreaItem.setArename(childEntityArea.arename);
						newAreaList.add(childEntityAreaItem);
					}
				}
				/*区集合添加完毕*/
				mAreaDatasMap.put(childEntityCity.arename, newAreaList);
			}
			/*城市集合添加完毕*/
			mCitisDatasMap.put(provice.arename, newCitysList);
		}

		// 默认显示的数据
		mProvince.setVisibleItems(5);
		mProviceAdapter = new AddressTextAdapter(context, newProvinceList, 0, maxsize,
				minsize);
		mProvince.setViewAdapter(mProviceAdapter);
		mProvince.setCurrentItem(0);
		// Only an item whose text is exactly "0" gets size 14; every other built item view gets
		// size 12.
		setTextviewSize("0", mProviceAdapter);

		mCity.setVisibleItems(5);
		mCityAdapter = new AddressTextAdapter(context,
				mCitisDatasMap.get(newProvinceList.get(0).getArename()), 0, maxsize, minsize);
		mCity.setViewAdapter(mCityAdapter);
		mCity.setCurrentItem(0);

		mArea.setVisibleItems(5);

		mAreaAdapter = new AddressTextAdapter(
				context,
				mAreaDatasMap.get(mCitisDatasMap.get(newProvinceList.get(0).getArename())
						.get(0).getArename()), 0, maxsize, minsize);
		mArea.setViewAdapter(mAreaAdapter);
		mArea.setCurrentItem(0);
	}

	private void initListener()
	{
		initScrllListener();
		initProviceChangeListener();
		initCityChangeListener();
		btnSure.setOnClickListener(this);
	}

	/**
	 * 为WheelView添加停止滑动事件
	 */
	private void initScrllListener()
	{
		mProvince.addScrollingListener(new OnWheelScrollListener()
		{
			public void onScrollingStarted(WheelView wheel)
			{
				proviceScrolling = true;
			}

			// When the drag settles, the cities are rebuilt for the final province, and then the
			// areas for the city now selected, normally index 0.
			public void onScrollingFinished(WheelView wheel)
			{
				proviceScrolling = false;
				// The two updates must run in this order, because updateArea looks up the city
				// through mCityAdapter, which updateCities has just replaced.
				updateCities(mCity,
						mCitisDatasMap.get(mProviceAdapter.getName(mProvince.getCurrentItem())));
				updateArea(mArea,
						mAreaDatasMap.get(mCityAdapter.getName(mCity.getCurrentItem())));
			}

		});

		mCity.addScrollingListener(new OnWheelScrollListener()
		{
			public void onScrollingStarted(WheelView wheel)
			{
				cityScrolling = true;
			}

			public void onScrollingFinished(WheelView wheel)
			{
				cityScrolling = false;
				updateArea(mArea,
						mAreaDatasMap.get(mCityAdapter.getName(mCity.getCurrentItem())));

			}
		});
	}

	/**
	 * 对省WheelView进行监听
	 */
	private void initProviceChangeListener()
	{
		mProvince.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{

				// This runs only during a user scroll, so the cities refresh as each province
				// passes by. onScrollingFinished then repeats the update for the final position.
				if (proviceScrolling)
				{
					/*更新城市*/
					updateCities(
							mCity,
							mCitisDatasMap
									.get(mProviceAdapter.getName(newValue)));

					// mCity was just reset to index 0, so the areas shown belong to the first city
					// of the new province.
					updateArea(mArea,
							mAreaDatasMap.get(mCityAdapter.getName(mCity.getCurrentItem())));
				}

			}

		});
	}

	/**
	 * 根据指定省所包含的城市列表更新城市WheelView
	 */
	private void updateCities(WheelView city, List<ItemBeanNew> cities)
	{

		// Passing a null list, for a name missing from the map, gives the adapter nothing to show;
		// the wheel always goes back to its first item.
		mCityAdapter = new AddressTextAdapter(context, cities, 0, maxsize, minsize);
		city.setViewAdapter(mCityAdapter);
		city.setCurrentItem(0);

	}

	/**
	 * 对市WheelView进行监听
	 */
	private void initCityChangeListener()
	{
		mCity.addChangingListener(new OnWheelChangedListener()
		{
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				if (cityScrolling)
				{
					// newValue indexes the current city adapter, so the area list follows the city
					// under the wheel while it scrolls.
					updateArea(mArea, mAreaDatasMap.get(mCityAdapter.getName(newValue)));
				}
			}

		});
	}

	/**
	 * The parameter named city receives the area wheel; the adapter is replaced and the selection
	 * goes back to the first area.
	 */
	private void updateArea(WheelView city, List<ItemBeanNew> areas)
	{
		mAreaAdapter = new AddressTextAdapter(context, areas, 0, maxsize, minsize);
		city.setViewAdapter(mAreaAdapter);
		city.setCurrentItem(0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_myinfo_cancel:
			dismiss();
			break;
		case R.id.btn_myinfo_sure:
			// The listener is called before dismiss, so it still sees the popup while it is
			// showing.
			getAddress();
			dismiss();
			break;
		}
	}

	/**
	 * 切换省市的时候动态设置字体大小
	 */
	public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter)
	{
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++)
		{
			// Every view the adapter returns is cast to TextView, so a view of another type would
			// throw ClassCastException.
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText))
			{
				textvew.setTextSize(14);
			}
			else
			{
				textvew.setTextSize(12);
			}
		}
	}

	/**
	 * 获取地址内容
	 */

	private void getAddress()
	{

		// A null province adapter means initData found no region data, so there is nothing to
		// report.
		if (mProviceAdapter == null)
		{
			return;
		}
		String name_province = mProviceAdapter.getName(mProvince.getCurrentItem());
		String name_city = mCityAdapter.getName(mCity.getCurrentItem());
		// When the chosen city has no areas, the area adapter is empty at index 0, and the values
		// returned depend on how AddressTextAdapter handles an empty list.
		String name_area = mAreaAdapter.getName(mArea.getCurrentItem());
		String id_province = mProviceAdapter.getId(mProvince.getCurrentItem());
		String id_city = mCityAdapter.getId(mCity.getCurrentItem());
		String id_area = mAreaAdapter.getId(mArea.getCurrentItem());

		// With no listener registered, confirming only closes the popup.
		if (onAddressCListener != null)
		{
			onAddressCListener.onClick(name_province,name_city,name_area,id_province,id_city,id_area);
		}
	}

}
