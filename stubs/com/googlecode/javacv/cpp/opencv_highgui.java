// Replaces the old JavaCV API's opencv_highgui (com.googlecode.javacv.cpp): cvLoadImage reads the file
// with javax.imageio and converts it with the served Java2DFrameConverter.
package com.googlecode.javacv.cpp;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.bytedeco.javacv.Java2DFrameConverter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class opencv_highgui {
	/** The image as 3-byte BGR, or null when the file can't be read as an image. */
	public static IplImage cvLoadImage(String filename) {
		BufferedImage read;
		try {
			read = ImageIO.read(new File(filename));
		} catch (IOException e) {
			return null;
		}
		if (read == null) {
			return null;
		}
		BufferedImage bgr = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
		bgr.getGraphics().drawImage(read, 0, 0, null);
		return new IplImage(new Java2DFrameConverter().convert(bgr));
	}
}
