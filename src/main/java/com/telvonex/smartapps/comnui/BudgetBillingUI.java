package com.telvonex.smartapps.comnui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.R;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.services.LevelizedBillingServices;
import com.telvonex.smartapps.util.DecimalDigitsInputFilter;
import com.telvonex.smartapps.util.UtilMethods;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * This class contains UI for buedget billing account.
 * After entering following details user can update 
 * the budget billing account details update with Amount
 * and Review Month fields.
 */
public class BudgetBillingUI extends CountTimer{
	
	// variable declaration
	 EditText amountVal;
	 Spinner reviewMonth;
	 Button submit,remove;
	 DecimalFormat formatter;
	 String levelizedBillData;
	 AlertDialog.Builder alertbox;
	 /**
	  * These stay null until the service data is parsed. A null value is treated as editable
	  * in addingBudgetBillData.
	  */
	 Boolean isAmountEditable,isRiviewMnthEditable;
	 double  budBillAmt;
	 private String setProfile;
	 String mbrsep=null;
	 /**
	  * Index 0 is a placeholder, so the positions 1 to 12 match the month numbers sent to and read
	  * from the service.
	  */
	 String[] month={"Select","January","February","March","April","May","June","July","August","September","October","November","December"};
	 int reviewMonthVal=0,BudgetBillCode=0;
	 Boolean valuesAdded=false, single=true;
	 String amountdup=null;
	 
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // checking the SDK Version
	        if(Data.Account.osVersion<3.0){
		    	requestWindowFeature(Window.FEATURE_NO_TITLE);
		     }
	        setContentView(R.layout.budgetbilling);	
	        
	        try{
	        // catching the UnCaught Exception
	        try {
	        	// Only the UI thread's handler is replaced. It logs the error and then passes it
	        	// on to the default handler.
	        	final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	        	Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler(){

					@Override
					public void uncaughtException(Thread arg0, Throwable arg1) {
						
						Log.e("AutoPay CreditCardUI","Errror",arg1);
						if(defaultHandler!=null){
							defaultHandler.uncaughtException(arg0, arg1);
						}
						
					}
	        		
	        	    });
			} catch (SecurityException e) {
				Log.getStackTraceString(e);
			}
	        Data.Account.currentActivity=15;
	     // receving the Values from the Intent
			Bundle extras = getIntent().getExtras();
			// With no extras, the inherited values are copied back unchanged.
			if (extras != null) {
				accL = extras.getString("AccountList");
				accno = extras.getString("AccountNo");
				mbrsep = extras.getString("mbrsep");
				pos = extras.getInt("position");
	        	levelizedBillData=extras.getString("levelizedBillData");
	        }
			        // setting the values to the shared fields
			        CountTimer.accL=accL;
					CountTimer.accno=accno;
					CountTimer.mbrsep=mbrsep;
					CountTimer.pos=pos;
					CountTimer.levelizedBillData=levelizedBillData;
					// putting the values to the HashMap object which can be used to
					//transfer the data from one class to another
					intntValues=new HashMap<String, Object>();
					intntValues.put("accL", accL);
					intntValues.put("accno", accno);
					intntValues.put("mbrsep", mbrsep);
					intntValues.put("pos", pos);
					intntValues.put("levelizedBillData", levelizedBillData);
					
