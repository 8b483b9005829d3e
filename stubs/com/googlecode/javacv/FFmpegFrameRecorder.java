// Replaces the old JavaCV API's FFmpegFrameRecorder (com.googlecode.javacv), handing the work on to
// the served org.bytedeco.javacv.FFmpegFrameRecorder, which also scales each image to the
// recorder's size.
package com.googlecode.javacv;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import org.bytedeco.ffmpeg.global.avcodec;
import org.bytedeco.javacv.FrameRecorder;

public class FFmpegFrameRecorder {
	/** MPEG-4's codec id in the FFmpeg numbering of the old API. */
	private static final int OLD_CODEC_ID_MPEG4 = 13;

	private final org.bytedeco.javacv.FFmpegFrameRecorder recorder;

	public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight) {
		recorder = new org.bytedeco.javacv.FFmpegFrameRecorder(filename, imageWidth, imageHeight);
	}

	public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight, int audioChannels) {
		recorder = new org.bytedeco.javacv.FFmpegFrameRecorder(filename, imageWidth, imageHeight, audioChannels);
	}

	public void setVideoCodec(int videoCodec) {
		recorder.setVideoCodec(videoCodec == OLD_CODEC_ID_MPEG4 ? avcodec.AV_CODEC_ID_MPEG4 : videoCodec);
	}

	public void setFormat(String format) {
		recorder.setFormat(format);
	}

	public void setFrameRate(double frameRate) {
		recorder.setFrameRate(frameRate);
	}

	public void setVideoQuality(double videoQuality) {
		recorder.setVideoQuality(videoQuality);
	}

	public void setVideoBitrate(int videoBitrate) {
		recorder.setVideoBitrate(videoBitrate);
	}

	public void setSampleRate(int sampleRate) {
		recorder.setSampleRate(sampleRate);
	}

	public long getTimestamp() {
		return recorder.getTimestamp();
	}

	public void setTimestamp(long timestamp) {
		recorder.setTimestamp(timestamp);
	}

	public void start() throws FrameRecorder.Exception {
		recorder.start();
	}

	/** Records one video frame; a null image (one that could not be loaded) throws. */
	public void record(IplImage image) throws FrameRecorder.Exception {
		recorder.record(image.frame);
	}

	/** Records what is left of a grabbed frame: its image, its samples, or both. */
	public void record(Frame frame) throws FrameRecorder.Exception {
		frame.frame.image = frame.image == null ? null : frame.image.frame.image;
		frame.frame.samples = frame.samples;
		recorder.record(frame.frame);
	}

	public void stop() throws FrameRecorder.Exception {
		recorder.stop();
	}

	public void release() throws FrameRecorder.Exception {
		recorder.release();
	}
}
