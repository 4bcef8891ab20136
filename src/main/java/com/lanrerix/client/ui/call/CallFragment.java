/*
 * Hosts the dial pad and the contact list as two child fragments that share one container,
 * switched by two radio buttons. Both fragments are created once in onCreate, added together on
 * the first switch and afterwards only hidden or shown, so each keeps its state while hidden.
 * currentFragment records which one is visible; the public toggle methods act only while the
 * keypad is showing. The two header buttons open other screens.
 */
package com.lanrerix.client.ui.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrerix.client.base.BaseFragment;
import com.lanrerix.client.ui.contact.ContactFragment;
import com.lanrerix.client.ui.keyboard.KeyboardFragment;
import com.lanrerix.client.ui.membership.money.ChongzhiListActivity;
import com.lanrerix.client.ui.membership.money.YueActivity;
import com.lanrerix.shop5_sm8834_2.R;

public class CallFragment extends BaseFragment implements OnClickListener {

	private RadioGroup radioGroup;
	private RadioButton rb1, rb2;
	private KeyboardFragment fg_keyboard;
	private ContactFragment fg_contact;
	/**
	 * The fragment now visible; null until the first showFragment call, which is the signal to add
	 * both children.
	 */
	private Fragment currentFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both children are made here, before any view exists, so showFragment can add them
		// together on its first call.
		fg_keyboard = new KeyboardFragment();
		fg_contact = new ContactFragment();
	}

	@Override
	protected void handleStateMessage(Message msg) {
		super.handleStateMessage(msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_call, null);
		radioGroup = (RadioGroup) root.findViewById(R.id.rg_call);
		rb1 = (RadioButton) root.findViewById(R.id.rb1);
		rb1.setOnClickListener(this);
		rb2 = (RadioButton) root.findViewById(R.id.rb2);
		rb2.setOnClickListener(this);
		root.findViewById(R.id.left).setOnClickListener(this);
		root.findViewById(R.id.right).setOnClickListener(this);
		root.findViewById(R.id.right).setVisibility(View.VISIBLE);
		radioGroup.setBackgroundResource(R.drawable.head_address_n);
		// The keypad is the page shown first.
		showFragment(fg_keyboard);
		return root;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb1:
			radioGroup.setBackgroundResource(R.drawable.head_address_n);
			showFragment(fg_keyboard);
			// showFragment has just made the keypad current, so tapping rb1 always forwards the
			// toggle, even when the keypad was already showing.
			toggleKeyboardExtra();
			break;
		case R.id.rb2:
			radioGroup.setBackgroundResource(R.drawable.head_address_h);
			showFragment(fg_contact);
			break;
		case R.id.left:
			startActivity(new Intent(getActivity(), YueActivity.class));
			break;
		case R.id.right:
			startActivity(new Intent(getActivity(), ChongzhiListActivity.class));
			break;
		default:
			break;
		}

	}

	private void showFragment(Fragment fragment) {
		// Selecting the page already shown does nothing, so repeated taps start no transactions.
		if (currentFragment == fragment) {
			return;
		}
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		if (currentFragment == null) {
			// Both fragments are added whatever page is requested, then both are hidden, so only
			// the requested one ends up visible.
			transaction.add(R.id.fl_container, fg_keyboard).add(
					R.id.fl_container, fg_contact);
			transaction.hide(fg_keyboard).hide(fg_contact);
			// commitAllowingStateLoss lets the switch go ahead even after the host's state has
			// been saved, at the cost of the switch being lost if the host is later restored.
			transaction.show(fragment).commitAllowingStateLoss();
		} else {
			transaction.hide(currentFragment).show(fragment)
					.commitAllowingStateLoss();
		}
		currentFragment = fragment;
	}

	/**
	 * Forwards only while the keypad is current, so the call is ignored while contacts are shown.
	 */
	public void toggleKeyboardExtra() {
		if (currentFragment == fg_keyboard) {
			fg_keyboard.toggleKeyboardExtra();
		}
	}

	public void toggleKeyboard() {
		if (currentFragment == fg_keyboard) {
			fg_keyboard.toggleKeyboard();
		}
	}
}
