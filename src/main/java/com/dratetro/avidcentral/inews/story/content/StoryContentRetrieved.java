/*
 * Collects the two halves of a story-view response, the segments and the aeset, writing each into
 * the held Story and flagging it as received. sendResponseIfValid notifies the callback only after
 * both setters have run, so it can be called after each half arrives, in either order. Before the
 * new aeset is stored, mcstart idref values from the story's current aeset are copied onto the
 * matching entries of the new one.
 */
package com.dratetro.avidcentral.inews.story.content;

import com.dratetro.avidcentral.inews.story.Ae;
import com.dratetro.avidcentral.inews.story.Story;

import java.util.Iterator;
import java.util.Map;

import roboguice.util.temp.Ln;

public class StoryContentRetrieved {
	private final String TAG = StoryContentRetrieved.class.getSimpleName();

	/**
	 * Both flags are set only by the setters and are never reset, so once both halves have
	 * arrived, every later sendResponseIfValid call notifies again.
	 */
	private boolean aesetValid;
	private boolean segmentsValid;
	private Story story;
	private final IStoryContentRetrievedCallback storyContentRetrievedCallback;

	public StoryContentRetrieved(Story story, IStoryContentRetrievedCallback storyContentRetrievedCallback) {
		this.story = story;
		this.storyContentRetrievedCallback = storyContentRetrievedCallback;
	}

	public boolean isValid() {
		return segmentsValid && aesetValid;
	}

	public void setSegments(Object[] segments) {
		story.setSegments(segments);
		segmentsValid = true;
		Ln.d("Segments updated.");
	}

	/**
	 * Stores the aeset retrieved from the story view, keeping the 
	 * MOS references of the current story.
	 */
	@SuppressWarnings("unchecked")
	public void setAeset(Map<String, Ae> aeset) {
		// This must run before story.setAeset, because it reads the story's old aeset as the
		// source of the idrefs.
		remainMOSReferences(aeset);
		story.setAeset(aeset);
		aesetValid = true;
		Ln.d("Aeset updated.");
	}

	/**
	 * Copies the MOS idrefs of the current story's mcstart blocks 
	 * into the new aeset, otherwise they would be lost.
	 */
	@SuppressWarnings("unchecked")
	private void remainMOSReferences(Map<String, Ae> aeset) {
		// The old aeset is walked only when getAesetAtts is non-null and non-empty; otherwise
		// nothing is copied.
		if (story.getAesetAtts() != null && story.getAesetAtts().size() > 0) {
			lookUpAnchors(aeset);
		} else {
			Ln.d("%s remainMOSReferences<No anchors>: story=[%s]", TAG, story.toString());
		}
	}

	@SuppressWarnings("unchecked")
	private void lookUpAnchors(Map<String, Ae> aeset) {
		Map<String, Ae> storyAeset = story.getAeset();
		Iterator<String> it = storyAeset.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			Ae ae = storyAeset.get(key);
			if (ae.getAnchorText() != null) {
				lookUpMOSAttachments(aeset, ae, key);
			} else {
				Ln.d("%s lookUpAnchors: AnchorText=[NULL]", TAG);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void lookUpMOSAttachments(Map<String, Ae> aeset, Ae ae, String aeId) {
		for (Object block: ae.getAnchorText()) {
			if(block != null && block instanceof Map) {
				putRefInAeSet(aeset, (Map)block, aeId);
			} else {
				Ln.d("%s lookUpMOSAttachments: block=[%s]", TAG, block);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void putRefInAeSet(Map<String, Ae> aeset, Map block, String aeId) {
		// Only blocks whose type is mcstart and that carry a non-null idref supply a reference.
		if("mcstart".equals(block.get("type")) && block.get("idref") != null) {
			Object reference = block.get("idref");
			putIdRefInAeSet(aeset, reference, aeId);
		} else {
			Ln.d("%s putRefInAeSet: Ref didn't putted", TAG);
		}
	}

	@SuppressWarnings("unchecked")
	private void putIdRefInAeSet(Map<String, Ae> aeset, Object reference, String aeId) {
		// The reference is written into every mcstart block of the same ae id in the new aeset,
		// and ids missing from the new aeset are skipped. When the old ae holds several mcstart
		// blocks, each pass overwrites the previous one. For example, old idrefs "a" then "b"
		// leave every new mcstart block with "b".
		if (aeset != null && aeset.get(aeId) != null) {
			if (aeset.get(aeId).getAnchorText() != null) {
				for (Object block: aeset.get(aeId).getAnchorText()) {
					if(block != null && block instanceof Map) {
						Map map = (Map) block;
						if ("mcstart".equals(map.get("type"))) {
							map.put("idref", reference);
						}
					}
				}
			}
		}
	}

	/**
	 * Notify the manger that we have both parts of 
	 * data for a update to the story.
	 */
	public void sendResponseIfValid() {
		// The callback runs synchronously with this object; until both flags are set, only a log
		// line is written.
		if (isValid()) {
			storyContentRetrievedCallback.contentOfStoryEditableRepresentationRetrieved(this);
		} else {
			Ln.d("not valid yet. Waiting on other view response...");
		}
	}

	public Story getStory() {
		return story;
	}

	public void setStory(Story story) {
		this.story = story;
	}

	@Override
	public String toString() {
		return "StoryContentRetrieved{" +
				"story=" + story +
				'}';
	}
}
