/*
 * Builds the overlay shown during a call. It reads a contact and a list of call ads handed over
 * through PassValueUtil, then fills in the number, name and ad pager and lets the user toggle
 * speaker and mute. Its own Handler, which PopManager registers with MessageCenter, reacts to call
 * events: an off-hook message marks the call as connected, and each call-duration message hides
 * the progress bar and adds one second to the shown time. setupView runs only when a contact was
 * passed.
 */
package com.lanrerix.client.component.pop;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.client.model.AdModel;
import com.lanrerix.client.model.ContactModel;
import com.lanrerix.client.ui.adapter.CallAdAdapter;
import com.lanrerix.platform.request.ad.data.CallAdItem;
import com.lanrerix.platform.utils.ContactUtil;
import com.lanrerix.platform.utils.DateUtil;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.PassValueUtil;
import com.lanrerix.platform.utils.PhoneUtil;
import com.lanrerix.platform.utils.StringUtil;
import com.lanrerix.shop5_sm8834_2.R;

import java.util.ArrayList;

/**
 * 正在通话中视图
 */
public class InCallView extends LinearLayout implements OnClickListener {

	private Context mContext;

	private ImageButton ib_close, ib_speaker, ib_micro;
	private TextView tv_number, tv_name, tv_state, tv_location;
	private View ll_endcall;

	private ViewPager adPager;
	private CallAdAdapter adapter;
	private ArrayList<AdModel> array = new ArrayList<AdModel>();
	private ArrayList<CallAdItem> ads = new ArrayList<CallAdItem>();

	private ProgressBar proBar;
	private String callNumber;
	private ContactModel contact;
	AudioManager am;
	private long callTime;
	private boolean isGetThrough = false;

	public InCallView(Context context) {
		super(context);
		mContext = context;
		am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		inflate(context, R.layout.activity_sipcall, this);
		// The contact must be stored under "call_contact" before construction; without it
		// setupView is skipped and every view field stays null.
		contact = (ContactModel) PassValueUtil.getValue("call_contact");
		if (contact != null) {
			callNumber = contact.getCallNo();
			setupView();
		}
	}

	private void setupView() {
		tv_number = (TextView) findViewById(R.id.text_call_number);
		tv_name = (TextView) findViewById(R.id.text_call_name);
		tv_state = (TextView) findViewById(R.id.text_call_state);
		tv_location = (TextView) findViewById(R.id.text_call_location);
		ll_endcall = findViewById(R.id.btn_endcall);
		ib_close = (ImageButton) findViewById(R.id.img_call_contact);
		ib_close.setBackgroundResource(R.drawable.call_yingcang_selector);
		ib_speaker = (ImageButton) findViewById(R.id.img_call_speaker);
		ib_micro = (ImageButton) findViewById(R.id.img_call_mute);
		ib_speaker.setOnClickListener(this);
		ib_micro.setOnClickListener(this);

		findViewById(R.id.call_keyboard).setVisibility(View.GONE);
		((TextView) findViewById(R.id.call_contact)).setText(R.string.yingcang);
		adPager = (ViewPager) findViewById(R.id.call_ad_pager);

		proBar = (ProgressBar) findViewById(R.id.current_call_state_pro);
		tv_state.setText(R.string.callback_success);

		// The end-call bar height is 14/95 of the screen width less 40dp. For example, 1080px wide
		// at 3x density gives (1080 - 120) * 14 / 95 = 141px after integer division.
		int width = DensityUtil.getDisplayWidth(mContext);
		int px = DensityUtil.dip2px(mContext, 40);
		LinearLayout.LayoutParams params = (LayoutParams) ll_endcall.getLayoutParams();
		params.height = (width - px) * 14 / 95;
		ll_endcall.setLayoutParams(params);

		if (!StringUtil.isNullOrEmpty(callNumber)) {
			tv_number.setText(callNumber);
		}
		if (!StringUtil.isNullOrEmpty(contact.getName())) {
			tv_name.setText(contact.getName());
		}
		// The ad list comes from PassValueUtil under "callads" and replaces the empty list the
		// field started with; the cast is unchecked.
		ads = (ArrayList<CallAdItem>) PassValueUtil.getValue("callads");
		adapter = new CallAdAdapter(mContext, ads);
		adPager.setAdapter(adapter);

		// When the passed contact has no name, the shown name comes from a device-contacts lookup
		// by number; this overrides any name set a few lines above.
		String name = callNumber;
		if (StringUtil.isNullOrEmpty(contact.getName())) {
			name = ContactUtil.getContactName(mContext, callNumber);
		} else {
			name = contact.getName();
		}
		tv_name.setText(name);

	}

	public View getEndView() {
		return ll_endcall;
	}

	public View getCloseView() {
		return ib_close;
	}

	public boolean getThrough() {
		return isGetThrough;
	}

	/**
	 * Overrides View.getHandler so callers get this view's own message handler rather than the one
	 * of the attached window; PopManager registers it with MessageCenter.
	 */
	@Override
	public Handler getHandler() {
		return mHandler;
	}

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the view.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// AutoAnswerReceiver sends this code on off-hook; it only records the connection,
			// which getThrough reports.
			case 536870918:// 接通电话
				isGetThrough = true;
				break;
			// Each message counts as one more second, so after three messages callTime is 3000 ms.
			case 805306370:// 通话时长改变
				proBar.setVisibility(View.GONE);
				callTime += 1000L;
				updateCallTime();
				break;

			}
		};
	};

	private void updateCallTime() {
		tv_state.setText(DateUtil.formatRemainTime(callTime));
	}

	/**
	 * 设置静音
	 */
	private void toggleMicro() {
		// Flips mute through PhoneUtil, then reads the real state back from AudioManager, so the
		// button matches the system instead of assuming the toggle worked.
		PhoneUtil.callMuteSwitch(mContext);
		ib_micro.setSelected(am.isMicrophoneMute());
	}

	/**
	 * 设置扬声器
	 */
	private void toggleSpeaker() {
		// Same read-back pattern as toggleMicro, using the speakerphone state.
		PhoneUtil.callSpeakerSwitch(mContext);
		ib_speaker.setSelected(am.isSpeakerphoneOn());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_call_speaker:
			toggleSpeaker();
			break;
		case R.id.img_call_mute:
			toggleMicro();
			break;
		default:
			break;
		}
	}
}
