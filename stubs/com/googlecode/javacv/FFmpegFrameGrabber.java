// Replaces the old JavaCV API's FFmpegFrameGrabber (com.googlecode.javacv), handing the work on to
// the served org.bytedeco.javacv.FFmpegFrameGrabber.
package com.googlecode.javacv;

import org.bytedeco.javacv.FrameGrabber;

public class FFmpegFrameGrabber {
	private final org.bytedeco.javacv.FFmpegFrameGrabber grabber;

	public FFmpegFrameGrabber(String filename) {
		grabber = new org.bytedeco.javacv.FFmpegFrameGrabber(filename);
	}

	public void start() throws FrameGrabber.Exception {
		grabber.start();
	}

	public void stop() throws FrameGrabber.Exception {
		grabber.stop();
	}

	/** The next frame, video or audio, or null at the end of the file. */
	public Frame grabFrame() throws FrameGrabber.Exception {
		org.bytedeco.javacv.Frame frame = grabber.grabFrame();
		return frame == null ? null : new Frame(frame);
	}

	public int getImageWidth() {
		return grabber.getImageWidth();
	}

	public int getImageHeight() {
		return grabber.getImageHeight();
	}

	public int getAudioChannels() {
		return grabber.getAudioChannels();
	}

	public int getSampleRate() {
		return grabber.getSampleRate();
	}

	public double getFrameRate() {
		return grabber.getFrameRate();
	}

	public long getTimestamp() {
		return grabber.getTimestamp();
	}

	public long getLengthInTime() {
		return grabber.getLengthInTime();
	}

	public int getLengthInFrames() {
		return grabber.getLengthInFrames();
	}
}
