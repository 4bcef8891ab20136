/*
 * Holds one address-book contact: its id, its name, all of its numbers as NumberModel entries, the
 * number chosen to dial, and pinyin, short-pinyin and first-letter keys, with a flag for whether a
 * letter header is shown. Apart from getFullNumber, every method is a plain accessor for one
 * field.
 */
package com.lanrerix.client.model;

import java.util.ArrayList;

/**
 * 通讯录 联系人Model
 */
public class ContactModel {

    private String fullnumber;
	private long id;
	private String name;
	private ArrayList<NumberModel> phoneList; // 存储多个号码
	private String callNo; // 选择拨打的号码
	private String pinyin; // 拼音
	private String jianpin; // 简拼
	/**
	 * Both start unset, a null letter and no header, until their setters are called.
	 */
	private String firstLetter = null; // A,B,C....Z,#号排序
	private boolean showLetter = false; // 是否显示字母

    public String getFullnumber() {
        return fullnumber;
    }

    public void setFullnumber(String fullnumber) {
        this.fullnumber = fullnumber;
    }

    public void setId(long id) {
		this.id = id;
	}

	public long getId() {
		return this.id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setPhoneList(ArrayList<NumberModel> phoneList) {
		this.phoneList = phoneList;
	}

	public ArrayList<NumberModel> getPhoneList() {
		return this.phoneList;
	}

	public void setCallNo(String callNo) {
		this.callNo = callNo;
	}

	public String getCallNo() {
		return this.callNo;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPinyin() {
		return this.pinyin;
	}

	public void setJianpin(String jianpin) {
		this.jianpin = jianpin;
	}

	public String getJianpin() {
		return this.jianpin;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getFirstLetter() {
		return this.firstLetter;
	}

	public void setShowLetter(boolean showLetter) {
		this.showLetter = showLetter;
	}

	public boolean getShowLetter() {
		return showLetter;
	}

	/**
	 * 获取联系人的全号码
	 * 
	 * @return 包含所给号码片段的第一个号码，没有则为 null
	 */
	public String getFullNumber(String noAlpha) {
		// Scans in list order and returns the first number that contains the fragment; with
		// numbers 13800001111 and 02155550000, fragment 0000 returns 13800001111. A null list,
		// entries whose number is null, or no match lead to null.
		if (phoneList != null) {
			for (NumberModel number : phoneList) {
				if (null != number.number && number.number.contains(noAlpha)) {
					return number.number;
				}
			}
		}
		return null;
	}
}
