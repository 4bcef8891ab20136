package com.lanrerix.client.common;

import com.lanrerix.client.model.ContactModel;

import java.util.Comparator;

/**
 * 联系人排序:按首字母A-Z,"#"排最后;同字母按拼音
 */
public class ContactComparator implements Comparator<ContactModel> {

	@Override
	public int compare(ContactModel a, ContactModel b) {
		String la = a.getFirstLetter();
		String lb = b.getFirstLetter();
		boolean otherA = "#".equals(la);
		boolean otherB = "#".equals(lb);
		if (otherA != otherB) {
			return otherA ? 1 : -1;
		}
		int c = la.compareTo(lb);
		if (c != 0) {
			return c;
		}
		String pa = a.getPinyin() == null ? "" : a.getPinyin();
		String pb = b.getPinyin() == null ? "" : b.getPinyin();
		return pa.compareTo(pb);
	}
}
