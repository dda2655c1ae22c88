/*
 * Immutable playback description for the player: stream URL, render job URL, duration, frame size
 * and frame rate. All of them are fixed by the constructor, and there are no setters.
 */
package com.dratetro.avidcentral.interplay.domain;

public class InterplayPlayerMediaInfo {

	private String url;
	private String renderJobUrl;
	private long duration;
	private int videoWidth;
	private int videoHeight;
	private double fps;

	/**
	 * Width comes before height in this parameter list, so swapping the two arguments silently
	 * gives a transposed frame size.
	 */
	public InterplayPlayerMediaInfo(String url, String renderJobUrl, long duration, int videoWidth,
			int videoHeight, double fps) {

		this.url = url;
		this.renderJobUrl = renderJobUrl;
		this.duration = duration;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.fps = fps;
	}

	public String getUrl() {
		return url;
	}

	public String getRenderJobUrl() {
		return renderJobUrl;
	}

	public long getDuration() {
		return duration;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public double getFps() {
		return fps;
	}

	@Override
	public String toString() {
		// Prints height before width and leaves out fps.
		return "InterplayPlayerMediaInfo{" +
				"url='" + url + '\'' +
				", renderJobUrl='" + renderJobUrl + '\'' +
				", duration=" + duration +
				", videoHeight=" + videoHeight +
				", videoWidth=" + videoWidth +
				'}';
	}
}
