package com.telvonex.smartapps.xlarge;

import android.os.Bundle;
import android.view.WindowManager;

import com.telvonex.smartapps.AccountProfile;
import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;

/**
 * Account profile on large screens (id 12). AccountProfile does the work; here the archos layout
 * replaces account_profile where the base class sets it, and the keyboard stays hidden at start.
 */
public class AccountProfile_xlarge extends AccountProfile {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(Data.Account.archosRes && layoutResID == R.layout.account_profile
				? R.layout.archos_account_profile : layoutResID);
	}
}
