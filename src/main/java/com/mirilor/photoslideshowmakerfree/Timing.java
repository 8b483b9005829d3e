/*
 * Lets the user choose how many seconds each image stays on screen, then starts MainActivity with
 * the audio path ("myExtra1"), the image-path string ("myExtra2") and the chosen seconds
 * ("myExtra3"). The first two values arrive in this activity's Intent. A preset radio button sends
 * its fixed value right away. Button07 instead opens a dialog where the user types a value from 1
 * to 30. The Done button and a back press both go to MultiPhotoSelectActivity.
 */
package com.mirilor.photoslideshowmakerfree;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Timing extends Activity {
	Intent myIntent;
	String imagePaths,audioPath;
	AdView adView;
	AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_timing);
		isNetworkConnected();

		myIntent = getIntent();
		audioPath = myIntent.getStringExtra("myExtra1");
		imagePaths = myIntent.getStringExtra("myExtra2");

		final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioTime);
		Button Done = (Button)findViewById(R.id.Button011);
		Button next =(Button)findViewById(R.id.button2);

		Done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Timing.this, MultiPhotoSelectActivity.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts at 0 and stays 0 for the custom choice, so the launch at the end runs
				// only for presets; Button02 gives 0 + 10 = 10 seconds.
				int time = 0;
				int radioButtonID = radioGroup.getCheckedRadioButtonId();		        
				RadioButton radioButton = (RadioButton) findViewById(radioButtonID);

				// With nothing selected, getCheckedRadioButtonId returns -1, no view is found, and
				// the tap does nothing.
				if(radioButton != null && radioButton.isChecked())
				{
					if(radioButtonID == R.id.Button01)
					{
						time = time+5;				            	 
					}
					else if(radioButtonID == R.id.Button02)
					{
						time = time+10;	
					}
					else if(radioButtonID == R.id.Button03)
					{
						time = 15;	
					}
					else if(radioButtonID == R.id.Button04)
					{
						time = 20;	
					}
					else if(radioButtonID == R.id.Button05)
					{
						time = 25;	
					}
					else if(radioButtonID == R.id.Button06)
					{
						time = 30;	
					}
					else if(radioButtonID == R.id.Button07)
					{
						// The dialog's OK button starts MainActivity itself, because time is still
						// 0 when this click handler returns.
						final Dialog dialog = new Dialog(Timing.this);
						dialog.setContentView(R.layout.dialog);
						dialog.setTitle("Select Time ");

						final EditText number = (EditText)dialog.findViewById(R.id.number);
						dialog.show();
						Button okButton = (Button) dialog.findViewById(R.id.dialog);

						okButton.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Accepts 1 to 30 inclusive: "30" starts the video, while "0" or
								// "31" shows the toast. Empty or non-numeric text makes parseInt
								// throw; the exception is swallowed and the dialog stays open.
								try
								{
									int num = Integer.parseInt(number.getText().toString());
									if(num<=30 && num>0){
										Intent intent = new Intent(Timing.this, MainActivity.class);			
										intent.putExtra("myExtra1", audioPath);
										intent.putExtra("myExtra2",imagePaths);
										intent.putExtra("myExtra3",num);
										startActivity(intent);
										dialog.dismiss();
									}
									else
									{
										Toast.makeText(Timing.this, "Please select time less than 30", 3000).show();
									}
								} 
								catch (Exception e) {
								}
							}
						});


					}				            	 
					// Timing is not finished here, so back from MainActivity returns to this
					// screen.
					if (time != 0) 
					{
						Intent intent = new Intent(Timing.this, MainActivity.class);			
						intent.putExtra("myExtra1", audioPath);
						intent.putExtra("myExtra2",imagePaths);
						intent.putExtra("myExtra3",time);
						startActivity(intent);
					}
				} 
			}
		});
	}

	/**
	 * Same banner logic as the other screens, applied to adView3.
	 */
	private boolean isNetworkConnected() {

		adView = (AdView)findViewById(R.id.adView3);
		ConnectivityManager cm =
				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) 
		{
			adView.setVisibility(View.GONE);
			return false;
		}
		else
		{
			
			adView.setVisibility(View.VISIBLE);
			adRequest = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)       // All emulators
			.addTestDevice("TEST_DEVICE_ID")  // An example device ID
			.build();

			adView.loadAd(adRequest);
			return true;
		}
	}
	
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, MultiPhotoSelectActivity.class);
		startActivity(intent);
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
		Log.d("TAG", "msgkegslgaxlkjrgbwlaer");
	}
	}
