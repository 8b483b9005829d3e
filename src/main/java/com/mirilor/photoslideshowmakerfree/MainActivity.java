/*
 * Turns the chosen images and audio track into an MP4 slideshow and lets the user play or share
 * it. onCreate reads the audio path ("myExtra1"), the ", "-joined image paths ("myExtra2") and the
 * seconds per image ("myExtra3"), then starts MakeVideoTask. The task records a silent 400×400
 * video into a temp folder on external storage. mergeAudioAndVideo then writes it with the audio
 * into the output folder. onPostExecute deletes the temp file, shows a thumbnail and reports the
 * outcome. The play and share buttons open finalVideoPath, which the task sets.
 */
package com.mirilor.photoslideshowmakerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.googlecode.javacv.FFmpegFrameGrabber;
import com.googlecode.javacv.FFmpegFrameRecorder;
import com.googlecode.javacv.Frame;
import com.googlecode.javacv.cpp.opencv_core;
import com.googlecode.javacv.cpp.opencv_highgui;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity{
	/**
	 * Filled only when "myExtra2" is present; "a.jpg, b.jpg" splits into two paths, but the
	 * separator must be exactly a comma followed by a space.
	 */
	String[] imagePaths;
	String audioPath;
	String imagePathsText;
	AdView adView;
	AdRequest adRequest;
	/**
	 * Number of one-second frames each image gets; it is 0 when "myExtra3" is absent, and then the
	 * inner recording loop adds no frames.
	 */
	int secondsPerImage;
	/**
	 * Merged video in the output folder; assigned in doInBackground and read by the play and share
	 * buttons and by onPostExecute.
	 */
	String finalVideoPath;
	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		isNetworkConnected();
		Button play = (Button)findViewById(R.id.play);
		Button share = (Button)findViewById(R.id.Button011);
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hands the merged file to the system chooser as a video/mp4 stream.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	                  Uri videoUri = Uri.fromFile(new File(finalVideoPath));
	                  sharingIntent.setType("video/mp4");
	                  sharingIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
	                  startActivity(Intent.createChooser(sharingIntent, "Share video using"));
			}
		});
		imageView = (ImageView)findViewById(R.id.thumb);
		play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
		        intent.setDataAndType(Uri.fromFile(new File(finalVideoPath)),"video/mp4");
		        startActivity(intent);
			}
		});
		Intent myIntent = getIntent();	
		audioPath = myIntent.getStringExtra("myExtra1");
		myIntent.hasExtra("myExtra1");


		imagePathsText = myIntent.getStringExtra("myExtra2");
		// Guards the split, since imagePathsText is null when the extra is absent.
		if(myIntent.hasExtra("myExtra2"))
		{
			imagePaths = imagePathsText.split(", ");
			for (int i = 0; i < imagePaths.length; i++) {
				Log.d("TAG", imagePaths[i]);
			}	
		}
		secondsPerImage=(getIntent().getIntExtra("myExtra3", 0));
		myIntent.hasExtra("myExtra3");
		
		// Encodes off the UI thread; the progress dialog it shows cannot be cancelled, so the
		// screen is blocked until the task ends.
		new MakeVideoTask().execute();

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Loads and shows a new interstitial each time the user comes back to this screen, for
		// example after playing or sharing the video.
		new IntertialAdd(MainActivity.this);
	}

	private boolean isNetworkConnected() {

		adView = (AdView)findViewById(R.id.adView4);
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

	/**
	 * onPreExecute shows the blocking dialog. doInBackground encodes and merges, then returns
	 * finalVideoPath, or null on any failure. onPostExecute turns that result into the message
	 * dialog.
	 */
	class MakeVideoTask extends AsyncTask<String, Void, String>
	{
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(MainActivity.this);
			dialog.setMessage("Generating video, Please wait.........");
			dialog.setCancelable(false);
			dialog.show();
		}
		String videoPath;
		
		@SuppressWarnings("resource")
		@Override
		protected String doInBackground(String... arg0) {
			// One timestamp names both the temp and the final file, so the two share a name and
			// differ only in folder.
			long time = System.currentTimeMillis();
			final File outputDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Photo Slideshow Maker");
			outputDirectory.mkdirs();
			final File tempDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "temp");
			tempDirectory.mkdirs();
			String outputPath = outputDirectory.getAbsolutePath();
			String tempPath = tempDirectory.getAbsolutePath();		
			videoPath =  tempPath+"/"+"PhotoSlideshow"+time+ ".mp4";
			finalVideoPath =  outputPath+"/"+"PhotoSlideshow"+time+ ".mp4";
			// Writes to the same temp path held in videoPath, at a fixed 400×400 size that the
			// merge later reads back from the file.
			final FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(tempPath+"/"+"PhotoSlideshow"+time+ ".mp4", 400, 400);
			try {

				// FFmpeg codec id of MPEG-4
				recorder.setVideoCodec(13);
				recorder.setFormat("mp4");
				// One frame per second, so recording an image secondsPerImage times shows it for
				// secondsPerImage seconds. For example, 3 images at 5 give 15 frames, about 15 seconds.
				recorder.setFrameRate(1/1);
				recorder.setVideoQuality(0);
				// 1024 * 1024 * 10 = 10,485,760 bits per second.
				recorder.setVideoBitrate(1024 * 1024 * 10);
				
				recorder.start();

				// Each image is loaded again from disk for every one of its frames.
				for (int i = 0; i < imagePaths.length; i++) {

					for(int j=0;j< secondsPerImage;j++)
					{
						final opencv_core.IplImage image = opencv_highgui.cvLoadImage(imagePaths[i]);
						recorder.record(image);
						
					}
				}
				System.out.println("Total Time:- "+recorder.getTimestamp());
				// The temp file must be finalized here before mergeAudioAndVideo opens it with a
				// grabber.
				recorder.stop();
				
					if(!mergeAudioAndVideo(videoPath, audioPath, finalVideoPath))
						return null;
				
			} catch (Exception e) {
				// Any failure in encoding or merging releases the recorder and returns null, which
				// onPostExecute reports as "Video could not be generated".
				e.printStackTrace();
				try {
					recorder.release();
				} catch (Exception e1) {
				}
				return null;
			}
			return finalVideoPath;

		}

		@SuppressWarnings("unused")
		private List<String> getListOfFiles(String dir) {
			File finalImages = new File(dir);

			FileFilter imageFilter = new FileFilter() {
				private final List<String> exts = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif" );
	            public boolean accept(final File pathname)
	            {
	                final String path = pathname.getPath();
	                // For a name with no dot, lastIndexOf gives -1 and the whole path is compared,
	                // which matches none of the extensions.
	                final String ext = path.substring(path.lastIndexOf(".") + 1);
	                return exts.contains(ext);
	            }
	        };

			File[] files = finalImages.listFiles(imageFilter);

			List<String> imgfiles = new ArrayList<String>();
			if (files != null && files.length > 0) {
				for (File file : files) {
					imgfiles.add(file.getName());
				}
			} else {
				return imgfiles;
			}
			return imgfiles;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			final File file = new File(videoPath);
			
			// Deletes the temp video whether or not the merge succeeded.
			file.delete();
			
			try {
				
				// createVideoThumbnail returns null when the file cannot be read, and setting null
				// clears the ImageView.
				Bitmap thumb = ThumbnailUtils.createVideoThumbnail(finalVideoPath, MediaStore.Video.Thumbnails.MINI_KIND);
				
				imageView.setImageBitmap(thumb);
			} catch (Exception e) {
				Log.d("TAG", e.toString());
			}
			
			AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();

			alertDialog.setMessage(result == null ? "Video could not be generated" : "Video saved : " + finalVideoPath);

			// Setting OK Button
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				// Empty handler; pressing the button dismisses the dialog.
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialog.show();

			
		}
		
		
		/**
		 * Copies every video frame, then copies audio only up to the video's last timestamp, so a
		 * longer track is cut to the video's length. Returns false when the temp video does not
		 * exist or the merge fails.
		 */
		private boolean mergeAudioAndVideo(final String videoFilePath,final String audioFilePath,final String outputVideoPath)
		   throws Exception {
			// Stays true unless an exception is caught; a missing temp file returns false before
			// any grabber opens.
			boolean merged = true;
			final File videoFile = new File(videoFilePath);
			if (!videoFile.exists()) {
				return false;
			}
			try {
				FFmpegFrameGrabber video = new FFmpegFrameGrabber(videoFilePath);
				
				FFmpegFrameGrabber audio = new FFmpegFrameGrabber(audioFilePath);
	             
	    
	            video.start();  
	            audio.start();
	            
				// Takes width, height and frame rate from the temp video and channel count and
				// sample rate from the audio track, so the output keeps the 400×400,
				// one-frame-per-second picture.
				FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(outputVideoPath, video.getImageWidth(), video.getImageHeight(), audio.getAudioChannels());
				double frameRate = video.getFrameRate();
				recorder.setFormat("mp4");
	            recorder.setFrameRate(frameRate);
	            recorder.setTimestamp(video.getTimestamp());
	            recorder.setSampleRate(audio.getSampleRate());
	            recorder.start();
	            Frame videoFrame=null;
	            Frame audioFrame=null;
	            Log.d("TAG", " Video lengthInTime:"+video.getLengthInTime()+ " Video frames:"+video.getLengthInFrames());
	            int frames=0;
	            // Copies video frames until grabFrame returns null at end of stream; only then,
	            // inside the same loop, is audio copied and every resource stopped.
	            do{
	            	videoFrame = video.grabFrame();

	            	if(videoFrame==null){
	            		Log.d("TAG", " Video frame count:"+frames);
	            		// copy audio up to the end of the recorded video
	            		long timestampRef =recorder.getTimestamp();
	            		do{
	            			audioFrame = audio.grabFrame();
	            			if(audioFrame ==null || audio.getTimestamp()> timestampRef){
	            				break;
	            			}
	            			// Clearing image makes the recorder write this frame as audio only.
	            			audioFrame.image=null;
	            			recorder.record(audioFrame);
	            		}while(true);


	            		recorder.stop();
	            		recorder.release();
	            		video.stop();
	            		audio.stop();
	            		return merged;
	            	}

	            	// Clearing samples makes the recorder write only the picture from the video
	            	// frame.
	            	videoFrame.samples = null;
	            	recorder.record(videoFrame);
	            	frames++;

	            	Log.d("TAG", "Video frame timestamp:"+video.getTimestamp());

	            }while(true); 
	            
			}catch(Exception e){
				e.printStackTrace();
				merged = false;
			}
			return merged;
		}
	}
}
