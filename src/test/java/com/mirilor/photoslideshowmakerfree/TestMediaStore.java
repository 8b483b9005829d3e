/*
 * A ContentProvider that Robolectric registers under `MediaStore.AUTHORITY`, so the app's media
 * queries reach it. Tests add files to `images` or `audio`. `query` picks the list from the URI
 * and builds a MatrixCursor with exactly the requested columns, one row per file in the order
 * added. Selection and sort order are ignored, and writes throw.
 */
package com.mirilor.photoslideshowmakerfree;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store under Robolectric: serves one row per image or audio file that a test
 * adds, with the columns that the query asks for. Album art is not served.
 */
public class TestMediaStore extends ContentProvider {
	/**
	 * Row order is insertion order, and a file's `_ID` is its index plus one.
	 */
	final List<File> images = new ArrayList<File>();
	final List<File> audio = new ArrayList<File>();

	static TestMediaStore install() {
		return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
	}

	/** Makes an empty file named name in dir and lists it in the store. */
	static File add(List<File> list, File dir, String name) throws IOException {
		// `Files.createFile` throws if the file already exists, so a name can be added only once
		// per folder; the file is left empty.
		File file = Files.createFile(new File(dir, name).toPath()).toFile();
		list.add(file);
		return file;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Any URI without an "audio" path segment is served from `images`.
		List<File> files = uri.getPathSegments().contains("audio") ? audio : images;
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int i = 0; i < files.size(); i++) {
			File file = files.get(i);
			MatrixCursor.RowBuilder row = cursor.newRow();
			for (String column : projection) {
				switch (column) {
				// IDs start at 1: the first file added has `_ID` 1.
				case MediaStore.MediaColumns._ID: row.add(i + 1); break;
				case MediaStore.MediaColumns.DATA: row.add(file.getAbsolutePath()); break;
				case MediaStore.MediaColumns.DISPLAY_NAME: row.add(file.getName()); break;
				// Files made by `add` are empty, so this is 0.
				case MediaStore.MediaColumns.SIZE: row.add(file.length()); break;
				// The album id equals the row id.
				case MediaStore.Audio.AudioColumns.ALBUM_ID: row.add(i + 1); break;
				// Any other requested column, album art included, gets null.
				default: row.add(null);
				}
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
