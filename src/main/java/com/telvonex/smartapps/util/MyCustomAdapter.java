/*
 * Feeds a list with rows that show an account number, a label and a dollar amount, each taken from
 * the same index of three parallel arrays. The account array sets the row count, so the label and
 * amount arrays must be at least as long.
 */
package com.telvonex.smartapps.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvonex.smartapps.R;

import java.text.DecimalFormat;

public class MyCustomAdapter extends BaseAdapter{

	String[] ppmActList,ppmLblList,ppmAmtList;
	Context cntxt;
	int layout, length;



	public MyCustomAdapter(Context cntx,String[] ppmActList,String[] ppmLblList,String[] ppmAmtList) { 
		this.cntxt = cntx; 

		this.ppmActList = ppmActList;
		this.ppmLblList = ppmLblList;
		this.ppmAmtList = ppmAmtList;
	}


	/**
	 * Only the account array's length counts; shorter label or amount arrays throw in getView.
	 */
	public int getCount() { 
		return ppmActList.length; 
	}  

	public String getItem(int position) { 
		return null; 

	} 

	/**
	 * Row ids are simply the positions.
	 */
	public long getItemId(int position) { 
		return position; 

	} 



	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		LayoutInflater inflater =(LayoutInflater)cntxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a fresh row; convertView is not used.
		View rowView=inflater.inflate(R.layout.ppm_info_list, arg2, false);
		DecimalFormat df = new DecimalFormat("#,##0.00");
		TextView actNo=(TextView)rowView.findViewById(R.id.actNo);
		TextView ppmLbl=(TextView)rowView.findViewById(R.id.ppmLabel);
		TextView amtVal=(TextView)rowView.findViewById(R.id.amtVal);

		actNo.setText(ppmActList[position]);
		ppmLbl.setText(ppmLblList[position]);
		// The amount text is shown as stored, with only a "$" prefixed.
		amtVal.setText("$"+ppmAmtList[position]);

		return rowView;
	} 
}
