package com.telvonex.smartapps.xlarge;

import android.os.Bundle;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.ViewMyBill;

/**
 * The bills on large screens (id 4). ViewMyBill does the work; only the archos layouts differ. Its
 * navigation goes through NavigationListener, which picks the _xlarge screens itself.
 */
public class ViewMyBill_xlarge extends ViewMyBill {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Data.Account.archosRes) {
			layout = R.layout.viewmybillarchos;
			itemLayout = R.layout.archos_viewbill_item;
		}
		super.onCreate(savedInstanceState);
	}
}
