// Stand-in for the sheet-music library's MIDI file handle (the library can't be had here).
package com.midisheetmusic;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class t {
	private static final String ASSET_PREFIX = "/android_asset/";
	private final Uri uri;
	private final String name;

	public t(Uri uri, String name) {
		this.uri = uri;
		this.name = name;
	}

	/** The file's bytes, from the assets or the file system; null if it can't be read. */
	public byte[] a(Context context) {
		String path = uri.getPath();
		try (InputStream stream = path.startsWith(ASSET_PREFIX)
				? context.getAssets().open(path.substring(ASSET_PREFIX.length()))
				: new FileInputStream(path)) {
			return stream.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}

	public Uri b() {
		return uri;
	}

	@Override
	public String toString() {
		return name;
	}
}
