/*
 * Reads the device's contacts and call log on background threads into in-memory lists, indexes
 * contacts by first letter, and searches them by keypad digits, name or number. It also edits the
 * system call log and contacts, and sends callback and line requests. Results reach the UI as
 * numeric message codes through sendEmptyMesage/sendMessage, and the getters hand out the same
 * list objects that the workers clear and refill. setCurrentCall has to run before handleCallLog,
 * which writes that call into the system log.
 */
package com.lanrerix.client.logic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.Toast;

import com.lanrerix.client.common.ContactComparator;
import com.lanrerix.client.common.PinyinUtil;
import com.lanrerix.client.logic.i.IContactLogic;
import com.lanrerix.client.model.CallLogModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.model.NumberModel;
import com.lanrerix.platform.base.ExecutorFactory;
import com.lanrerix.platform.base.data.CommonResult;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.config.PlatformConfig;
import com.lanrerix.platform.net.base.TaskType;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.call.subCallback;
import com.lanrerix.platform.request.contact.RequestLine;
import com.lanrerix.platform.request.contact.data.LineItem;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ContactLogic extends BaseLogic implements IContactLogic{
	/**
	 * Indexed by digit, so digits 2 to 9 become regex classes of keypad letters; for example "23"
	 * becomes "[abc][def]" when searchContact builds its pattern.
	 */
	private static String[] KEY_STRS = new String[]{"", "", "[abc]", "[def]", "[ghi]", "[jkl]",
        "[mno]", "[pqrs]", "[tuv]", "[wxyz]"};

	/**
	 * Set before a load worker is queued and cleared at its end; isLoadContactRunning also reads
	 * this flag.
	 */
	private boolean FLAG_RUN_CONTACT;
	private boolean FLAG_RUN_CALLLOG;
	
	/**
	 * Maps each first letter to the index of the first contact with that letter in the sorted
	 * contactList, and is rebuilt after every load.
	 */
	private HashMap<String, Integer> letterMap = new HashMap<String, Integer>();
	/**
	 * Never reset, so the every-200 progress message counts across all loads, not per load.
	 */
	public int count = 0;
	// 联系人数据源
	private ArrayList<ContactModel> contactList = new ArrayList<ContactModel>();
	private ArrayList<CallLogModel> callLogList = new ArrayList<CallLogModel>();
	/**
	 * Holds the last search result, so searchContact with isClear false narrows the previous match
	 * instead of starting from all contacts.
	 */
	private ArrayList<ContactModel> searchList = new ArrayList<ContactModel>();

	private subCallback callbackRequest;
	/**
	 * The outgoing call recorded by setCurrentCall; handleCallLog consumes it and sets it back to
	 * null.
	 */
	private CallLogModel currentCall;

	public ContactLogic(Context context) {
		super(context);
	}

	@Override
	public void loadContact() {
		// The worker clears this flag when it finishes, so a load already in progress is not
		// started again.
		if (FLAG_RUN_CONTACT) {
			return;
		}
		FLAG_RUN_CONTACT = true;
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				// The shared list is emptied before the query, so getContactList shows a partly
				// filled list while a load runs.
				contactList.clear();
				ContentResolver resolver = mcontext.getContentResolver();
				// 查询出所有联系人，获取id,name和has_phone_number三个字段
				Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] {
						"_id", "display_name", "has_phone_number" }, null, null,
						"display_name COLLATE LOCALIZED ASC");
				String number = "";
				if (cursor != null) {
					while (cursor.moveToNext()) {
						// A progress message goes out whenever count is a multiple of 200. Because
						// a skipped nameless row does not advance count, the same value can send
						// it more than once.
						if (count % 200 == 0) {
							sendEmptyMesage(536870923);
						}
						ContactModel contactModel = new ContactModel();
						// 获取联系人id
						long contactid = cursor.getLong(0);
						contactModel.setId(contactid);
						// 获取联系人姓名
						String name = cursor.getString(1);
						// Rows without a display name are dropped and not counted, so every name
						// in contactList is non-null.
						if (name == null) {
							continue;
						}
						contactModel.setName(name);
						String jianpin = PinyinUtil.getInstance(mcontext)
								.getJianPin(name);
						String pinyin = PinyinUtil.getInstance(mcontext)
								.getPinyin(name);
						contactModel.setJianpin(jianpin);
						contactModel.setPinyin(pinyin);
						String firstLetter = "";
						if(jianpin.length() > 0){
							firstLetter = jianpin.substring(0, 1);
						}
						// Only an uppercase A-Z first character is kept, and anything else,
						// including an empty jianpin, is grouped under "#".
						if(!firstLetter.matches("[A-Z]")){
							firstLetter = "#";
						}
						// 设置首字母
						contactModel.setFirstLetter(firstLetter);
						// 判断此联系人有没有号码
						int isPhone = cursor.getInt(2);
						// The phone table is queried once per contact, and only for contacts
						// flagged as having a number.
						if (isPhone > 0) {
							ArrayList<NumberModel> numberlist = new ArrayList<NumberModel>();
							Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,
									new String[] { Phone.NUMBER, Phone.TYPE }, Phone.CONTACT_ID + " = ?",
									new String[] { String.valueOf(contactid) }, null);
							if (phoneCursor != null) {
								while (phoneCursor.moveToNext()) {
									NumberModel numberModel = new NumberModel();
									number = phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER));
									// Stored numbers go through the same formatter as call-log
									// numbers, so the number searches compare like with like.
									numberModel.number = PhoneUtil.formatPhonenumber(number);
									int type = phoneCursor.getInt(phoneCursor.getColumnIndex(Phone.TYPE));
									numberModel.type = type;
									numberlist.add(numberModel);
								}
								contactModel.setPhoneList(numberlist);
								phoneCursor.close();
							}
						}
						contactList.add(contactModel);
						count++;
					}
					cursor.close();
				}
				// If sorting fails, the list keeps the query's name order, and letterMap is built
				// on that order.
				try {
					Collections.sort(contactList, new ContactComparator());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The list-ready message is sent before letterMap is rebuilt; the index message
				// follows only for a non-empty list.
				sendEmptyMesage(536870913);
				int size = contactList.size();
				letterMap.clear();
				if (size > 0) {
					String currentStr = "";
					// Only the first index per letter is kept; for sorted letters A, A, B the map
					// becomes A→0 and B→2.
					for (int i = 0; i < size; i++) {
						currentStr = contactList.get(i).getFirstLetter();
						if (!letterMap.containsKey(currentStr)) {
							letterMap.put(currentStr, i);
						}
					}
					sendEmptyMesage(536870915);
				}
				FLAG_RUN_CONTACT = false;
			}
		});
	}

	@Override
	public ArrayList<ContactModel> getContactList() {
		return contactList;
	}

	@Override
	public HashMap<String, Integer> getLetterMap() {
		return letterMap;
	}

	@Override
	public void loadCallLog() {
		if (FLAG_RUN_CALLLOG) {
			return;
		}
		FLAG_RUN_CALLLOG = true;
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				// Cleared before the query, so readers see an empty list until the worker refills
				// it.
				callLogList.clear();
				ContentResolver resolver = mcontext.getContentResolver();
				Cursor cursor = null;
				if (resolver != null) {
					try {
						cursor = resolver.query(CallLog.Calls.CONTENT_URI,
								new String[] { "_id", "number", "name", "type", "duration", "date" }, null, null,
								"date COLLATE LOCALIZED DESC");
						// moveToFirst is false for an empty log, which adds no rows but still
						// sends the done message.
						if (cursor != null && cursor.moveToFirst()) {
							CallLogModel calllog = null;
							do {
								calllog = new CallLogModel();
								calllog.setId(cursor.getLong(0)); // 获取通话日志ID
								calllog.setNumber(PhoneUtil.formatPhonenumber(cursor.getString(1))); // 获取通话记录中的电话号码
								calllog.setName(cursor.getString(2)); // 获取通话记录中的联系人姓名
								calllog.setType(cursor.getInt(3)); // 某次通话的类型（以未接/已接/拨出来区分）
								calllog.setDuration(cursor.getLong(4)); // 通话时长
								calllog.setDate(cursor.getLong(5)); // 获取通话时间
								// Entries whose trimmed number has two or fewer characters are
								// left out; for example "12" is dropped and "123" is kept.
								if (calllog.getNumber() != null && calllog.getNumber().trim().toString().length() > 2) {
									callLogList.add(calllog);
								}
							} while (cursor.moveToNext());
						}
						// This message is sent only when the query completes; if an exception is
						// thrown it is not sent.
						sendEmptyMesage(536870916);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
				FLAG_RUN_CALLLOG = false;
			}
		});
	}

	@Override
	public ArrayList<CallLogModel> getCallLogList() {
		return callLogList;
	}

	@Override
	public ArrayList<CallLogModel> getCallLogByName(String name) {
		ArrayList<CallLogModel> list = new ArrayList<CallLogModel>();
		if (callLogList == null || callLogList.size() <= 0) {
			return list;
		}
		for (int i = 0; i < callLogList.size(); i++) {
			// The match ignores case. Entries with a null name never match, and name itself must
			// be non-null.
			if (name.equalsIgnoreCase(callLogList.get(i).getName())) {
				list.add(callLogList.get(i));
			}
		}
		return list;
	}

	@Override
	public ArrayList<CallLogModel> getCallLogByNumber(String number) {
		ArrayList<CallLogModel> list = new ArrayList<CallLogModel>();
		for (CallLogModel callLogModel : callLogList) {
			// This is an exact, case-insensitive match against formatted numbers, so callers need
			// to pass a number in the same format.
			if (number.equalsIgnoreCase(callLogModel.getNumber())) {
				list.add(callLogModel);
			}
		}
		return list;
	}

	@Override
	public ArrayList<ContactModel> searchContact(String textToSearch, boolean isClear) {
		ArrayList<ContactModel> allContact = new ArrayList<>();
		// isClear true searches all contacts; false filters the last result further, as when the
		// user types one more character.
		if(isClear){
			allContact.addAll(contactList);
		}else{
			allContact.addAll(searchList);
		}
		
		// An empty source returns a new empty list and leaves searchList as it was.
		if(allContact.isEmpty()){
			return allContact;
		}
		// The returned list is searchList itself, so a list returned by an earlier call changes
		// here too.
		searchList.clear();
		// Text that starts with 0 or 1 is treated as a phone number, and the pinyin match is
		// skipped.
		if (!textToSearch.startsWith("0") && !textToSearch.startsWith("1")) {
			/**
			 * 中文联系人
			 */
			StringBuffer tsText = new StringBuffer();
	        int len = textToSearch.length();
	        for (int i = 0; i < len; i++) {
	            char c = textToSearch.charAt(i);
	            if (c >= '0' && c <= '9') {
	                // Each digit becomes its keypad class and other characters are kept; for
	                // example "64a" becomes "[mno][ghi]a".
	                tsText.append(KEY_STRS[c - '0']);
	            } else {
	                tsText.append(c);
	            }
	        }					
			for (ContactModel model : allContact) {
				boolean matches = false;
				matches = PinyinUtil.getInstance(mcontext).contains(new String(tsText).toString(), model);
				if (matches) {
					searchList.add(model);
				}
			}
		}
		// A second pass adds the contacts not matched yet whose name contains the raw text, or
		// else whose first number containing it is stored with setFullnumber.
		for (ContactModel model : allContact) {
			if (searchList != null && !searchList.contains(model)) {
				ArrayList<NumberModel> phoneList = model.getPhoneList();
				if (model.getName() == null || !model.getName().contains(textToSearch)) {
					if (phoneList == null) {
						continue;
					}
					for (NumberModel number : phoneList) {
						if (number.number == null) {
							continue;
						}
						boolean contains = number.number.contains(textToSearch);
						if (contains) {
							model.setFullnumber(number.number);
							searchList.add(model);
							break;
						}
					}
				} else {
					searchList.add(model);
				}
			}
		}
		return searchList;
	}

	@Override
	public void delCallLogByNumber(final String number) {
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				// Rows are deleted by exact number, and the change message is sent only for a
				// non-empty number.
				mcontext.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number=?", new String[] { number });
				if (!StringUtil.isNullOrEmpty(number)) {
					sendEmptyMesage(268435475);
				}
				// loadCallLog is called from this worker; if a load is already running it returns
				// at once and does not reload.
				loadCallLog();
			}
		});
	}

	@Override
	public void delCallLogByName(final String name) {
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				ContentResolver resolver = mcontext.getContentResolver();
				Uri uri = CallLog.Calls.CONTENT_URI;
				String[] args = new String[] { name };
				// Rows are matched on the cached name stored in the log, not on contactList, and
				// the change message is always sent.
				resolver.delete(uri, CallLog.Calls.CACHED_NAME + "=?", args);
				sendEmptyMesage(268435475);
				loadCallLog();
			}
		});
	}

	@Override
	public ContactModel getContactModel(CallLogModel callLog) {
		ContactModel contactModel = null;
		Iterator<ContactModel> iter = contactList.iterator();
		while (iter.hasNext()) {
			contactModel = iter.next();
			// Names in contactList are never null, so equals is safe to call here. When no name
			// matches, a new model that carries only the call's number as callNo is returned.
			if (contactModel.getName().equals(callLog.getName())) {
				break;
			} else {
				contactModel = null;
			}
		}
		if (contactModel == null) {
			contactModel = new ContactModel();
			contactModel.setCallNo(callLog.getNumber());
		}
		return contactModel;
	}

	@Override
	public void handleCallLog() {
		ExecutorFactory.executeThread(new Runnable() {
			@Override
			public void run() {
				if (currentCall != null) {
					ContentValues values = new ContentValues();
					if (!StringUtil.isNullOrEmpty(currentCall.getName())) {
						values.put(CallLog.Calls.CACHED_NAME, currentCall.getName());
					}
					values.put(CallLog.Calls.NUMBER, currentCall.getNumber());
					values.put(CallLog.Calls.DATE, currentCall.getDate());
					// The model's duration is divided by 1000 before it is stored; for example
					// 65000 is written as 65.
					values.put(CallLog.Calls.DURATION, currentCall.getDuration() / 1000L);
					if (currentCall != null) {
						values.put(CallLog.Calls.TYPE, currentCall.getType());
					}
					// NEW is set to 0, so the inserted entry is not marked as a new call.
					values.put(CallLog.Calls.NEW, 0);
					// currentCall is cleared before the insert, so a repeated handleCallLog does
					// nothing until setCurrentCall runs again.
					currentCall = null;
					mcontext.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
					delCallLogByNumber("");
					loadCallLog();
				}
			}
		});
	}

	@Override
	public void submitCallback(String callno) {
		// The request is kept so that cancelCallback can cancel it. A new submit replaces the
		// reference, and only the latest request can then be cancelled. Success sends 268435473
		// with the result data; error sends 268435474.
		callbackRequest = new subCallback(new IReturnCallback<CommonResult>() {

			@Override
			public void onReturn(TaskType.ResponseEvent event, CommonResult data) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(268435473, data);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(268435474);
				}
			}
		});
		callbackRequest.token = PlatformConfig.getString("token");
		callbackRequest.phone = PlatformConfig.getString("user_phoneno");
		callbackRequest.callNumber = callno;
		String flag = "";
		// The hide flag chooses which prefix is stored; a non-empty prefix is placed before the
		// number, for example prefix "9" with "123" gives "9123".
		if (PlatformConfig.getBoolean("flag_hide_call_number")) {
			flag = PlatformConfig.getString("user_hidecallprex");
		} else {
			flag = PlatformConfig.getString("user_showcallprex");
		}
		if (!StringUtil.isNullOrEmpty(flag)) {
			callbackRequest.callNumber = flag + callno;
		}
		callbackRequest.exec();
	}

	@Override
	public void cancelCallback() {
		if (callbackRequest != null) {
			callbackRequest.cancel();
		}
	}

	@Override
	public CallLogModel getCurrentCall() {
		return currentCall;
	}

	@Override
	public void setCurrentCall(String callno, String showname) {
		currentCall = null;
		currentCall = new CallLogModel();
		currentCall.setNumber(callno);
		currentCall.setName(showname);
		// Only number, name and OUTGOING type are set here; date and duration stay at the model's
		// defaults unless set before handleCallLog.
		currentCall.setType(CallLog.Calls.OUTGOING_TYPE);
	}
	
	@Override
	public boolean isLoadContactRunning() {
		return FLAG_RUN_CONTACT;
	}

	@Override
	public void addLeHuiTongLine(final Context mcontext,final String number, final String name) {
		ExecutorFactory.executeThread(new Runnable() {

			@Override
			public void run() {
					ContactsManager manager = new ContactsManager(mcontext.getContentResolver());
					if (number != null && number.length() > 0) {
						// An existing contact with this name is deleted and then re-added with the
						// new number, so the call replaces it rather than adding a second number.
						// Nothing happens for a null or empty number.
						Contact contact = manager.searchContact(name);
						if (contact.getNumber() == null) {
							contact = new Contact();
							contact.setName(name);
							contact.setNumber(number);
							manager.addContact(contact);
						} else {
							manager.deleteContact(contact);
							contact = new Contact();
							contact.setName(name);
							contact.setNumber(number);
							manager.addContact(contact);
						}
					}
			
			}
		});
	}

	@Override
	public void addPlatformLine(final Context context, final ArrayList<String> numberlist,final String name) {
		ExecutorFactory.executeThread(new Runnable(){

			@Override
			public void run() {
				try{
					ContactsManager manager = new ContactsManager(mcontext.getContentResolver());
					if ( numberlist != null &&numberlist.size() > 0) {
						// The same replace-by-name step as addLeHuiTongLine, except that every
						// number in the list goes to the new contact.
						Contact contact = manager.searchContact(name);
						if (contact.getNumber() == null) {
							contact = new Contact();
							contact.setName(name);
							manager.addContact1(contact, numberlist);
						} else {
							manager.deleteContact(contact);
							contact = new Contact();
							contact.setName(name);
							manager.addContact1(contact, numberlist);
						}
					}
					
				}catch(Exception e){
					// A Toast has to be shown from a thread with a Looper, so the failure notice
					// is posted to the main thread.
					new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(mcontext, "修改通讯录失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		
		});
	}

	@Override
	public void PostLine() {
		// Success sends 268435534 with the LineItem; error sends 268435535.
		RequestLine request = new RequestLine(new IReturnCallback<LineItem>() {
			@Override
			public void onReturn(TaskType.ResponseEvent event, LineItem data) {
				if (event == TaskType.ResponseEvent.SUCCESS) {
					sendMessage(268435534, data);
				} else if (event == TaskType.ResponseEvent.ERROR) {
					sendEmptyMesage(268435535);
				}
			}
		});
		request.exec();
	}
}
