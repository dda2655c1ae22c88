/*
 * Carries the media metadata of one Interplay asset as a FrameworkEntity: names and ids, timing
 * values, path, format and track text, version and date text, and server details. It is a mutable
 * bean with a getter and setter per field and no logic beyond a multi-line toString. Callers
 * therefore do all parsing and validation themselves.
 */
package com.dratetro.avidcentral.interplay.domain;

import com.dratetro.avidcentral.api.FrameworkEntity;
import com.dratetro.avidcentral.api.IntentPayload;

public class InterplayMediaInfo implements FrameworkEntity {

	private String displayName;
	private String parentFolderId;
	private String mobId;
	private String globalID;
	private String type;
	/**
	 * Timecode values are kept as text, and nothing here converts them to frames.
	 */
	private String durationTimeCode;
	/**
	 * This field is primitive, so it reads 0 until it is set rather than null.
	 */
	private long durationInFrames;
	/**
	 * This field is also primitive and reads 0.0 until set. A caller computing seconds as
	 * durationInFrames / fps, for example 250 / 25.0 = 10.0, has to check for zero first.
	 */
	private double fps;
	/**
	 * This flag, isEwc and isRemoteAsset are stored as strings, not booleans, and this class never
	 * interprets their values.
	 */
	private String dropFrame;
	private String startTimeCode;
	private String clipOffset;
	private String path;
	private String format;
	private String trackInfo;
	private String isEwc;
	private String complexity;
	private String versionNumber;
	/**
	 * Both date fields are plain strings kept side by side, and neither is derived from the other
	 * here.
	 */
	private String modifiedDateRaw;
	private String modifiedDate;
	private String videoid;
	private String isRemoteAsset;
	/**
	 * The capitalised field name differs from the setter parameter only in case, so the setter can
	 * assign to it without this.
	 */
	private String ServerName;
	private IntentPayload intentPayload;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getParentFolderId() {
		return parentFolderId;
	}

	public void setParentFolderId(String parentFolderId) {
		this.parentFolderId = parentFolderId;
	}

	public String getMobId() {
		return mobId;
	}

	public void setMobId(String mobId) {
		this.mobId = mobId;
	}

	public String getGlobalID() {
		return globalID;
	}

	public void setGlobalID(String globalID) {
		this.globalID = globalID;
	}

	/**
	 * Free text, with no link to InterplayDomainTypes inside this class.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDurationTimeCode() {
		return durationTimeCode;
	}

	public void setDurationTimeCode(String durationTimeCode) {
		this.durationTimeCode = durationTimeCode;
	}

	/**
	 * Returns 0 when the value was never set.
	 */
	public long getDurationInFrames() {
		return durationInFrames;
	}

	public void setDurationInFrames(long durationInFrames) {
		this.durationInFrames = durationInFrames;
	}

	public double getFps() {
		return fps;
	}

	public void setFps(double fps) {
		this.fps = fps;
	}

	public String getDropFrame() {
		return dropFrame;
	}

	public void setDropFrame(String dropFrame) {
		this.dropFrame = dropFrame;
	}

	public String getStartTimeCode() {
		return startTimeCode;
	}

	public void setStartTimeCode(String startTimeCode) {
		this.startTimeCode = startTimeCode;
	}

	public String getClipOffset() {
		return clipOffset;
	}

	public void setClipOffset(String clipOffset) {
		this.clipOffset = clipOffset;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public String getTrackInfo() {
		return trackInfo;
	}

	public void setTrackInfo(String trackInfo) {
		this.trackInfo = trackInfo;
	}

	/**
	 * Returns the raw string, so callers must decide what counts as true.
	 */
	public String getIsEwc() {
		return isEwc;
	}

	public void setIsEwc(String isEwc) {
		this.isEwc = isEwc;
	}


	public String getComplexity() {
		return complexity;
	}

	public void setComplexity(String complexity) {
		this.complexity = complexity;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getModifiedDateRaw() {
		return modifiedDateRaw;
	}

	public void setModifiedDateRaw(String modifiedDateRaw) {
		this.modifiedDateRaw = modifiedDateRaw;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	/**
	 * Returns the raw string, so callers must decide what counts as true.
	 */
	public String getIsRemoteAsset() {
		return isRemoteAsset;
	}

	public void setIsRemoteAsset(String isRemoteAsset) {
		this.isRemoteAsset = isRemoteAsset;
	}

	public String getServerName() {
		return ServerName;
	}

	public void setServerName(String serverName) {
		// The parameter is lowercase and the field is capitalised, so this assignment writes the
		// field and not the parameter.
		ServerName = serverName;
	}

	@Override
	public void setIntentPayload(IntentPayload intentPayload) {
		this.intentPayload = intentPayload;
	}

	@Override
	public IntentPayload getIntentPayload() {
		return intentPayload;
	}

	@Override
	public String toString() {
		// Prints one field per line and quotes durationInFrames and fps like the strings. A null
		// field prints as null.
		return "InterplayMediaInfo\n{" +
				"displayName='" + displayName + '\'' +
				"\n, parentFolderId='" + parentFolderId + '\'' +
				"\n, mobId='" + mobId + '\'' +
				"\n, globalID='" + globalID + '\'' +
				"\n, type='" + type + '\'' +
				"\n, durationTimeCode='" + durationTimeCode + '\'' +
				"\n, durationInFrames='" + durationInFrames + '\'' +
				"\n, fps='" + fps + '\'' +
				"\n, dropFrame='" + dropFrame + '\'' +
				"\n, startTimeCode='" + startTimeCode + '\'' +
				"\n, clipOffset='" + clipOffset + '\'' +
				"\n, path='" + path + '\'' +
				"\n, format='" + format + '\'' +
				"\n, trackInfo='" + trackInfo + '\'' +
				"\n, isEwc='" + isEwc + '\'' +
				"\n, complexity='" + complexity + '\'' +
				"\n, versionNumber='" + versionNumber + '\'' +
				"\n, modifiedDateRaw='" + modifiedDateRaw + '\'' +
				"\n, modifiedDate='" + modifiedDate + '\'' +
				"\n, videoid='" + videoid + '\'' +
				"\n, isRemoteAsset='" + isRemoteAsset + '\'' +
				"\n, ServerName='" + ServerName + '\'' +
				"\n, intentPayload='" + intentPayload + '\'' +
				"\n}";
	}
}
