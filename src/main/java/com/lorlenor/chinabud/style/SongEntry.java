/*
 * Holds one song's details, filled in through setters; the title is the only value read back,
 * through getEncodedNames.
 */
package com.lorlenor.chinabud.style;

// 设备上的一首歌
public class SongEntry {
	private String displayName;
	private String title;
	private int duration;
	private String artist;
	private String album;
	private String year;
	private String type;
	private String size;
	private String path;

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setPath(String path) {
		this.path = path;
	}

	// 标题里可能有以 '-' 分开的几个歌名
	public String getEncodedNames() {
		// The title comes back unchanged, so a title "A-B" is returned as "A-B" and nothing here
		// splits it.
		return title;
	}
}
