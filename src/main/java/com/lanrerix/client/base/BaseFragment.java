package com.lanrerix.client.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lanrerix.platform.base.MessageCenter;

/**
 * Fragment基类:存活期间把自己的Handler登记到消息中心,逻辑层的编号消息交给handleStateMessage
 */
public class BaseFragment extends Fragment {

	/** 日志标签:子类的类名 */
	protected final String TAG = getClass().getSimpleName();

	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLogics();
		MessageCenter.getInstance().addHandler(getHandler());
	}

	@Override
	public void onDestroy() {
		MessageCenter.getInstance().removeHandler(getHandler());
		super.onDestroy();
	}

	protected void initLogics() {
	}

	protected void handleStateMessage(Message msg) {
	}

	protected Handler getHandler() {
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (getActivity() != null) {
						handleStateMessage(msg);
					}
				}
			};
		}
		return mHandler;
	}

	protected void showToast(String text) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showToast(int resId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
		}
	}

	protected Dialog showProgressDialog(int resId) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setMessage(getString(resId));
		dialog.show();
		return dialog;
	}

	protected void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
