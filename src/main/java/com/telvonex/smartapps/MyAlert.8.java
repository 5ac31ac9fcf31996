/*
 * Loads the alert subscription screen's data in the background and reports the outcome in dialogs.
 * taskDoSomething requests the mobile provider list and the member's subscription details through
 * ServiceConnection and stores the responses in provider and getSubscription. On the UI thread it
 * then passes them to getProvider, getAlerts and getAll. Both tasks share the outer flags: the
 * background thread sets errHandling and errMessage, and alertmessage reads and clears them.
 * mbrsep must be set before the subscription request runs.
 */
package com.telvonex.smartapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;

/*
 * Alert subscription screen. Holds the alert state flags and two AsyncTask helpers that
 * load provider and subscription data, then show dialogs.
 */
public class MyAlert extends CountTimer {

	/**
	 * Holds the text of the last background failure; it is shown only while errHandling is true.
	 */
	String errMessage;
	String getSubscription;
	String successMsg;
	/**
	 * Dashes are stripped before sending. If this is still null, the replace call throws inside
	 * the try, and the generic communication-failure message is shown.
	 */
	String mbrsep = null;
	String provider = null;
	boolean errHandling =false;
	boolean loc = false;
	boolean info = false;
	/**
	 * While both this and getAlerts are true, a taskDoSomething run performs the initial load.
	 * They are cleared only after a load without error, so a failed load runs again next time.
	 */
	boolean getProviders=true;
	boolean getAlerts=true;
	boolean bill = false;
	boolean acc = false;
	boolean pay = false;
	boolean payhis = false;
	boolean usage = false;
	boolean outage=false;
	boolean exit = false;
	/**
	 * onPostExecute reads this to decide whether to call getFailureMessage.
	 */
	boolean alertsFailed = false;


		private class taskAlert extends AsyncTask<Long, Integer, Integer> {

			/**
			 * These select the dialog text: editMsg takes precedence, then flag, flag1 and flag2.
			 */
			boolean flag=false;
			boolean flag1=false;
			boolean flag2=false;
 String errMsg = "Communication failure with Server.";
 boolean editMsg = false;
			private ProgressDialog dialog = new ProgressDialog(MyAlert.this);

			@Override
			protected Integer doInBackground(Long... params) {
				return 0;
			}

			// Builds the alert type bit mask: text = 1, email = 2, phone = 4, voice = 8.
			private  Object UpdateAlerSubInfo(boolean email, boolean text,
					boolean phn, boolean voice) {
				// Each option adds a distinct bit, so the sum equals their OR. For example, email
				// and voice give 2 + 8 = 10, returned as "10".
				Integer alerttype = 0;
				if (email)
					alerttype += 2;
				if (text)
					alerttype += 1;
				if (phn)
					alerttype += 4;
				if (voice)
					alerttype += 8;
				return alerttype.toString();
			}
		
