/*
 * Provides the background work and result dialogs for an alerts screen built on CountTimer.
 * taskDoSomething shows a shared progress dialog, calls the GetMobileProvidersList and
 * GetSubscriptionDetails services off the UI thread and stores the raw responses in provider and
 * getSubscription. Its onPostExecute then hands them to getProvider, getAlerts and getAll.
 * taskAlert shows one result message chosen from its own flags. Both tasks share the dialog,
 * errHandling and errMessage fields.
 */
package com.telvonex.smartapps.xlarge;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.actvtmangngservs.CountTimer;
import com.telvonex.smartapps.network.ServiceConnection;
import com.telvonex.smartapps.util.AlertBoxes;

public class MyAlert_xlarge extends CountTimer {
	/**
	 * Checked and cleared at the end of taskDoSomething.onPostExecute, where it triggers
	 * getFailureMessage.
	 */
	boolean alertsFailed = false;

	ProgressDialog dialog;
	String getSubscription;
	String mbrsep = null;
	String provider = null;
	String errMessage;
	/**
	 * When set, it overrides every other message in both alertmessage methods, and each of them
	 * clears it after use.
	 */
	boolean errHandling = false;

	boolean loc = false;
	boolean info = false;

	boolean show = false;
	/**
	 * Both this and getAlerts start true, so the first run of taskDoSomething fetches both lists;
	 * onPostExecute then clears both, so later runs skip the network calls.
	 */
	boolean getProviders = true;
	boolean getAlerts = true;

	boolean bill = false;
	boolean acc = false;
	boolean pay = false;
	boolean payhis = false;
	boolean usage = false;
	boolean outage = false;
	boolean exit = false;

	String successMsg;
	
	private class taskAlert extends
	AsyncTask<Long, Integer, Integer> {
		boolean flag = false;
		boolean flag1 = false;
		boolean flag2 = false;
		/**
		 * Shown only when editMsg is set.
		 */
		String errMsg = "Communication failure with Server.";
		boolean editMsg = false;

		// Encodes the selected alert channels as a bit mask string.
		private Object UpdateAlerSubInfo(boolean Email, boolean SMSFlag,
				boolean CallFlag, boolean VoiceFlag) {
			// Email adds 2, SMS 1, call 4 and voice 8, so email plus voice gives "10" and SMS plus
			// call gives "5".
			Integer AlerttypeIntFlags = 0;

			if (Email) {
				AlerttypeIntFlags = AlerttypeIntFlags + 2;
			}
			if (SMSFlag) {
				AlerttypeIntFlags = AlerttypeIntFlags + 1;
			}
			if (CallFlag) {
				AlerttypeIntFlags = AlerttypeIntFlags + 4;
			}
			if (VoiceFlag) {
				AlerttypeIntFlags = AlerttypeIntFlags + 8;
			}
			return AlerttypeIntFlags.toString();
		}

		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					MyAlert_xlarge.this);
			alertbox.setCancelable(false);

			// Only the first set flag in this chain picks the message; if none is set, the dialog
			// has no message text.
			if (errHandling == true) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			} else if (editMsg == true) {
				alertbox.setMessage(errMsg);
				editMsg = false;
			} else if (flag == true)
				alertbox.setMessage("Update Failed.");
			else if (flag1 == true)
				alertbox.setMessage(successMsg);
			else if (flag2 == true)
				alertbox
				.setMessage("Communication error has occurred. Please retry.");

			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}

			});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The progress dialog is dismissed before any result dialog is shown.
			if (dialog != null) {
				dialog.dismiss();
			}
			// A network failure reported by ServiceConnection takes precedence over all of this
			// task's flags.
			if (ServiceConnection.ntwrkFlr) {
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(MyAlert_xlarge.this);

			} else {
				if (errHandling == true) {
					alertmessage();
				}

				else if (editMsg == true) {
					alertmessage();
				}

				else if (flag == true) {
					alertmessage();
				}

				else if (flag1 == true) {
					alertmessage();
				}

				else if (flag2 == true) {
					alertmessage();
				}
			}
		}
	}

	private class taskDoSomething extends
	AsyncTask<Long, Integer, Integer> {
		public taskDoSomething() {
			// The shared dialog field is built here, so a taskDoSomething must be constructed
			// before onPreExecute and onPostExecute use it.
			dialog = new ProgressDialog(MyAlert_xlarge.this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		}

		@Override
		protected void onPreExecute() {
			if (getAlerts == true && getProviders == true) {
				dialog.setTitle("Alerts");
			}

			dialog.setMessage("Please wait...");

			dialog.show();
		}

		@Override
		protected Integer doInBackground(Long... params) {
			// The inner checks always hold, because both flags are already required here.
			if (getAlerts == true && getProviders == true) {
				if (getProviders == true) {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host,
							"GetMobileProvidersList",
							"http://tempuri.org/GetMobileProvidersList");
					try {
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					// An exception leaves errHandling set, and a server error status leaves
					// provider unchanged.
					if (!errHandling) {
						if (client.getErrorStatus() == false) {
							provider = client.getResponse();
						}
					}
				}
				if (getAlerts == true) {
					ServiceConnection client = new ServiceConnection(
							Data.Account.Host, "GetSubscriptionDetails",
							"http://tempuri.org/GetSubscriptionDetails");
					try {
						// mbrsep must be set beforehand. Its hyphens are removed, so "12-34" is
						// sent as "1234". A null value throws inside the try, and its message
						// becomes errMessage.
						String InPutParameters = "<memberSep>" + mbrsep.replace("-", "")
						+ "</memberSep><hasVoiceAlert>1</hasVoiceAlert>"
						+ "<isMeterAlertExsits>1</isMeterAlertExsits> ";
						client.AddParam("memberSep", InPutParameters); 
						client.Execute();
					} catch (Exception e) {
						errHandling = true;
						errMessage = e.getMessage();
					}
					// If the provider call already failed, this call still runs, but its response
					// is discarded because errHandling stays set.
					if (!errHandling) {
						if (client.getErrorStatus() == false) {
							getSubscription = client.getResponse();
						}
					}
				}
			}
			// These flags are reset on every run, even when no fetch happened.
			bill = false;
			acc = false;
			pay = false;
			payhis = false;
			usage = false;
			outage = false;
			exit = false;
			loc = false;
			info = false;
			return 0;
		}

		private void alertmessage() {
			AlertDialog.Builder alertbox = new AlertDialog.Builder(
					MyAlert_xlarge.this);
			alertbox.setCancelable(false);

			if (errHandling == true) {
				alertbox.setMessage(errMessage);
				errHandling = false;
			}
			alertbox.setNeutralButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}

			});
			alertbox.show();
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (ServiceConnection.ntwrkFlr) {
				if (dialog != null) {
					dialog.dismiss();
				}
				AlertBoxes alerts = new AlertBoxes();
				alerts.ntwrkFlrAlert(MyAlert_xlarge.this);
			} else {
				if (errHandling == true) {
					alertmessage();
				} else if (getAlerts == true && getProviders == true) {
					getProvider();
					getAlerts();
					getAll();
					getAlerts = false;
					getProviders = false;
				}
				// Dismissed only after the getProvider, getAlerts and getAll calls, so the wait
				// dialog stays up while they run.
				if (dialog != null) {
					dialog.dismiss();
				}
				if (alertsFailed == true) {
					getFailureMessage();
					alertsFailed = false;
				}
			}
		}
	}

}