					// to create obj for shared prefences
					createPrefObj();	    			        
	        }catch(Exception e){
	        	   	
	       }
	     
	        // getting the formatter for the amount values
	        formatter=UtilMethods.getFormatter();
			
			// initializing all UI components
			initializeUIComponents();
			
			// adding budget billing support account values
			addingBudgetBillData();
	        
	    }
	 	
	 	/**
	 	 * This method create all variable to their respective UI components
	 	 */
	    public void initializeUIComponents(){
	    	amountVal=(EditText)findViewById(R.id.amountval);
	    	// Allows at most 2 decimal places and 8 characters, for example "12345.67".
	    	amountVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(8) }); 
	    	reviewMonth=(Spinner)findViewById(R.id.reviewmonthval);
	    	submit=(Button)findViewById(R.id.submit);
	    	remove=(Button)findViewById(R.id.remove);
	    	UtilMethods u=new UtilMethods();
	    	ArrayAdapter<String> aa;
	    	if(Data.Account.xlargeScreen){
		    	aa=u.creatSpinAdapterXlarge(month,this);	
		    }else{
		    	aa=u.creatSpinAdapter(month,this);
		    }
	    	//spinner adaptor to the review month spinner.
			reviewMonth.setAdapter(aa);
	    	// submit button onClick Listener
			
			submit.setOnClickListener(new View.OnClickListener(){
	    		
	    		public void onClick(View v) {
	    			//AlertDialog is used to display the all Alert messages
	    			alertbox=new AlertDialog.Builder(BudgetBillingUI.this);
	    			// amount values
	    			String amntval=amountVal.getText().toString().trim();
	    			Double amnt;
	    			
	    			// checking the the mandatory values are empty or not 
	    			if(amntval!=null && amntval.length()>0){
	    			
	    			if(reviewMonth.getSelectedItemPosition()<=0){
	    				alertbox.setMessage("Review Month: The required field is empty.");
	    				alertShow();
	    				reviewMonth.requestFocus();
	    				
	    			}else{
	    				
	    		       // A value with no decimal point is read as cents. For example, "1250"
	    		       // becomes 12.50, formatted by the shared formatter.
	    		       if(amntval.length()>0 && !amntval.contains(".")){
	    		    	   // setting the length of the Amount field
	    		    		if(amntval.trim().length()>=7)
	    		    	amountVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(10) });
	    		    	amnt=(Double.parseDouble(amntval.replace(",","")))/100;
	    		    	 amountVal.setText(formatter.format(amnt));
	    		    }
	    		  //setting the length of the Amount field
	    		    amountVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(8) });
	    			HashMap<String, Object> inputData = new HashMap<String, Object>();
	    			inputData.put("MembrSep", mbrsep);
					inputData.put("code", "01");
					inputData.put("BillType", "B");
					// Grouping commas are stripped so the service gets a plain number.
					inputData.put("Billamount", amountVal.getText().toString().replace(",",""));
					inputData.put("BillDate", "00/00/00");
					// The spinner position is the month number, 1 to 12, because of the
					// placeholder at index 0.
					inputData.put("BillReviewMonth", String.valueOf(reviewMonth.getSelectedItemPosition()));
					inputData.put("location", Data.Account.accountname[Data.Account.position][9]);
					inputData.put("strCOOPPARM150",Data.Account.COOPPARM_150);
					// Code 1 means a budget plan already exists, so this is sent as an edit ("E").
					// Otherwise it is sent as a new sign-up ("S").
					if(BudgetBillCode==1)
					inputData.put("editType", "E");
					else
					inputData.put("editType", "S");
					inputData.put("accL", CountTimer.accL);
					inputData.put("accno", CountTimer.accno);
					inputData.put("pos", CountTimer.pos);
					LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
					new LevelizedBillingServices(BudgetBillingUI.this, inputData).execute();
					
	    			}
    			
	    			}else{
	    				alertbox.setMessage("Amount: The required field is empty.");
	    				alertShow();
	    				amountVal.requestFocus();
	    				
	    			}
				}
	    		private void alertShow() {
	    			alertbox.setNeutralButton("OK", new DialogInterface.OnClickListener() {
    		  			
	    		  			@Override
	    		  			public void onClick(DialogInterface arg0, int arg1){
	    		  				
	    		  				

	    		  			}
	    		  		});
	    				alertbox.show();
					
				}
	    	});
	    	
	    	remove.setOnClickListener(new View.OnClickListener() {
	    		
	    		public void onClick(View v) {
	    			
	    			// Removal sends code "00" with a zero amount and zero review month, always as
	    			// an edit.
	    			HashMap<String, Object> inputData = new HashMap<String, Object>();
	    			inputData.put("MembrSep", mbrsep);
					inputData.put("code", "00");
					inputData.put("BillType", "B");
					inputData.put("Billamount", "00");
					inputData.put("BillDate", "00/00/00");
					inputData.put("BillReviewMonth", "00");
					inputData.put("location", Data.Account.accountname[Data.Account.position][9]);
					inputData.put("strCOOPPARM150",Data.Account.COOPPARM_150);
					inputData.put("editType", "E");
					inputData.put("accL", CountTimer.accL);
					inputData.put("accno", CountTimer.accno);
					inputData.put("pos", CountTimer.pos);
					LevelizedBillingServices.serviceName = "UpdateLevelizedBillingDetails";
					new LevelizedBillingServices(BudgetBillingUI.this, inputData).execute();
	    		}
	    	});
	    	
	    reviewMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					
					parent.getItemAtPosition(position).toString();
					        
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
					
				}
	    		
	    	});
	    
	
	}
	    
	    /**
	     * This method is used to adding the budget billing values from the webservice call
	     */
	    public void addingBudgetBillData(){
	    	UtilMethods utils=new UtilMethods();
	    	valuesAdded=true;
	    	
	    	try {
	    		// Because the non-short-circuit & is used, a null levelizedBillData still runs
	    		// length() and throws. The outer catch then leaves all the defaults in place.
	    		if(levelizedBillData!=null & levelizedBillData.length()>0){
	    			try{
	    			BudgetBillCode=Integer.parseInt(utils.getTheNodeValue(levelizedBillData, "BudgetBillCode").trim());
	    			}catch(Exception e){
	    				
	    			}
		    	    try{
		    	    isAmountEditable=Boolean.parseBoolean(utils.getTheNodeValue(levelizedBillData, "isAmountEditable").trim());
		    	    }catch(Exception e){
		    	    	
		    	    }
		    	    try{
		    	    isRiviewMnthEditable=Boolean.parseBoolean(utils.getTheNodeValue(levelizedBillData, "isRiviewMnthEditable").trim());
		    	    }catch(Exception e){
		    	    	
		    	    }
		    	    try{
		    	    	// checking the the amount value
		    	    	if(utils.getTheNodeValue(levelizedBillData, "Amount").trim().contains(",")||utils.getTheNodeValue(levelizedBillData, "Amount").trim().length()>=9){
			    	    	      amountVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(utils.getTheNodeValue(levelizedBillData, "Amount").trim().length()) });
			    	           }else{
			    	        	  amountVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(8) });
			    	           }
		    	       budBillAmt=Double.parseDouble((utils.getTheNodeValue(levelizedBillData, "Amount").trim()).replaceAll(",", ""));
		    	       
		    	    }catch(Exception e){
		    	    }
		    	    reviewMonthVal=Integer.parseInt(utils.getTheNodeValue(levelizedBillData, "ReviewMonth").trim());	    	       
	    		}
	    	} catch (Exception e) {
	    	
	    	}
	    	try{
	    		// A zero or unparsed amount leaves the field as it is.
	    		if(budBillAmt>0){
	    			amountVal.setText(formatter.format(budBillAmt));
	    			amountVal.setFilters(new InputFilter[] {new DecimalDigitsInputFilter(2),new InputFilter.LengthFilter(8) });
	    		}	    		
	    		if(reviewMonthVal>0){
	    		reviewMonth.setSelection(reviewMonthVal);
	    		}
	            // A flag that is still null is treated as editable.
	            if(Boolean.FALSE.equals(isAmountEditable)){ 
	            	amountVal.setEnabled(false);
	            }
	            if(reviewMonthVal>0 && Boolean.FALSE.equals(isRiviewMnthEditable)){
	            reviewMonth.setEnabled(false);
	            }
	            
	            // With no existing plan there is nothing to remove. The remove button is hidden
	            // and submit is centered under the spinner in its place.
	            if(BudgetBillCode!=1){
	            	remove.setVisibility(View.GONE);
	            	float scale = this.getResources().getDisplayMetrics().density;
    				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) submit.getLayoutParams();
	                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
	                params.addRule(RelativeLayout.BELOW, R.id.reviewmonthval);
	                params.width=(int) (220*scale);
	                params.topMargin=(int) (10*scale);
	                submit.setLayoutParams(params);
	            }
	    		
	    	}catch(Exception e){}
	    	
	    }
	    
	    @Override
		public void onResume() {
	    	super.onResume();
	    	// valuesAdded is set by the first load, so the data is applied here only if it was
	    	// not loaded yet, and edits the user made are kept.
	    	if(!valuesAdded){
	    		addingBudgetBillData();
			}
		}
	   
		
		void createPrefObj() {
			try {
				app_Preferences = PreferenceManager.getDefaultSharedPreferences(BudgetBillingUI.this);
				setLocations = app_Preferences.getString("prefLocations", null);
				setProfile = app_Preferences.getString("ProfileName", null);
				if(setLocations!=null){
					Data.Account.locationDetails=setLocations;
					// callGetLocation keeps its current value when saved locations exist. It is
					// forced to true only when there are none.
					if(Data.Account.callGetLocation){ 
					Data.Account.callGetLocation=true;
					}else{
					Data.Account.callGetLocation=false;	
					}
				}else{
					Data.Account.callGetLocation=true;
				}
				
				// pushing the values into the hashMap Object
				super.intntValues=intntValues;
				// pushing the values into the SharedPreference
				super.app_Preferences=app_Preferences;
				
				CountTimer.setLocations=setLocations;
			} catch (Exception e) {
			}
		}
}