			private void alertmessage() 
	       {
	       	AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert.this); 
	       	alertbox.setCancelable(false);
	       	// The builder keeps the last message set, so an editMsg or flag message below replaces
	       	// errMessage when both apply.
	       	if(errHandling)
	       	{
	    		alertbox.setMessage(errMessage);
	    		errHandling=false;
	       	}
	    	if (editMsg) {
				alertbox.setMessage(errMsg);
				editMsg = false;
			} 
			else if (flag) {
				alertbox.setMessage("Update Failed.");
				
			} 
	    	else if (flag1) {
				alertbox.setMessage(successMsg);
	
			}
			else if (flag2) {
				alertbox.setMessage("Communication error has occurred. Please retry.");
	
			}
	    	alertbox.setNeutralButton("OK",
				new android.content.DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface arg0, int arg1) 
					{
					}

				});
			alertbox.show();
		}
			@Override
			protected void onPostExecute(final Integer result) 
			{
				// The progress dialog is closed before any result dialog opens.
				if (dialog.isShowing()) 
				{
					dialog.dismiss();
				}
				// A network failure outranks every other flag, so only the network alert appears.
				if(ServiceConnection.ntwrkFlr)
   				{
   				AlertBoxes alerts=new AlertBoxes();
   				alerts.ntwrkFlrAlert(MyAlert.this);	
   				}
				else if(errHandling)
  				{
  				alertmessage();
  				}
				else if (editMsg) {
					alertmessage();
				} 
				else if (flag) {
					alertmessage();
				} 
				else if (flag1) {
					alertmessage();
				}
				else if (flag2) {
					alertmessage();
				}
	
			}
		}
			
			
	
		private class taskDoSomething extends AsyncTask<Long, Integer, Integer> {

			private ProgressDialog dialog = new ProgressDialog(MyAlert.this);

			public taskDoSomething() {

			}
			

			@Override
			protected void onPreExecute() 
			{
				// The title is set only for the initial load; the wait message always shows.
				if(getAlerts && getProviders)
				dialog.setTitle("Alerts");
				dialog.setMessage("Please wait...");
				dialog.show();
			}
			

			@Override
			protected Integer doInBackground(final Long... args) 
			{
				if(getAlerts && getProviders)
				{
					if(getProviders)
					{
					ServiceConnection client= new ServiceConnection(Data.Account.Host, "GetMobileProvidersList", "http://tempuri.org/GetMobileProvidersList");
					try
					{
					client.Execute();	
					}
				  catch (Exception e)
				   {
				   errMessage=e.getMessage();
					errHandling=true;
			   	   }			
				  // A response is kept only if no exception occurred and the client reports no
				  // error. Otherwise the field keeps its previous value.
				  if(!errHandling)
				  {
						if (!client.getErrorStatus()) 						
							provider=client.getResponse();	
				  }
				}
				if(getAlerts)
				{
					ServiceConnection client= new ServiceConnection(Data.Account.Host, "GetSubscriptionDetails", "http://tempuri.org/GetSubscriptionDetails");
					try
					{
						// For example, mbrsep "12-34" is sent as <memberSep>1234</memberSep>
						// followed by the fixed voice and meter flags.
						String inputParam = "<memberSep>"+mbrsep.replace("-", "")+"</memberSep><hasVoiceAlert>1</hasVoiceAlert><isMeterAlertExsits>1</isMeterAlertExsits>";
					client.AddParam("memberSep",inputParam);						
		
					client.Execute();
					}
				  catch (Exception e)
				   {
				   errMessage="Communication failure with Server. Please try later.";
					errHandling=true;
			   	   }			
				  // errHandling is not reset between the two requests, so a provider failure also
				  // discards a successful subscription response.
				  if(!errHandling)
				  {
						if (!client.getErrorStatus()) 						
							getSubscription=client.getResponse();	
				  }
				}
				}
				
				// These screen flags are cleared on every run, whether the requests succeeded or
				// not.
				bill = false;
				acc = false;
				pay = false;
				payhis = false;
				usage = false;
				outage=false;
				exit = false;
				loc = false;
				info = false;
				
				return 0;
			}
			
			private void alertmessage() {
				AlertDialog.Builder alertbox = new AlertDialog.Builder(MyAlert.this);
				alertbox.setCancelable(false);
				if (errHandling) {
					alertbox.setMessage(errMessage);
					errHandling = false;
				}
				alertbox.setNeutralButton("OK",
					new android.content.DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface arg0, int arg1)
						{
						}
					});
				alertbox.show();
			}

			@Override
			protected void onPostExecute(final Integer result) 
			{
				if(ServiceConnection.ntwrkFlr)
				{
					if(dialog.isShowing())
						dialog.dismiss();
	   				AlertBoxes alerts=new AlertBoxes();
	   				alerts.ntwrkFlrAlert(MyAlert.this);	
				}
				else
				{
					// On error the message is shown instead of the data, and the load flags remain
					// true.
					if(errHandling)
					{
							alertmessage();
					}
					else if(getAlerts && getProviders)
					{
						getProvider();
						getAlerts();
						getAll();
						getAlerts = false;
						getProviders=false;
					}
					if(dialog.isShowing())
					dialog.dismiss();
			
					// This check runs only when there was no network failure, after the progress
					// dialog has been dismissed.
					if(alertsFailed)
						getFailureMessage();
				}
			}
		}

	}
