package com.pridelia.bodytruth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Shows the branded fonts for SPLASH_TIME_OUT milliseconds, then hands over to MainActivity.
 */
public class Splash extends Activity {

	 // Splash screen timer
    private static int SPLASH_TIME_OUT = 3000;
    Context mContext = this;
    // Holds the timer, so that a splash that is left or rotated away cancels its own.
    Handler handler = new Handler();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_layout);	
		
		/////font_style/////////
		Typeface fontstyle = Typeface.createFromAsset(getAssets(),"font/lobster-two.regular.ttf");
		TextView fs1 = (TextView) findViewById(R.id.splashBodytruthABT);
		fs1.setTypeface(fontstyle);
		Typeface fontstyle1 = Typeface.createFromAsset(getAssets(),"font/segeo-ui-semibold.ttf");
		TextView fs2 = (TextView) findViewById(R.id.splashibaname);
		fs2.setTypeface(fontstyle1);
		/////font_style/////////
		
         handler.postDelayed(new Runnable() {
 
            // Runs once on the main thread after the delay. finish() then removes the splash, so
            // Back does not return to it.
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
               Intent i =new Intent(getApplicationContext(),MainActivity.class);
            	// MainActivity receives the SplashBool extra set to 101.
            	i.putExtra("SplashBool",101);
               startActivity(i);
               // close this activity
               finish();
            }
        }, SPLASH_TIME_OUT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
	
}
