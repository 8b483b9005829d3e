/*
 * Lists every audio file in the device's external media store and, on a tap, forwards that file's
 * path and the image-path string from the "myExtra" extra to Timing as "myExtra1" and "myExtra2".
 * onCreate loads the interstitial and banner ads, wires the back button, reads the image paths and
 * then calls init_phone_music_grid. init_phone_music_grid queries the media store once into
 * musiccursor and stores its row count. MusicAdapter and the item-click listener both read that
 * one shared cursor after moving it to the list position, so list row n is always query row n.
 */
package com.mirilor.photoslideshowmakerfree;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.InputStream;

public class AudioListActivity extends Activity {
	/**
	 * Managed cursor over the media-store audio table; MusicAdapter.getView and musicgridlistener
	 * both reposition it before every read.
	 */
	Cursor musiccursor;
	ListView musiclist;
	/**
	 * count is the row count captured once in init_phone_music_grid and returned by getCount;
	 * music_column_index is scratch storage overwritten before each read.
	 */
	int count,music_column_index;
	AdView adView;
	/**
	 * Image paths joined into one string; passed on unchanged, and MainActivity later splits it on
	 * ", ".
	 */
	String imagePaths;
	AdRequest adRequest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_list);
		new IntertialAdd(AudioListActivity.this);
		isNetworkConnected();

		Button back = (Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
			}
		});
		
		Intent myIntent = getIntent();
		imagePaths = myIntent.getStringExtra("myExtra");
		
		// Must follow setContentView, because it looks up R.id.listView in the inflated layout.
		init_phone_music_grid();
		
		}

	
	/**
	 * Shows and loads the banner only when ConnectivityManager reports an active network. With
	 * none, getActiveNetworkInfo returns null and the banner is set to GONE so it takes no layout
	 * space.
	 */
	private boolean isNetworkConnected() {

		adView = (AdView)findViewById(R.id.adView2);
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
	private void init_phone_music_grid()
	{

		System.gc();
		String[] proj = {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.DATA,
				MediaStore.Audio.Media.DISPLAY_NAME,
				MediaStore.Audio.Media.SIZE,
				MediaStore.Audio.Media.ALBUM_ID
		};
		// No selection, arguments or sort order are given, so every row of the external audio
		// table comes back in the provider's default order; managedQuery ties the cursor's
		// lifecycle to this activity.
		musiccursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);
		count = musiccursor.getCount();
		musiclist = (ListView)findViewById(R.id.listView);
		musiclist.setAdapter(new MusicAdapter(getApplicationContext()));
		musiclist.setOnItemClickListener(musicgridlistener);

	}


	/**
	 * Reads the DATA column (the file path) of the tapped row and starts Timing with it. This
	 * activity is not finished, so back from Timing returns here.
	 */
	private AdapterView.OnItemClickListener musicgridlistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView parent, View v, int position, long id)
		{
			System.gc();
			String audioPath;
			music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			musiccursor.moveToPosition(position);
			audioPath = musiccursor.getString(music_column_index);
			
			Intent myIntent = new Intent(AudioListActivity.this, Timing.class);
			myIntent.putExtra("myExtra1", audioPath);
			myIntent.putExtra("myExtra2", imagePaths);
			AudioListActivity.this.startActivity(myIntent);

			}
	};


	/**
	 * One list row per cursor row; getItem and getItemId only echo the position, so getView pulls
	 * all data from musiccursor.
	 */
	public class MusicAdapter extends BaseAdapter
	{
		private Context mContext;
		private LayoutInflater inflater;

		public MusicAdapter(Context c)
		{
			mContext = c;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return count;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}



		/**
		 * Appends the album id to the album-art content URI, decodes the stream and scales it to
		 * 50×50 px without filtering. Any failure falls back to R.drawable.image. A null or
		 * non-numeric id makes Long.valueOf throw. An album with no art gives a null bitmap, and
		 * createScaledBitmap then throws.
		 */
		private Bitmap getAlbumArt(String albumid)
		{
			Bitmap resizedBitmap = null;

			try {
            Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

			    Uri uri = ContentUris.withAppendedId(sArtworkUri,Long.valueOf(albumid));  

	                
			    ContentResolver res = mContext.getContentResolver();
			    InputStream in = res.openInputStream(uri);
			    Bitmap s=BitmapFactory.decodeStream(in);
			    in.close();
			    resizedBitmap=Bitmap.createScaledBitmap(s, 50, 50, false);

				

			} catch (Exception e) {
				Log.e("Exception", e.toString());
				resizedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image);
			}
			return resizedBitmap;
		}

		public View getView(int position, View convertView, ViewGroup parent) {			
			System.gc();
			View vi = inflater.inflate(R.layout.tabitem, null);
			TextView name = (TextView) vi.findViewById(R.id.textView101);
			
			ImageView imgview = (ImageView) vi.findViewById(R.id.imageView101);
			
			// Reads the display name and album id of the row at position; the cursor is moved
			// first because the click listener shares it.
			music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
			musiccursor.moveToPosition(position);
			String filename = musiccursor.getString(music_column_index);
			
			music_column_index = musiccursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID);
			musiccursor.moveToPosition(position);
			String albumid = musiccursor.getString(music_column_index);

			imgview.setImageBitmap(getAlbumArt(albumid));
			name.setText(filename);
			return vi;
		}
	}

	/**
	 * After the default back handling closes the activity, applies the same left-slide exit
	 * animation as the back button.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);

	}

}
