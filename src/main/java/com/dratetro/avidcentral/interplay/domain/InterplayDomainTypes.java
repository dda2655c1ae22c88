/*
 * Enumerates the Interplay domain types, each pairing a wire type string with the "interplay"
 * context identifier and a presenter class. The static resolve methods map a DomainType or a
 * string back to a constant by an exact match on the type string. They return null for other
 * contexts or for unknown strings. isFolder and isAsset sort constants into container types and
 * asset types.
 */
package com.dratetro.avidcentral.interplay.domain;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.entity.Subsystem;
import com.dratetro.avidcentral.interplay.services.InterplayPlayerMediaInfoProducer;

public enum InterplayDomainTypes implements DomainType {

	/**
	 * Every constant uses ContextIdentifier.INTERPLAY, so resolve(DomainType) can reach any of
	 * them.
	 */
	INTERPLAY_SUBSYSTEM("subsystem", ContextIdentifier.INTERPLAY, Subsystem.class),
	UNKNOWN("unknown", ContextIdentifier.INTERPLAY, InterplayUnknown.class),
	INTERPLAY_SERVER("interplay-server", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	/**
	 * Systems and locations both present as InterplayLocations lists, while a single folder or
	 * asset presents as one InterplayLocation.
	 */
	INTERPLAY_SYSTEMS("systems", ContextIdentifier.INTERPLAY, InterplayLocations.class),
	INTERPLAY_LOCATIONS("locations", ContextIdentifier.INTERPLAY, InterplayLocations.class),
	INTERPLAY_AUTHORIZATION("interplay-auth", ContextIdentifier.INTERPLAY, Object.class),
	PROJECT("project", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	CATALOG("catalog", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	WORKSPACE("workspace", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	PLAYBACK_DEVICES("playbackdevices", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	AVID_DISASSOCIATED_MEDIA("aviddisassociatedmedia", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	LOCAL_BIN("localbin", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	FOLDER("folder", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_SEQUENCE("sequence", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_MASTERCLIP("masterclip", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_SUBCLIP("subclip", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_GROUP("group", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_AUDIO("audioonly", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_MOTION_EFFECT("motioneffect", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_UNRENDERED_EFFECT("effect", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_RENDERED_EFFECT("renderedeffect", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_EWC("ewc", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_STEREO_MASTER_CLIP("stereomasterclip", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_STEREO_SUB_CLIP("stereosubclip", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_MEDIA_INFO("mediainfo", ContextIdentifier.INTERPLAY, InterplayMediaInfo.class),
	ASSET_MEDIA("asset-media", ContextIdentifier.INTERPLAY, InterplayLocation.class),
	ASSET_NEIGHBOURS("asset-neighbours", ContextIdentifier.INTERPLAY, InterplayLocations.class),
	ASSET_THUMB("asset-thumbnail", ContextIdentifier.INTERPLAY, Object.class),
	// Player
	PLAYER_MEDIA_INFO_PRODUCER("mediaInfoProducer", ContextIdentifier.INTERPLAY, InterplayPlayerMediaInfoProducer.class),
	PLAYER_MEDIA_INFO("playermediainfo", ContextIdentifier.INTERPLAY, InterplayPlayerMediaInfo.class);

	/**
	 * This string is the match key for resolve(String). All the constants' strings are distinct,
	 * so at most one constant matches any input.
	 */
	private final String type;
	private final String contextIdentifier;
	/**
	 * A raw Class, because that is the type getPresenterType returns.
	 */
	private final Class presenterType;

	InterplayDomainTypes(final String type, final String contextIdentifier, final Class presenterType) {

		this.type = type;
		this.contextIdentifier = contextIdentifier;
		this.presenterType = presenterType;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public String getContextIdentifier() {
		return contextIdentifier;
	}

	@Override
	public Class getPresenterType() {
		return presenterType;
	}

	public boolean isFolder() {
		return isFolder(this);
	}

	public boolean isAsset() {
		return isAsset(this);
	}

	public static InterplayDomainTypes resolve(DomainType domainType) {
		// A null domainType throws NullPointerException. A context other than "interplay" yields
		// null without scanning.
		return ContextIdentifier.INTERPLAY.equals(domainType.getContextIdentifier()) ? resolve(domainType.getType()) : null;
	}

	public static InterplayDomainTypes resolve(String systemType, String type) {
		return ContextIdentifier.INTERPLAY.equals(systemType) ? resolve(type) : null;
	}

	/**
	 * Scans values() in order and compares with exact, case-sensitive equals. For example,
	 * "folder" gives FOLDER, while "Folder" or null gives null.
	 */
	public static InterplayDomainTypes resolve(String type) {
		InterplayDomainTypes result = null;
		for (InterplayDomainTypes interplayDomainType : values()) {
			if (interplayDomainType.getType().equals(type)) {
				result = interplayDomainType;
				break;
			}
		}
		return result;
	}


	public static boolean isFolder(String type) {
		// An unknown string resolves to null, which isFolder reports as false.
		return isFolder(resolve(type));
	}

	public static boolean isFolder(InterplayDomainTypes interplayDomainTypes) {
		boolean result = false;
		if (interplayDomainTypes != null) {
			// Server, project, catalog, workspace, playback devices, disassociated media, local
			// bin and folder return true. Every other constant falls through the switch and
			// returns false.
			switch (interplayDomainTypes) {
				case INTERPLAY_SERVER:
				case PROJECT:
				case CATALOG:
				case WORKSPACE:
				case PLAYBACK_DEVICES:
				case AVID_DISASSOCIATED_MEDIA:
				case LOCAL_BIN:
				case FOLDER:
					result = true;
					break;
			}
		}
		return result;
	}

	public static boolean isAsset(InterplayDomainTypes interplayDomainTypes) {
		boolean result = false;
		if (interplayDomainTypes != null) {
			// Stereo master clips, stereo subclips and the media, neighbours, thumbnail and media
			// info types are not listed, so they return false.
			switch (interplayDomainTypes) {
				case ASSET_MASTERCLIP:
				case ASSET_SEQUENCE:
				case ASSET_AUDIO:
				case ASSET_GROUP:
				case ASSET_MOTION_EFFECT:
				case ASSET_RENDERED_EFFECT:
				case ASSET_UNRENDERED_EFFECT:
				case ASSET_SUBCLIP:
				case ASSET_EWC:
					result = true;
					break;
			}
		}
		return result;
	}

	/**
	 * Holds the context string that every constant shares and that both the two-argument and the
	 * DomainType resolve overloads check.
	 */
	public static class ContextIdentifier {

		public static final String INTERPLAY = "interplay";
	}

}
