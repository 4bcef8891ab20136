/*
 * Holds a map of keys to values that is filled from an XML stream, a JSON object or another map,
 * and reads values back as typed values with defaults. Every key is upper-cased on both store and
 * lookup, so keys are case-insensitive. Nested JSON objects become nested BaseItems, and a
 * pipe-joined key walks down through them. Each typed getter goes through get(key), parses the
 * value's text when its stored type differs, and returns the default when the key is missing or
 * parsing fails.
 */
package com.lanrerix.platform.base.data;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Xml;

import com.lanrerix.platform.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 比类map多了一些转换成指定类型的方法<br>
 * 值转换只需要传入一个名称即可,不需要对返回类型转换
 */
public class BaseItem implements Serializable {

	private static final String		TAG					= "BaseItem";

	private static final long		serialVersionUID	= -4895681135228175505L;

	/**
	 * Keys here are always upper case because put is the only writer; values may be String,
	 * BaseItem, List or whatever a caller puts.
	 */
	private Map<String, Object>	items				= new HashMap<String, Object>();

	/** 无参数的建构函式 */
	public BaseItem() {

	}

	/** InputStream建构函式 */
	public BaseItem(InputStream xml) {

		// Each start tag stores its text under the tag name. An element with child tags has no text
		// of its own: nextText stops on its first child, and parsing goes on from there.
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(xml, "UTF-8");

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String nodeName = parser.getName();
					parser.getProperty(nodeName);
					try {
						// Repeated tag names overwrite one another, so the last occurrence wins,
						// and attributes are never stored.
						this.put(nodeName, parser.nextText());
					} catch (XmlPullParserException e) {
						// Resumes at the child START_TAG; continue skips parser.next() so that
						// child is handled on the next pass.
						eventType = parser.getEventType();
						continue;
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** 集合建构函式 */
	public BaseItem(HashMap<String, Object> items) {
		// Copies through put so keys are upper-cased; a null key would throw from toUpperCase.
		for (Map.Entry<String, Object> entry : items.entrySet()) {
			this.put(entry.getKey(), entry.getValue());
		}
	}

	/** JSONObject建构函式 */
	public BaseItem(JSONObject json) {
		if (json == null) {
			return;
		}

		Iterator<String> iterator = json.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			try {
				Object object = json.get(key);
				if (object != null) {
					if (object instanceof JSONObject) {
						this.put(key, new BaseItem((JSONObject) object));
					} else if (object instanceof JSONArray) {
						// Arrays become a List where JSONObject elements turn into BaseItems and
						// every other element, including a nested JSONArray, is kept as it is.
						List<Object> list = new ArrayList<Object>();
						JSONArray array = (JSONArray) object;
						for (int i = 0; i < array.length(); i++) {
							Object o = array.get(i);
							if (o instanceof JSONObject) {
								list.add(new BaseItem(array.getJSONObject(i)));
							} else {
								list.add(o);
							}
						}
						this.put(key, list);
					} else {
						// Scalars are stored as text, so a JSON number 5 becomes "5" and getInt
						// parses it back; JSONObject.NULL becomes "null".
						this.put(key, object.toString());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** 存入 */
	public void put(String key, Object value) {
		items.put(key.toUpperCase(), value);
	}

	/** 轉換 */
	@SuppressWarnings("unchecked")
	public <T> T get(String key, Class<T> clazz) {
		try {
			// clazz only fixes the generic return type; the cast is unchecked, so nothing is
			// converted here.
			return (T) get(key);
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
			return null;
		}
	}

	/**
	 * 找到元素集合數據
	 * 
	 */
	@SuppressWarnings("unchecked")
	public List<BaseItem> getItems(String key) {
		try {
			Object o = this.get(key);
			if (o != null) {
				// A single nested object is wrapped as a one-element list; an empty list, or one
				// whose first element is not a BaseItem, gives null.
				if (o instanceof BaseItem) {
					return Arrays.asList((BaseItem) o);
				} else if (o instanceof List<?>) {
					List<Object> list = (List<Object>) o;
					if (list.size() > 0 && list.get(0) instanceof BaseItem) {
						return (List<BaseItem>) o;
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}

		return null;
	}

	/**
	 * 轉換
	 * 
	 * Object key:項目名稱，可用|進行組合<br>
	 * 如： root|data|node_1|node_1_node_2
	 */
	public Object get(String key) {
		// 參數含|的特殊處理(即表示直接get一個連接在一起的key的方法)
		if (!TextUtils.isEmpty(key) && key.indexOf("|") > 0) {
			// For "root|data|node" the first part is looked up here and each later part descends
			// one level. indexOf > 0 means a key starting with "|" skips this path.
			String[] split = key.split("\\|");

			Object tempObj = null;
			int state = 0; // 0-尚未get 1-已get

			for (String str : split) {
				if (tempObj == null) {
					// 如果還未get到obj
					if (state == 0) {
						tempObj = get(str);
						state = 1;
					} else {
						break; // 已get但為空,停止繼續獲取
					}
				} else {
					// 已經到找到了 obj (不一定是BaseItem)
					if (tempObj != null && tempObj instanceof BaseItem) {
						// A part after a non-BaseItem value is ignored, so the last reachable
						// value is returned.
						tempObj = ((BaseItem) tempObj).get(str);
					}
				}
			}

			if (tempObj != null) {
				return tempObj;
			}
		}
		// Also reached when the path found nothing; then the whole pipe-joined string is looked up
		// as one key.
		return items.get(key.toUpperCase());
	}

	/**
	 * 取Base64解碼後的字符串
	 */
	public String getBase64(String key) {
		return getBase64(key, "");
	}

	/**
	 * 取Base64解碼後的字符串
	 */
	public String getBase64(String key, String def) {
		String str = def;
		try {
			Object obj = get(key);
			str = obj == null ? def : obj.toString();

			// A missing key returns def undecoded; if decoding throws, str still holds the raw
			// stored text and that is returned.
			if (obj != null) {
				byte[] strDecode = Base64.decode(str.toString(), Base64.DEFAULT);
				return new String(strDecode, "UTF-8");
			}
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}
		return str;
	}

	/**
	 * 取字符串
	 */
	public String getString(String key, String def) {
		String str = def;
		try {
			Object obj = get(key);
			str = obj == null ? def : obj.toString();
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}
		return str;
	}

	public String getString(String key) {
		return getString(key, "");
	}

	/**
	 * 取整数
	 */
	public int getInt(String key, int def) {
		int ret = def;
		try {
			Object obj = get(key);
			if (obj != null) {
				if (obj instanceof Integer) {
					ret = ((Integer) obj).intValue();
				} else {
					// Non-Integer values are parsed from their text, so "12.5" throws and def is
					// returned; getLong, getFloat and getDouble follow the same pattern.
					ret = Integer.valueOf(obj.toString());
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}

		return ret;
	}

	public int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * 取長整數
	 */
	public long getLong(String key, long def) {
		long ret = def;
		try {
			Object obj = get(key);
			if (obj != null) {
				if (obj instanceof Long) {
					ret = ((Long) obj).longValue();
				} else {
					ret = Long.valueOf(obj.toString());
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}

		return ret;
	}

	public long getLong(String key) {
		return getLong(key, 0);
	}

	/**
	 * 取浮點數
	 */
	public float getFloat(String key, float def) {
		float ret = def;
		try {
			Object obj = get(key);
			if (obj != null) {
				if (obj instanceof Float) {
					ret = ((Float) obj).floatValue();
				} else {
					ret = Float.valueOf(obj.toString());
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}

		return ret;
	}

	public float getFloat(String key) {
		return getFloat(key, 0);
	}

	/**
	 * 取雙精度浮點數
	 */
	public Double getDouble(String key, double def) {
		double ret = def;
		try {
			Object obj = get(key);
			if (obj != null) {
				if (obj instanceof Double) {
					ret = ((Double) obj).doubleValue();
				} else {
					ret = Double.valueOf(obj.toString());
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}

		return ret;
	}

	public Double getDouble(String key) {
		return getDouble(key, 0);
	}

	/**
	 * 取布林值
	 */
	public Boolean getBoolean(String key, boolean def) {
		boolean ret = def;
		try {
			Object obj = get(key);
			if (obj != null) {
				// Only the text "true" (any case) gives true; any other stored text, such as "1",
				// gives false rather than def.
				ret = Boolean.valueOf(obj.toString());
			}
		} catch (Exception e) {
			LogUtil.e(TAG, TAG, e);
		}

		return ret;
	}

	public Boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

}
