/*
 * A property bag of an Interplay item whose fields take their JSON keys from the SerializedName
 * annotations. The boolean helpers turn the raw string flags into answers.
 */
package com.dratetro.avidcentral.interplay.domain;

import com.google.gson.annotations.SerializedName;

public class InterplayProperties {

	@SerializedName("NXN_Workgroup_Status")
	private InterplayLocationStatus status;

	@SerializedName("com.dratetro.workgroup.Property.System.audioonly")
	private String audioOnly;

	@SerializedName("Mime Type")
	private String mimeType;

	@SerializedName("com.dratetro.workgroup.Property.System._OMM_MOB_COMPLETE")
	private String mobComplete;

	public InterplayLocationStatus getStatus() {
		return status;
	}

	public void setStatus(InterplayLocationStatus status) {
		this.status = status;
	}

	public boolean isAudioOnly() {
		// True only for "yes" in any letter case. Null, "no" and "1" all give false.
		return "yes".equalsIgnoreCase(audioOnly);
	}

	public boolean isMobCompleted() {
		// A missing value counts as complete, and so do "1" and "yes" in any letter case. "0" and
		// "no" give false.
		return mobComplete == null || "1".equals(mobComplete) || "yes".equalsIgnoreCase(mobComplete);
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getAudioOnly() {
		return audioOnly;
	}

	public void setAudioOnly(String audioOnly) {
		this.audioOnly = audioOnly;
	}

	public String getMobComplete() {
		return mobComplete;
	}

	public void setMobComplete(String mobComplete) {
		this.mobComplete = mobComplete;
	}

	public String getMimeType() {
		return mimeType;
	}

	@Override
	public String toString() {
		return "InterplayProperties{" +
				"status=" + status +
				", audioOnly='" + audioOnly + '\'' +
				", mimeType='" + mimeType + '\'' +
				", mobComplete='" + mobComplete + '\'' +
				'}';
	}
}
