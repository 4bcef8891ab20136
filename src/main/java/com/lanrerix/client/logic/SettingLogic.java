/*
 * Fetches ad and info data from the server and keeps info pages in a local store. requestAd
 * reports the AdResult under code 1073741827. requestInfo saves the reply through the InfoDao
 * singleton as an InfoModel tagged with the requested type, then sends 1073741825. getInfo reads
 * the store back by that same type. Both callbacks act only on SUCCESS, so a failed request sends
 * no message.
 */
package com.lanrerix.client.logic;

import android.content.Context;

import com.lanrerix.client.logic.db.InfoDao;
import com.lanrerix.client.logic.i.ISettingLogic;
import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.InfoModel;
import com.lanrerix.platform.base.logic.BaseLogic;
import com.lanrerix.platform.net.base.TaskType.ResponseEvent;
import com.lanrerix.platform.request.IReturnCallback;
import com.lanrerix.platform.request.ad.RequestAd;
import com.lanrerix.platform.request.ad.data.AdItem;
import com.lanrerix.platform.request.ad.data.AdResult;
import com.lanrerix.platform.request.setting.RequestInfo;
import com.lanrerix.platform.request.setting.data.InfoResult;

import java.util.ArrayList;

public class SettingLogic extends BaseLogic implements ISettingLogic{
	
	public SettingLogic(Context context) {
		super(context);
	}

	@Override
	public void requestAd() {
		RequestAd request = new RequestAd(new IReturnCallback<AdResult>() {
			@Override
			public void onReturn(ResponseEvent event, AdResult result) {
				if (event == ResponseEvent.SUCCESS) {
					if (result.adList!=null) {
						ArrayList<AdModel> list= new ArrayList<AdModel>();
						for (AdItem item:result.adList) {
							AdModel model = new AdModel(item);
							list.add(model);
						}
					}
					// Sent on every SUCCESS, even when adList is null, and the raw AdResult is
					// what goes out.
					sendMessage(1073741827, result);
				}
			}
		});
		request.exec();
	}

	@Override
	public void requestInfo(final int type) {
		RequestInfo request = new RequestInfo(new IReturnCallback<InfoResult>() {
			
			@Override
			public void onReturn(ResponseEvent event, InfoResult result) {
				if (event == ResponseEvent.SUCCESS) {
					InfoModel model = new InfoModel(result);
					// The type comes from the captured argument, not from the reply, so the stored
					// row is keyed by what was asked for; getInfo(type) relies on this.
					model.type = type;
					InfoDao.getInstance(mcontext).insert(model);
					sendMessage(1073741825, result);
				}			
			}
		});
		request.type = type;
		// The version is always sent as "1.0", whatever value the caller might expect.
		request.version = "1.0";
		request.exec();
		
	}

	@Override
	public void checkUpdate(String version) {
		
	}

	@Override
	public InfoModel getInfo(int type) {
		return InfoDao.getInstance(mcontext).getInfo(type);
	}

}
