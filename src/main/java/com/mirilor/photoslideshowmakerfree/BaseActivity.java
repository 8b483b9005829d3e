/*
 * Gives subclasses a protected imageLoader field set to the ImageLoader singleton.
 */
package com.mirilor.photoslideshowmakerfree;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity{
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
