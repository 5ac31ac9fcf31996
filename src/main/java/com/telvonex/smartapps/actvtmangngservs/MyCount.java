/*
 * CountDownTimer that sends the user back to the Splash screen when it expires, using the context
 * given at construction; ticks do nothing.
 */
package com.telvonex.smartapps.actvtmangngservs;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.telvonex.smartapps.Data;
import com.telvonex.smartapps.Splash;

public class MyCount extends CountDownTimer{

	Context cntxt;

	public MyCount(long millisInFuture, long countDownInterval, Context cntxt) {
		super(millisInFuture, countDownInterval);
		this.cntxt = cntxt;
	}	

	@Override
	public void onFinish() {
		Intent i = new Intent(cntxt, Splash.class);
		System.gc();
		cntxt.startActivity(i);
		// Cancels the shared timer held in Data.Account, which is normally this one.
		Data.Account.counter.cancel();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
