// Replaces the old JavaCV API's Frame (com.googlecode.javacv): a grabbed frame whose image or
// samples the caller may null before recording it, around the served org.bytedeco.javacv.Frame.
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import java.nio.Buffer;

public class Frame {
	public IplImage image;
	public Buffer[] samples;
	final org.bytedeco.javacv.Frame frame;

	Frame(org.bytedeco.javacv.Frame frame) {
		this.frame = frame;
		this.image = frame.image == null ? null : new IplImage(frame);
		this.samples = frame.samples;
	}
}
