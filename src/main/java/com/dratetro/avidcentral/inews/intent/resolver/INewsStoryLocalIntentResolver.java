/*
 * Resolves a map of retrieved story data into a single display-item intent. For each entry it
 * reads the Story and picks a resource type: STORY_WITH_VIDEO when the story has a sequence,
 * STORY_ONLY otherwise. It also takes the payload from the entry's key intent. The result comes
 * from LocalIntentSystem.createDisplayItemIntent and is flagged so that it can swap the back
 * stack.
 */
package com.dratetro.avidcentral.inews.intent.resolver;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.intent.resolver.LocalIntentResolver;
import com.dratetro.avidcentral.inews.location.INewsLocationResourceType;
import com.dratetro.avidcentral.inews.story.Story;
import com.google.common.base.Preconditions;

import java.util.Map;

import roboguice.util.temp.Ln;

public class INewsStoryLocalIntentResolver implements LocalIntentResolver {

    private static final String TAG = "{INewsStoryLocalIntentResolver}";

    /**
     * A null map fails the checkNotNull call, and a null story value fails the checkNotNull call
     * inside the loop.
     */
    @Override
    public LocalIntent resolve(Map<LocalIntent, Object> retrievedData) {
        Ln.d("%s resolve<INPUT>: retrievedData=[%s]", TAG, retrievedData);
        // Initialize to something just to avoid "may not have been initialized" compile errors
        INewsLocationResourceType storyResourceType = null;

        IntentPayload storyIntentPayload = null;
        Preconditions.checkNotNull(retrievedData);
        // Each iteration overwrites both variables, so with several entries the last key in the
        // map's iteration order decides the result. With an empty map both stay null and are
        // passed on as null.
        for (LocalIntent localIntent : retrievedData.keySet()) {
            // A value that is not a Story throws ClassCastException on this cast, before the
            // precondition checks run.
            Story story = (Story) retrievedData.get(localIntent);
            Preconditions.checkNotNull(story);
            Preconditions.checkArgument(Story.class.isInstance(story));
            if (story.getSequence() == null) {
                storyResourceType = INewsLocationResourceType.STORY_ONLY;
            } else {
                storyResourceType = INewsLocationResourceType.STORY_WITH_VIDEO;
            }
            storyIntentPayload = localIntent.getIntentPayload();
        }
        LocalIntent storyResolverIntent = LocalIntentSystem.createDisplayItemIntent(storyIntentPayload, storyResourceType);
        // Sets the back-stack swap extra to true on every intent this resolver returns.
        storyResolverIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_BACKSTACK_SWAP_ABILITY", true);
        Ln.d("%s resolve<OUTPUT>: intent=[%s]", TAG, storyResolverIntent);
        return storyResolverIntent;
    }
}
