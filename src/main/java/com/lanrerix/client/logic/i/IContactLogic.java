package com.lanrerix.client.logic.i;

import android.content.Context;

import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.platform.base.logic.IBaseLogic;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人、通话记录与回拨
 */
public interface IContactLogic extends IBaseLogic {
	void loadContact();
	ArrayList<ContactModel> getContactList();
	HashMap<String, Integer> getLetterMap();
	void loadCallLog();
	ArrayList<CallLogModel> getCallLogList();
	ArrayList<CallLogModel> getCallLogByName(String name);
	ArrayList<CallLogModel> getCallLogByNumber(String number);
	ArrayList<ContactModel> searchContact(String textToSearch, boolean isClear);
	void delCallLogByNumber(String number);
	void delCallLogByName(String name);
	ContactModel getContactModel(CallLogModel callLog);
	void handleCallLog();
	void submitCallback(String callno);
	void cancelCallback();
	CallLogModel getCurrentCall();
	void setCurrentCall(String callno, String showname);
	boolean isLoadContactRunning();
	void addLeHuiTongLine(Context context, String number, String name);
	void addPlatformLine(Context context, ArrayList<String> numberlist, String name);
	void PostLine();
}
