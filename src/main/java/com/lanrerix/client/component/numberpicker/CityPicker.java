package com.lanrerix.client.component.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanrerix.shop5_sm8834_2.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

/**
 * 省、市、区三级联动选择。数据在raw/city_framework.txt,每行"省|市:区,区|市:区,区"。
 * 换省时市和区回到第一项,换市时区回到第一项。
 */
public class CityPicker extends LinearLayout {
	/** 省 -> (市 -> 区) */
	private final Map<String, Map<String, String[]>> data = new LinkedHashMap<String, Map<String, String[]>>();
	private final WheelVerticalView provinceWheel, cityWheel, areaWheel;
	private String[] provinces, cities, areas;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		load();
		provinceWheel = addWheel();
		cityWheel = addWheel();
		areaWheel = addWheel();
		provinces = data.keySet().toArray(new String[0]);
		provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(context, provinces));
		updateCities();
		provinceWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		cityWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				updateAreas();
			}
		});
	}

	private WheelVerticalView addWheel() {
		WheelVerticalView wheel = new WheelVerticalView(getContext());
		wheel.setVisibleItems(5);
		addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		return wheel;
	}

	private void load() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getResources().openRawResource(R.raw.city_framework), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\|");
				if (parts.length < 2) {
					continue;
				}
				Map<String, String[]> cityMap = new LinkedHashMap<String, String[]>();
				for (int i = 1; i < parts.length; i++) {
					String[] cityAreas = parts[i].split(":");
					cityMap.put(cityAreas[0], cityAreas[1].split(","));
				}
				data.put(parts[0], cityMap);
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateCities() {
		cities = data.get(provinces[provinceWheel.getCurrentItem()]).keySet().toArray(new String[0]);
		cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), cities));
		cityWheel.setCurrentItem(0);
		updateAreas();
	}

	private void updateAreas() {
		areas = data.get(provinces[provinceWheel.getCurrentItem()]).get(cities[cityWheel.getCurrentItem()]);
		areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), areas));
		areaWheel.setCurrentItem(0);
	}

	/** 选中的"省-市-区" */
	public String getCity_string() {
		return provinces[provinceWheel.getCurrentItem()] + "-" + cities[cityWheel.getCurrentItem()] + "-"
				+ areas[areaWheel.getCurrentItem()];
	}
}
