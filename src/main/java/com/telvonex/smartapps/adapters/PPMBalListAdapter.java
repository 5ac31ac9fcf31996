/*
 * Adapter that lists PPM balances with one row per index of three parallel arrays, which hold the
 * account number, the label and the amount.
 */
package com.telvonex.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvonex.smartapps.R;

/**
 * This Class is used for displaying PPM account balances
 *
 */
public class PPMBalListAdapter extends BaseAdapter {

	Context cntxt;
	String[] ppmActList, ppmLblList, ppmAmtList; 
	int length, layout;
	
	public PPMBalListAdapter(Context viewUsageDetailDB, String[] actList,
			String[] lblList, String[] amtList) {
		cntxt = viewUsageDetailDB;
		ppmActList = actList;
		ppmLblList = lblList;
		ppmAmtList = amtList;
	}

	@Override
	public int getCount() {
		// The row count comes from the account array alone, so the label and amount arrays must be
		// at least as long, or getView throws ArrayIndexOutOfBoundsException.
		return ppmActList.length;
	}

	@Override
	public String getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater)cntxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on each call; convertView is not reused.
		View row = inflater.inflate(R.layout.ppm_info_list, parent, false);
		TextView actNo = (TextView) row.findViewById(R.id.actNo);
		TextView ppmLbl = (TextView) row.findViewById(R.id.ppmLabel);
		TextView amtVal = (TextView) row.findViewById(R.id.amtVal);
				
		actNo.setText(ppmActList[position]);
		ppmLbl.setText(ppmLblList[position]);
		// The amount string is shown as given, with a "$" prefix and no number formatting.
		amtVal.setText("$"+ppmAmtList[position]);
						
		return row;
	}
}
