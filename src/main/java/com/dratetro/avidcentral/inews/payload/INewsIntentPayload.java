/*
 * Declares link names for iNews story operations: save, lock and unlock of the body or form,
 * unlock all, and create. It also declares auto-refresh subscribe and unsubscribe links and one
 * query parameter name. It extends the framework IntentPayload.
 */
package com.dratetro.avidcentral.inews.payload;

import com.dratetro.avidcentral.api.IntentPayload;

public interface INewsIntentPayload extends IntentPayload {
    /**
     * Both auto-refresh links use the api IntentPayload prefix rather than this interface's
     * prefix.
     */
    String LINK_UNSUBSCRIBE_AUTO_REFRESH = "com.dratetro.avidcentral.api.IntentPayload.LINK_UNSUBSCRIBE_AUTO_REFRESH";
    String LINK_SUBSCRIBE_AUTO_REFRESH = "com.dratetro.avidcentral.api.IntentPayload.LINK_SUBSCRIBE_AUTO_REFRESH";

    String LINK_SAVE_STORY = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_SAVE_STORY";
    String LINK_LOCK_STORY_BODY = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_BODY";
    String LINK_LOCK_STORY_FORM = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM";
    String LINK_UNLOCK_STORY_ALL = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_ALL";
    String LINK_UNLOCK_STORY_FORM = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_FORM";
    String LINK_UNLOCK_STORY_BODY = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_BODY";
    String LINK_CREATE_STORY = "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY";

    /**
     * Unlike the links above, this is a short, unprefixed parameter name.
     */
    String PARAM_QUEUE_HANDLER_ID = "handlerId";
}
