/*
 * End-to-end checks of MainActivity with real files. Each test writes photos with ImageIO and a
 * WAV tone, then starts the activity with track, photo list and the value 2. It polls until the
 * progress dialog gives way to a result message. The output is decoded with FFmpegFrameGrabber to
 * check size, frame count, first-frame colour and audio length, then the play and share intents
 * are checked. A missing photo or track must instead give the failure message.
 */
package com.mirilor.photoslideshowmakerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.googlecode.javacv.FFmpegFrameGrabber;
import com.googlecode.javacv.Frame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Writes a single-colour image of the given size and format into the temporary folder and
	 * returns its absolute path.
	 */
	private String photo(String name, String format, int width, int height, Color color) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics graphics = image.getGraphics();
		graphics.setColor(color);
		graphics.fillRect(0, 0, width, height);
		File file = new File(dir.getRoot(), name);
		ImageIO.write(image, format, file);
		return file.getAbsolutePath();
	}

	/** A mono 16-bit 8 kHz WAV tone, longer than the video. */
	private String wav(int seconds) throws Exception {
		// 8000 samples per second: 9 seconds gives 72000 samples, 144000 data bytes and a
		// 144044-byte file.
		int samples = 8000 * seconds;
		ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN);
		// Canonical 44-byte header. The RIFF size is 36 plus data bytes, and the fmt chunk is 16
		// bytes. It declares PCM (1), one channel, 8000 Hz, a byte rate of 16000 (8000 × 2), block
		// align 2 and 16 bits, followed by the data chunk size.
		wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
				.putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(2 * samples);
		for (int i = 0; i < samples; i++) {
			// 440 Hz sine with peak 8000, well inside the 16-bit range.
			wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		}
		File file = new File(dir.getRoot(), "track.wav");
		Files.write(file.toPath(), wav.array());
		return file.getAbsolutePath();
	}

	private MainActivity make(String audio, String photos) {
		return Robolectric.buildActivity(MainActivity.class, new Intent()
				.putExtra("myExtra1", audio).putExtra("myExtra2", photos).putExtra("myExtra3", 2)).setup().get();
	}

	/** Waits for the dialog that follows the progress dialog and gives its message. */
	private String outcome() throws Exception {
		String message = "Generating";
		// Polls every 100 ms for up to 120 s while the latest dialog still reads "Generating…". It
		// returns whatever message it last saw, so a timeout yields the progress text and the
		// asserts fail.
		for (long end = System.currentTimeMillis() + 120000; message.startsWith("Generating") && System.currentTimeMillis() < end; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			message = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		}
		System.out.println(message);
		return message;
	}

	@Test
	public void makesTheVideoThenPlaysAndSharesIt() throws Exception {
		String photos = photo("a.jpg", "jpg", 640, 480, Color.RED) + ", " + photo("b.png", "png", 300, 500, Color.GREEN)
				+ ", " + photo("c.jpg", "jpg", 400, 400, Color.BLUE);
		MainActivity activity = make(wav(9), photos);
		String message = outcome();
		File outputFolder = new File(Environment.getExternalStorageDirectory(), "Photo Slideshow Maker");
		// Only the file name is taken from `finalVideoPath`; the video is expected in "Photo
		// Slideshow Maker" under external storage.
		File video = new File(outputFolder, new File(activity.finalVideoPath).getName());
		assertEquals("Video saved : " + video.getAbsolutePath(), message);
		assertTrue(video.exists());
		// No copy of the video may remain under "temp".
		assertFalse(new File(Environment.getExternalStorageDirectory(), "temp/" + video.getName()).exists());

		FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(video.getAbsolutePath());
		grabber.start();
		// The expected output is 400 × 400, whatever the photos' own sizes.
		assertEquals(400, grabber.getImageWidth());
		assertEquals(400, grabber.getImageHeight());
		assertTrue(grabber.getAudioChannels() > 0);
		int videoFrames = 0;
		long audioEnd = 0;
		for (Frame frame; (frame = grabber.grabFrame()) != null; ) {
			if (frame.image != null) {
				if (videoFrames++ == 0) {
					// Frames arrive as BGR bytes, so byte 2 is red and byte 0 is blue; the red
					// first photo gives red above 200 and blue below 50.
					ByteBuffer bgr = (ByteBuffer) frame.image.frame.image[0];
					assertTrue("the first photo is red", (bgr.get(2) & 0xff) > 200 && (bgr.get(0) & 0xff) < 50);
				}
			} else {
				// Grabber timestamps are in microseconds; the last audio frame's stamp must not
				// pass 6 000 000, so the 9-second track is cut to the video.
				audioEnd = grabber.getTimestamp();
			}
		}
		grabber.stop();
		assertEquals(6, videoFrames);
		assertTrue("audio ends at " + audioEnd, audioEnd > 0 && audioEnd <= 6000000);

		activity.findViewById(R.id.play).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(video), play.getData());
		assertEquals("video/mp4", play.getType());

		// `Button011` shares through a chooser wrapping an `ACTION_SEND` of the video.
		activity.findViewById(R.id.Button011).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("video/mp4", share.getType());
		assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void reportsAFailureWhenAPhotoOrTheTrackCannotBeRead() throws Exception {
		String photo = photo("a.jpg", "jpg", 100, 100, Color.RED);
		// The second path names a file that is never created.
		make(wav(9), photo + ", " + new File(dir.getRoot(), "deleted.jpg"));
		assertEquals("Video could not be generated", outcome());
		// The track path names a file that is never created.
		make(new File(dir.getRoot(), "deleted.wav").getPath(), photo);
		assertEquals("Video could not be generated", outcome());
	}
}
