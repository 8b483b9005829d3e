// Replaces the old JavaCV API's opencv_core (com.googlecode.javacv.cpp): an IplImage is an image
// frame of the served org.bytedeco.javacv, so no OpenCV natives are needed.
package com.googlecode.javacv.cpp;

import org.bytedeco.javacv.Frame;

public class opencv_core {
	public static class IplImage {
		public final Frame frame;

		public IplImage(Frame frame) {
			this.frame = frame;
		}
	}
}
