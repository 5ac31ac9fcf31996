/*
 * Displays a notification message in black text on the main1 layout for extra-large screens. The
 * text comes from the launching intent or from GcmIntentService's static message, and a crash
 * handler on the current thread shows "Communication Failure" before passing the error to the
 * default handler.
 */
package com.telvonex.smartapps.xlarge;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.telvonex.smartapps.R;
import com.telvonex.smartapps.gcm.GcmIntentService;

public class NotificationBar_xlarge extends Activity
{
    SlidingDrawer slidingDrawer;
    Button slideHandleButton;
   
    /**
     * The starting text "null" is always replaced in onCreate, possibly by a real null when no
     * source has a message.
     */
    String res = "null";

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main1);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
       
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
            	// Toast needs a Looper, so the message is shown from a new thread that prepares
            	// one; the default handler is called right after, without waiting for the toast.
            	new Thread() {
                    public void run() {
                            Looper.prepare(); // Looper for a fresh thread to ensure toast invokes
                            Toast.makeText(NotificationBar_xlarge.this, "Communication Failure",
                                            Toast.LENGTH_LONG).show();
                            Looper.loop();
                    }
                }.start();
                defaultHandler.uncaughtException(thread, ex);
            }
        });
        
        // The text comes with the intent ("msg" from a tapped notification, "message" from the
        // deleted-messages notice and C2DM), else the static message the GCM service last stored.
        res = GcmIntentService.message;
        // Worked through: an intent with msg="A" and message="B" shows "A", and one with only
        // message="B" shows "B". With neither, the GCM service's stored text is used, which may be
        // null and then leaves the label empty.
        res = getIntent().getStringExtra("msg") != null ? getIntent().getStringExtra("msg") : getIntent().getStringExtra("message") != null ? getIntent().getStringExtra("message") : res;
        String result = res;
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        
        TextView text;
        
        
        text = (TextView) findViewById(R.id.label); 
        
        text.setTextColor(Color.BLACK);
        
        text.setText(result);
        
       
    }
   

    
}
