/*
 * List adapter that builds one row per auto-pay account for the "CC" or "EC" payment type, which
 * read their values under different map keys. Each row shows the account number, selects the
 * stored day of month in a spinner, and sets a check box from the account's statusFlag. When
 * Data.Account.INT_COOPPARM_36 is not 1, the row also shows a read-only maximum amount that opens
 * a popup editor. The edited value is written back into the same HashMap held in the caller's
 * list, so the caller sees the change.
 */
package com.telvonex.smartapps.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.util.AlertBoxes;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
import com.telvonex.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AutoPayListAdapter extends BaseAdapter{

	HashMap<String, String> autoPayValsChng =null;
	ArrayList<HashMap<String , String>> autoPayListItems;
	Context cntxt;
	String[] autopaydate;
	ArrayAdapter<?> dateAdapter;
	public static boolean[] orignlChecks;
	ArrayList autoPayDtList;
	String payType;
	LayoutInflater inflater;
	/**
	 * Static, so every instance shares it, and each constructor call replaces it with an empty
	 * list.
	 */
	public static ArrayList<HashMap<String , String>> autoPayListValsAftrChng;
	DecimalFormat formatter;
	

	public AutoPayListAdapter(ArrayList<HashMap<String, String>> autoPayLists,
			Context dashBoardAutoPay, String paymentType, ArrayAdapter<String> dateAdptr, LayoutInflater inflator) {
		autoPayListItems =  autoPayLists;
		cntxt = dashBoardAutoPay;
		this.payType = paymentType;
		autoPayListValsAftrChng = new ArrayList<HashMap<String,String>>();
		// Index 0 is the empty choice, so a day such as "05" sits at index 5; the matching spinner
		// position is right only if dateAdptr lists the same values in the same order.
		autopaydate = new String[] { "", "01", "02", "03","04","05","06","07","08","09",
				"10","11","12","13","14","15","16","17","18","19","20","21","22","23","24",
				"25","26","27","28"};
		autoPayDtList = new ArrayList();
		dateAdapter = dateAdptr;
		inflater = inflator;
		formatter = UtilMethods.getFormatter(); 
	}

	public int getCount() {
		return autoPayListItems.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}


	public View getView(final int position, View view, ViewGroup parent) {

		// Rows are inflated fresh on every call and convertView is ignored; an exception inside
		// still returns the partly built row.
		View autoPayItem = null;
		try{
			if(Data.Account.INT_COOPPARM_36 == 1)
				autoPayItem = inflater.inflate(R.layout.autopay_listitem_36,parent, false);			
			else
				autoPayItem = inflater.inflate(R.layout.single_list_item,parent, false);		
			
			final CheckBox check = (CheckBox) autoPayItem.findViewById(R.id.bcheck);		
			TextView accountNo = (TextView) autoPayItem.findViewById(R.id.accountno);		
			Spinner autoPayDate = (Spinner) autoPayItem.findViewById(R.id.autopaydate);
			new UtilMethods();
			autoPayDate.setAdapter(dateAdapter);
			final HashMap<String, String> autoPayMap = autoPayListItems.get(position);

			accountNo.setText(autoPayMap.get("account"));
			// The dates are appended again on each call, but indexOf returns the first match, so a
			// listed date still maps to an index from 0 to 28.
			Collections.addAll(autoPayDtList, autopaydate);
			// Select the stored auto pay date of the account
			if(payType.equals("CC"))
				autoPayDate.setSelection(autoPayDtList.indexOf(autoPayMap.get("AutoPayDate")));
			else
				autoPayDate.setSelection(autoPayDtList.indexOf(autoPayMap.get("autoPayDate")));

			// A status flag of 3 or higher disables the check box and date picker
			if(autoPayMap.get("statusFlag")!=null && Integer.parseInt(autoPayMap.get("statusFlag"))>=3){
				check.setChecked(false); 
				check.setEnabled(false); 
				autoPayDate.setEnabled(false);
			} 
			else if(payType.equals("CC") && autoPayMap.get("statusFlag")!=null && Integer.parseInt(autoPayMap.get("statusFlag"))==1){					
				check.setChecked(true);
			}else if(payType.equals("CC") && autoPayMap.get("statusFlag")!=null && (Integer.parseInt(autoPayMap.get("statusFlag"))==2 ||Integer.parseInt(autoPayMap.get("statusFlag"))==0)){					
				check.setChecked(false);
			}else if(payType.equals("EC") && autoPayMap.get("statusFlag")!=null && (Integer.parseInt(autoPayMap.get("statusFlag"))==1 ||Integer.parseInt(autoPayMap.get("statusFlag"))==0)){					
				check.setChecked(false);
			}else if(payType.equals("EC") && autoPayMap.get("statusFlag")!=null && Integer.parseInt(autoPayMap.get("statusFlag"))==2){					
				check.setChecked(true);
			}
			if (Data.Account.xlargeScreen){
				// Every second row is shaded: position 1 gives (1 + 1) % 2 = 0, while position 0
				// gives 1. The extra-large tint is drawn at alpha 30 of 255.
				int ccolor = (position + 1) % 2;
				if (ccolor == 0){
					autoPayItem.setBackgroundColor(Color.parseColor("#1A5884"));
					autoPayItem.getBackground().setAlpha(30);
				}					
			}else{
				int ccolor = (position + 1) % 2;
				if (ccolor == 0){
					autoPayItem.setBackgroundColor(Color.parseColor("#DBE5F1"));
				}					
			}

			try {
				// The amount field and its popup exist only in the layout used when the parameter
				// is not 1.
				if (Data.Account.INT_COOPPARM_36 != 1 ) {
	
					final EditText maxAmounttoPay = (EditText) autoPayItem.findViewById(R.id.maxamounttopay);
					// The field is not focusable and has no input type, so no keyboard appears; it
					// is edited only through the popup opened by a click.
					maxAmounttoPay.setFocusableInTouchMode(false);
					maxAmounttoPay.setInputType(InputType.TYPE_NULL);
					
					// A missing or non-numeric amount throws here and skips the rest of the amount
					// setup for this row.
					if(payType.equals("CC"))
						maxAmounttoPay.setText(formatter.format(Double.parseDouble(autoPayMap.get("AutoPayMaxAmt"))));
					else
						maxAmounttoPay.setText(formatter.format(Double.parseDouble(autoPayMap.get("payAmt"))));
					
					// A disabled field receives no clicks, so locked rows cannot open the popup.
					if(autoPayMap.get("statusFlag")!=null &&  Integer.parseInt(autoPayMap.get("statusFlag"))>=3) maxAmounttoPay.setEnabled(false);
					
					// One dialog is built per row on each getView call.
					final Dialog amtPopup = new Dialog(cntxt);
					amtPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
					amtPopup.setContentView(R.layout.thresholdpopup);
					amtPopup.setCancelable(true);	
											
					final Button done = (Button) amtPopup.findViewById(R.id.Btn1);
					final Button cancel = (Button) amtPopup.findViewById(R.id.Btn2);
					
					if(Data.Account.xlargeScreen){
						Button heading = (Button) amtPopup.findViewById(R.id.tresholdHeading);
						heading.setText("Max Amt to Pay");
					}
										
					final EditText amtVal = (EditText) amtPopup.findViewById(R.id.thresholdedit);
					amtVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2)});
					new AlertBoxes();			

					cancel.setOnClickListener(new View.OnClickListener() {                     
						@Override
						public void onClick(View v) {       
							amtPopup.dismiss();
						}
					});

					done.setOnClickListener(new View.OnClickListener() {                     
						@Override
						public void onClick(View v2) {
							// Commas from the formatted prefill are removed before parsing; an
							// empty entry changes nothing and just closes the popup.
							String entrdVal = amtVal.getText().toString().replace(",", "");
							if (entrdVal.length() >0) {								
								// A lone point is stored as "0.00"; this branch returns before
								// dismiss, so the popup stays open.
								if (entrdVal.equals(".") && entrdVal.length() == 1) {
									maxAmounttoPay.setText("0.00");
									autoPayMap.put(payType.equals("CC") ? "AutoPayMaxAmt" : "payAmt", "0.00");
									return;
								}else {
									if (!entrdVal.contains(".")) {
										// Input without a point is read as cents: "1250" becomes
										// 12.5, is stored as "12.5" and is shown through the
										// formatter.
										double ncal = Double.parseDouble(entrdVal) / 100;
										maxAmounttoPay.setText(formatter.format(ncal));
										autoPayMap.put(payType.equals("CC") ? "AutoPayMaxAmt" : "payAmt", String.valueOf(ncal));
									} else {
										// Input with a point is taken as whole dollars, so "12.5"
										// stays 12.5.
										maxAmounttoPay.setText(formatter.format(Double.parseDouble(entrdVal)));
										autoPayMap.put(payType.equals("CC") ? "AutoPayMaxAmt" : "payAmt", String.valueOf(Double.parseDouble(entrdVal)));
									}								
								}									
							} 								
							amtPopup.dismiss();
						}
					});			

					maxAmounttoPay.setOnClickListener(new View.OnClickListener() {	
						public void onClick(View v) {

							if(autoPayMap.get("statusFlag")!=null && Integer.parseInt(autoPayMap.get(("statusFlag")))>=3) {							
								// The popup opens prefilled with the shown, formatted amount,
								// which is why the done handler strips commas.
								amtVal.setText(maxAmounttoPay.getText().toString());
								amtPopup.show();

							}else{
								amtVal.setText(maxAmounttoPay.getText().toString());
								amtPopup.show();
							}
						}
					});
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
		return autoPayItem;		

	}	
	public class DDes implements InputFilter {

		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			Double d=null;

			if (source != null && source.equals("") && !((String) source).contains(".")) {

				d = Double.parseDouble(source.toString()) / 100;				
			}
			return String.valueOf(d);
		}

	}	

}
