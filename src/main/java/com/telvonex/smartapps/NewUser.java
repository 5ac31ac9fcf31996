/*
 * Runs a new-user registration screen that collects account number, telephone, user ID, two email
 * pairs, SSN, names, password and hint, and sends them to a remote service. The submit handler
 * checks the fields in a fixed order. The first failing check shows its message in one shared
 * alert and focuses that field. When every check passes, a background task sends the values copied
 * into this activity's fields. The task reports back through srvStats and NUSresult, and on
 * success the alert's OK button opens the Login screen. Reset clears the inputs, and the return
 * button starts Login.
 */
package com.telvonex.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.UtilMethods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewUser extends Activity {
	
	//views.........................................
	EditText actNo;
	AlertDialog.Builder alert;
	EditText cnfmEmail1;
	EditText cnfmEmail2;
	EditText cnfmPwd;
	EditText email1;
	EditText email2;
	EditText firstName;
	EditText lastName;
	EditText middleName;
	EditText pwd;
	EditText pwdHint;
	Button reset;
	Button retLogin;
	EditText ssn;
	Button submit;
	EditText telePhnno;
	EditText userId;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed only when the stored OS version is below 3.0.
        if(Data.Account.osVersion < 3.0)
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.newuser);
        
        
        //Edit text identification
        actNo=(EditText)findViewById(R.id.NUAccnoVal);
        telePhnno=(EditText)findViewById(R.id.NUTelephnVal);
        userId=(EditText)findViewById(R.id.NUUIDVal);
        email1=(EditText)findViewById(R.id.NUemail1Val);
        cnfmEmail1=(EditText)findViewById(R.id.NUcfmemail1Val);
        email2=(EditText)findViewById(R.id.NUemail2Val);
        cnfmEmail2=(EditText)findViewById(R.id.cfmNUemail2Val);
        ssn=(EditText)findViewById(R.id.NUSSNVal);
        firstName=(EditText)findViewById(R.id.NUFirstnameVal);
        middleName=(EditText)findViewById(R.id.NUMiddlenameVal);
        lastName=(EditText)findViewById(R.id.NULastnameVal);
        pwd=(EditText)findViewById(R.id.NUpwdVal);
        cnfmPwd=(EditText)findViewById(R.id.cfmNUpwdVal);
        pwdHint=(EditText)findViewById(R.id.NUHintVal);
        
        
        //On Click Events for Submit Button
        alert = new AlertDialog.Builder(this);
        // Because the alert cannot be cancelled, every message must be closed with the OK button,
        // whose listener is attached on each submit.
        alert.setCancelable(false);
        
        
        submit=(Button)findViewById(R.id.NUSubmit);
        submit.setOnClickListener(new View.OnClickListener() {
			
        	
			public void onClick(View v) {
				// The listener is attached again on every submit and reads success only when
				// pressed. So after a successful server reply, the OK button that closes the
				// result message also starts Login.
				alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int whichButton) {
						 if (success){
							Intent i=new Intent(NewUser.this, Login.class);
				        	startActivity(i);
						 }
					}
				  } );
				
				// Reset on each submit so an earlier pass cannot let the later checks run; only
				// the email-1 branch or the email-2 branch sets it back to true.
				emailValid = false;
				
				// The values are copied into fields because the background service call reads
				// these fields rather than the views. Account number, user ID, names, password and
				// hint are not trimmed, so surrounding spaces are sent as typed; telephone, emails
				// and SSN are trimmed.
				actNmbr = actNo.getText().toString();
				telenoval = telePhnno.getText().toString().trim();
				userID = userId.getText().toString();
				email1Val= email1.getText().toString().trim();
				email2Val= email2.getText().toString().trim();
				ssnVal= ssn.getText().toString().trim();
				firstnameval= firstName.getText().toString();
				lastnameval= lastName.getText().toString();
				pwdVal=pwd.getText().toString();
				hint= pwdHint.getText().toString();
				pattern = Pattern.compile(emailExp, Pattern.CASE_INSENSITIVE); 
				
				
				
				
				
				
				// The nested checks run in this order: account, telephone, user ID, email 1,
				// confirm email 1. On the first failure emailValid stays false, so none of the
				// SSN, name or password checks run.
				if(actNmbr!=null&&actNmbr.trim().length()>0){
					if(telenoval!=null&&telenoval.trim().length()>0){
						// Only a minimum length is checked: "123" fails, while "1234" and "12345"
						// pass. The characters themselves are not checked.
						if (telenoval.trim().length()<4){
							alert.setMessage("Telephone No: The required field should have 4 digits.");
							alert.show();
							telePhnno.requestFocus();
						}
						else if(userID!=null&&userID.trim().length()>0){
							if(email1Val!=null&&email1Val.trim().length()>0){
								if(email1Val.trim().length()>0){
									
									// matches() requires the whole trimmed address to fit the
									// pattern, not just a part of it.
									matcher = pattern.matcher(email1Val);
									if (!matcher.matches()){
										alert.setMessage("E-Mail 1:  Please enter valid email address.");
										alert.show();
										email1.requestFocus();
									}
									else if(cnfmEmail1.getText().toString()!=null&&cnfmEmail1.getText().toString().trim().length()>0){
										if(cnfmEmail1.getText().toString().trim().length()>0){
											
											matcher = pattern.matcher(cnfmEmail1.getText().toString());
											if (!matcher.matches()){
												alert.setMessage("Confirm E-Mail 1:  Please enter valid email address.");
												alert.show();
												cnfmEmail1.requestFocus();
											}
											
											else if(null!=email1Val||email1Val.trim().length()>0){
												
												if(null!=cnfmEmail1.getText().toString()||cnfmEmail1.getText().toString().length()>0){
													
													if(!email1Val.equals(cnfmEmail1.getText().toString())){
														alert.setMessage("E-Mail 1:  E-Mail 1 and Confirm E-Mail 1 should be the same.");
														alert.show();
														cnfmEmail1.requestFocus();
													}
													else{
														// Only this branch lets the second group of checks
														// run.
														emailValid = true;
													}
													
												}
												
											}
										}
									}
									else{
										alert.setMessage("Confirm E-Mail 1:  The required field is empty.");
										alert.show();
										cnfmEmail1.requestFocus();
									}
								}
							}
							else{
								alert.setMessage("E-Mail 1:  The required field is empty.");
								alert.show();
								email1.requestFocus();
							}
						}
						else{
							alert.setMessage("User ID: The required field is empty.");
							alert.show();
							userId.requestFocus();
						}
					}
					else{
						alert.setMessage("Telephone No: The required field is empty.");
						alert.show();
						telePhnno.requestFocus();
					}
				}
				else{
					alert.setMessage("Acct No: The required field is empty.");
					alert.show();
					actNo.requestFocus();
				}
				
				
				if(emailValid){
					
					try {
						
						// Email 2 is optional. When it is blank, emailValid stays true and the
						// checks go on to SSN. When it is filled, it must match the pattern and
						// equal its confirmation exactly. The trimmed copy taken earlier is the
						// one sent.
						if(email2.getText().toString().trim().length()>0){
							emailValid = false;
							matcher = pattern.matcher(email2.getText().toString());
							if (!matcher.matches()){
								alert.setMessage("E-Mail 2:  Please enter valid email address.");
								alert.show();
								email2.requestFocus();
							}
							else if(cnfmEmail2.getText().toString()!=null&&cnfmEmail2.getText().toString().trim().length()>0){
								
								if((!email2.getText().toString().equals(cnfmEmail2.getText().toString()))){
									alert.setMessage("E-Mail 2:  E-Mail 2 and Confirm E-Mail 2 should be the same.");
									alert.show();
									cnfmEmail2.requestFocus();
								}
								else{
									emailValid = true;
								}
							}
							else{
								alert.setMessage("Confirm E-Mail 2:  The required field is empty.");
								alert.show();
								cnfmEmail2.requestFocus();
							}
						}
						
					} catch (NullPointerException e) {
					}
					
					if(emailValid){
						if(ssnVal!=null&&ssnVal.trim().length()>0){
							// Like the telephone, the SSN needs at least 4 characters; shorter
							// input stops here.
							if (ssnVal.trim().length()<4){
								alert.setMessage("Social Security Number:  The required field should have 4 digits.");
								alert.show();
								ssn.requestFocus();
							}
							else if(firstnameval!=null&&firstnameval.trim().length()>0){
								if(lastnameval!=null&&lastnameval.trim().length()>0){
									if(pwdVal!=null&&pwdVal.trim().length()>0){
										if(cnfmPwd.getText().toString()!=null&&cnfmPwd.getText().toString().trim().length()>0){
											// The passwords are compared exactly and untrimmed, so
											// "abc " and "abc" do not match.
											if((!pwdVal.equals(cnfmPwd.getText().toString()))){
												alert.setMessage("Confirm Password:  The new and confirmed passwords do not match.");
												alert.show();
												cnfmPwd.requestFocus();
											}
											else{
												//Here Call WebService
												new OnBackgrndProcess().execute(0L);
												// Clearing the password views does not change the
												// request, because the task sends pwdVal, which was
												// copied before this point.
												pwd.setText(null);
												cnfmPwd.setText(null);
												
												
											}
										}
										else{
											alert.setMessage("Confirm Password:  The required field is empty.");
											alert.show();
											cnfmPwd.requestFocus();
										}
									}
									else{
										alert.setMessage("Password:  The required field is empty.");
										alert.show();
										pwd.requestFocus();
									}
								}
								else{
									alert.setMessage("Last Name:  The required field is empty.");
									alert.show();
									lastName.requestFocus();
								}
							}
							else{
								alert.setMessage("First Name:  The required field is empty.");
								alert.show();
								firstName.requestFocus();
							}
						}
						else{
							alert.setMessage("Social Security Number:  The required field is empty.");
							alert.show();
							ssn.requestFocus();
						}
					}
				}
				
			}
		});
        
        
        
      //On Click Events for reset Button
        reset =(Button)findViewById(R.id.NUReset);
        reset.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 
				// Clears only the views. The copied fields keep their old values until the next
				// submit overwrites them.
				actNo.setText(null);
				telePhnno.setText(null);
				userId.setText(null);
				email1.setText(null);
				cnfmEmail1.setText(null);
				email2.setText(null);
				cnfmEmail2.setText(null);
				ssn.setText(null);
				firstName.setText(null);
				middleName.setText(null);
				lastName.setText(null);
				pwd.setText(null);
				cnfmPwd.setText(null);
				pwdHint.setText(null);
				emailValid = false;
				actNo.requestFocus();
			}
		});
        
        
      //On Click Events for Return Login Button
        retLogin =(Button)findViewById(R.id.NUrtnLogin);
        retLogin.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Opens Login on top of this screen whatever the form holds.
				Intent i=new Intent(NewUser.this, Login.class);
	        	startActivity(i);
			}
		});
        
        
    }
    
    
	//form values and state........................................
	String actNmbr=null;
	String telenoval=null;
	String userID=null;
	String email1Val=null;
	String email2Val=null;
	String ssnVal=null;
	String firstnameval=null;
	String lastnameval=null;
	String pwdVal=null;
	String hint=null;
	String NUSresult=null;
	
	/**
	 * Accepts one or more word characters, dots or hyphens, then @, then one or more labels each
	 * ending in a dot, then 2 to 10 letters.
	 */
	String emailExp="^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,10}$";
	/**
	 * Written on the background thread and read in onPostExecute to choose between the failure
	 * message and the server text.
	 */
	boolean srvStats=false;
	boolean emailValid = false;
	Pattern pattern = null;
	Matcher matcher = null;
	/**
	 * Set only when the server reply holds a Success tag; read later by the alert's OK listener.
	 */
	boolean success = false;
	
	//..................[create new user webservice]....................
		private boolean createNewUserService() {
			// Declared outside the try block so the response can still be read after a failed
			// Execute.
			ServiceConnection client = null;
			try {
				// Builds a request to Data.Account.Host for the createUserIdFromLink operation,
				// then adds each form value as a named parameter.
				client = new ServiceConnection(Data.Account.Host, "createUserIdFromLink","http://tempuri.org/createUserIdFromLink");
				client.AddParam("MemberNumber", actNmbr);
				client.AddParam("TelePhone", telenoval);
				client.AddParam("SSN", ssnVal);
				client.AddParam("UserId", userID);
				client.AddParam("firstName", firstnameval);
				// The middle name is read straight from the view here, on the background thread,
				// and trimmed.
				client.AddParam("middleName", middleName.getText().toString().trim());
				client.AddParam("lastName", lastnameval);
				client.AddParam("password", pwdVal);
				client.AddParam("passwordHint", hint);
				client.AddParam("email1", email1Val);
				client.AddParam("email2", email2Val);
				client.Execute();
				// True only when building and executing finish without an exception; any exception
				// in that block sets it to false.
				srvStats = true;
			} catch (Exception e) {
				srvStats = false;
			}
			UtilMethods utilitymethod;
			String strResult = null;
			// The response is read even after a failed Execute; any exception here also sets
			// srvStats to false.
			try {
				strResult = client.getResponse().toString();
				utilitymethod = new UtilMethods();
				// The reply is tested in order: data-wrapped edit, data-wrapped Success, bare
				// edit, bare Success. For example, "<data><Success>Created</Success></data>" takes
				// the second branch, so NUSresult holds the Success node value and success becomes
				// true. If no tag matches, NUSresult keeps its previous value.
				if(strResult.contains("<data><edit>")){
					NUSresult = utilitymethod.getTheNodeValue(strResult, "edit");
				}else if(strResult.contains("<data><Success>")){
					NUSresult = utilitymethod.getTheNodeValue(strResult, "Success");
					success = true;
				}else if(strResult.contains("<edit>")){
					NUSresult = utilitymethod.getTheNodeValue(strResult, "edit");
				}else if(strResult.contains("<Success>")){
					NUSresult = utilitymethod.getTheNodeValue(strResult, "Success");
					success = true;
				}
			} catch (Exception e) {
				srvStats = false;
			}
			// doInBackground also stores this value in srvStats, so the returned value and the
			// field agree.
			return srvStats;
		}
		
		
		
		
		//|===================[On Background Process]===================|
		private class OnBackgrndProcess extends AsyncTask<Long, Integer, Integer> {
		    /**
		     * Created when the task object is built on the UI thread and tied to this activity.
		     */
		    private ProgressDialog dialog = new ProgressDialog(NewUser.this);
		    protected void onPreExecute() {
		        dialog.setTitle("Create New User");
		        dialog.setMessage("Please wait...");
		        dialog.show();
		    }
		    protected Integer doInBackground(Long... params) {
		        // Runs on a worker thread. The Integer result is always null, and the outcome
		        // travels through srvStats and NUSresult instead.
		        srvStats = createNewUserService();
		        return null;
		    }

		    protected void onPostExecute(Integer result) {
		    	if (dialog.isShowing()) {
		            dialog.dismiss();
		        }
		    	// On failure a fixed communication message is shown; otherwise the server text is
		    	// shown, whether it came from an edit tag or a Success tag.
		    	if(!srvStats){
		    		alert.setMessage("Communication failure with Server.");
		    		alert.show();
		    	}
		    	else{
		    		alert.setMessage(NUSresult);
		    		alert.show();
		    	}
		    }
		}

}
