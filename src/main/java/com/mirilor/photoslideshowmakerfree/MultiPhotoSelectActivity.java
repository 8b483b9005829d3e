/*
 * Lists the device's image files from the media store in `_ID` order and shows them in a grid with
 * one tick box per cell. Ticks are kept in a map keyed by grid position, so the choice survives as
 * views are recycled. Next walks the positions in list order and joins the ticked paths with ", ".
 * It passes that string to AudioListActivity as "myExtra", or shows a toast and stays when nothing
 * is ticked.
 */
package com.mirilor.photoslideshowmakerfree;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * The first screen: a grid of the device's photos to tick; the ticked paths, in grid order and
 * joined with ", ", go on to the audio list.
 */
public class MultiPhotoSelectActivity extends BaseActivity {
	/**
	 * File paths from the `DATA` column, in the cursor's `_ID` order; an index here is the grid
	 * position and the key in `ticked`.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Position to checked state; a position never clicked reads as false, because
	 * `SparseBooleanArray.get` defaults to false.
	 */
	SparseBooleanArray ticked = new SparseBooleanArray();
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multi_photo_select);
		// Set up before the grid is attached, since every `getView` call displays its photo
		// through `imageLoader`.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image).build();

		String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID };
		// Sorting by `_ID` ascending fixes the grid order, and that order also sets the order of
		// the paths sent on.
		Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, null, null, MediaStore.Images.Media._ID);
		while (imagecursor.moveToNext()) {
			imageUrls.add(imagecursor.getString(imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
		}
		imagecursor.close();

		GridView gridView = (GridView)findViewById(R.id.gridView);
		gridView.setAdapter(new ImageAdapter());

		Button next = (Button)findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StringBuilder imagePaths = new StringBuilder();
				// Walks positions, not click order: ticking cell 2 and then cell 0 still gives
				// "path0, path2".
				for (int i = 0; i < imageUrls.size(); i++) {
					if (ticked.get(i)) {
						// The separator goes in only when something is already written, so one
						// path has no leading ", " and two give "a, b".
						imagePaths.append(imagePaths.length() == 0 ? "" : ", ").append(imageUrls.get(i));
					}
				}
				// An empty builder means no position is ticked.
				if (imagePaths.length() == 0) {
					Toast.makeText(MultiPhotoSelectActivity.this, "Please select photos", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent myIntent = new Intent(MultiPhotoSelectActivity.this, AudioListActivity.class);
				myIntent.putExtra("myExtra", imagePaths.toString());
				startActivity(myIntent);
			}
		});
	}

	/** One cell per photo: the photo through the image loader and a tick box kept by position. */
	public class ImageAdapter extends BaseAdapter {

		public int getCount() {
			return imageUrls.size();
		}

		public Object getItem(int position) {
			return imageUrls.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * `convertView` may have shown another position, so the tick is reset from `ticked` and
		 * its listener replaced on every bind. Otherwise a recycled cell would show or write the
		 * wrong position's state.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(MultiPhotoSelectActivity.this).inflate(R.layout.photo_item, parent, false);
			}
			final CheckBox tick = (CheckBox) convertView.findViewById(R.id.tick);
			tick.setChecked(ticked.get(position));
			tick.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Runs after the click has toggled the box, so `isChecked` is the new state.
					ticked.put(position, tick.isChecked());
				}
			});
			imageLoader.displayImage("file://" + imageUrls.get(position), (ImageView) convertView.findViewById(R.id.photo), options);
			return convertView;
		}
	}
}
