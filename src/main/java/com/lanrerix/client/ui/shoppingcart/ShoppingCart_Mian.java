/*
 * Hosts ShoppingCartFragment as a full screen: it sets the main_exchangefragment layout and puts a
 * new fragment into fl_exchange in one committed transaction.
 */
package com.lanrerix.client.ui.shoppingcart;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanrerix.shop5_sm8834_2.R;

/**购物车*/
public class ShoppingCart_Mian extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_exchangefragment);
	    FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction transaction = fm.beginTransaction();
	    // replace swaps out any fragment already in the container for a new instance on every
	    // onCreate.
	    transaction.replace(R.id.fl_exchange, new ShoppingCartFragment());
	    transaction.commit();
	   
	}

}
