/*
 * Sends a lock or unlock action for a story as a POST to the assembler's uri, then rebuilds the
 * story's intent payload from the returned Story. The result's domain type becomes STORY_EDIT
 * after a body lock; otherwise it keeps the incoming payload's domain type. The context and self
 * links point at the plain story request rather than at the action just posted. With edit
 * permission, a form or body lock offers unlock and save links, while the unlock types offer lock
 * links. Create-story and media info links are added under the same conditions as in the story
 * view assembler, and makeStoryUri builds action URIs from the queue path and locator.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactory;
import com.dratetro.avidcentral.framework.util.HttpUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryRequestType;
import com.dratetro.avidcentral.inews.story.StorySectionLockType;

import java.net.URI;
import java.util.Collections;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class INewsStoryLockAssemblerFactory implements ResultAssemblerFactory<Story> {

    private String TAG = "{AMCF}{DATA}{INewsStoryLockAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // Five action types are handled. assemble singles out STORY_LOCK_BODY for the domain type,
        // and both lock types for the choice of links.
        return new DomainType[]{
                INewsDomainTypes.STORY_LOCK_FORM,
                INewsDomainTypes.STORY_LOCK_BODY,
                INewsDomainTypes.STORY_UNLOCK_FORM,
                INewsDomainTypes.STORY_UNLOCK_BODY,
                INewsDomainTypes.STORY_UNLOCK_ALL,
        };
    }

    @Override
    public ResultAssembler<Story, CommonObject<Story>> createAssembler() {
        return new ResultAssembler<Story, CommonObject<Story>>() {
            @Override
            public CommonObject<Story> assemble(RestTemplate restTemplate) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getResultType(),
                        getParameters(),
                        getUri());

                // The uri is posted as it stands, including any section query parameter the link
                // carried. The body is the story's state after the action.
                ResponseEntity<Story> response = restTemplate.exchange(new URI(getUri().toString()), HttpMethod.POST, HttpUtils.buildGetJsonEntity(), getResultType());

                Story story = response.getBody();
                Ln.d("%s assemble<OUTPUT>: story=[%s]", TAG, story);


                INewsDomainTypes domainType;

                // Only a body lock switches to STORY_EDIT. A form lock or any unlock keeps the
                // incoming payload's domain type, and the cast throws ClassCastException if that
                // type is not an INewsDomainTypes value.
                if (getDomainType().equals(INewsDomainTypes.STORY_LOCK_BODY)) {
                    domainType = INewsDomainTypes.STORY_EDIT;
                } else {
                    domainType = (INewsDomainTypes) getIntentPayload().getDomainType();
                }

                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                // The context and self links both target the STORY request URI, so following them
                // refetches the story instead of repeating the action. The parent link records the
                // incoming payload's domain type and its SELF link URI.
                intentPayloadBuilder.setDomainType(domainType)
                        .setId(story.getQueueId())
                        .setName(story.getTitle())
                        .addContextLink(domainType, makeStoryUri(story, StoryRequestType.STORY))
                        .addSelfLink(makeStoryUri(story, StoryRequestType.STORY))
                        .addParentLink(getIntentPayload().getDomainType(), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")));

                if (story.hasEditPerm()) {
                    // After either lock the client is offered unlock and save links. After
                    // STORY_UNLOCK_FORM, STORY_UNLOCK_BODY or STORY_UNLOCK_ALL it is offered the
                    // lock links again.
                    if (getDomainType().equals(INewsDomainTypes.STORY_LOCK_FORM) || getDomainType().equals(INewsDomainTypes.STORY_LOCK_BODY)) {
                        intentPayloadBuilder.addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_FORM", INewsDomainTypes.STORY_UNLOCK_FORM, makeStoryUri(story, StorySectionLockType.FORM, StoryRequestType.UNLOCK))
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_BODY", INewsDomainTypes.STORY_UNLOCK_BODY, makeStoryUri(story, StorySectionLockType.BODY, StoryRequestType.UNLOCK))
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_SAVE_STORY", INewsDomainTypes.STORY_SAVE, makeStoryUri(story, StoryRequestType.SAVE));
                    } else {
                        intentPayloadBuilder
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM", INewsDomainTypes.STORY_LOCK_FORM, makeStoryUri(story, StorySectionLockType.FORM, StoryRequestType.LOCK))
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_BODY", INewsDomainTypes.STORY_LOCK_BODY, makeStoryUri(story, StorySectionLockType.BODY, StoryRequestType.LOCK));
                    }
                }

                // The create-story link is passed through unchanged, and only when the incoming
                // payload has it.
                if (getIntentPayload().containsUrl("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY"))
                {
                    intentPayloadBuilder
                            .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY", getIntentPayload().getLinkType("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY"), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")));
                }

//                ----------------------------------------------------------------------------
//                If the story has a media sequence (with or without edit perm),
//                    add the player media info link.
//                ----------------------------------------------------------------------------
                if (story.getSequence() != null) {
                    // Only the scheme and authority of the action uri are kept, so the media info
                    // link does not depend on which action was posted.
                    Uri mediaInfoUri = new Uri.Builder().scheme(getUri().getScheme()).authority(getUri().getAuthority()).appendEncodedPath("internalapi/player/mediainfo")
                            .appendQueryParameter("mobId", story.getSequence().getSequenceID()).build();
                    intentPayloadBuilder.addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO", INewsDomainTypes.PLAYER_MEDIA_INFO, mediaInfoUri);
                }

                DefaultIntentPayload intentPayload = intentPayloadBuilder.build();

                // The same payload instance goes on the story and on the CommonObject.
                story.setIntentPayload(intentPayload);

                return new CommonObjectBuilder()
                        .setIntentPayload(intentPayload)
                        .setData(story)
                        .build();
            }

            // This overload suits STORY and SAVE requests; LOCK or UNLOCK here throws
            // NullPointerException.
            private Uri makeStoryUri(Story story, StoryRequestType storyRequestType) {
                return makeStoryUri(story, null, storyRequestType);
            }

            private Uri makeStoryUri(Story story, StorySectionLockType sectionLockType, StoryRequestType storyRequestType) {
                // Unlike the view assembler's version, this fragment has no leading slash.
                String uriEncodedFragment = "api/inews/queue/story/" + storyRequestType.getType();
                Uri storyUri = URIHelper.makeEncodedUri(getUri(), uriEncodedFragment, Uri.encode(story.getQueuePath()), story.getQueueLocator());
                // Lock and unlock URIs are rebuilt with the single section parameter, replacing
                // the URI built just above.
                if (storyRequestType == StoryRequestType.LOCK || storyRequestType == StoryRequestType.UNLOCK) {
                    if(sectionLockType == null) {
                        throw new NullPointerException("sectionLockType cannot be null for lock and unlock request");
                    }
                    storyUri = URIHelper.makeEncodedUriWithQueryParams(getUri(), Collections.singletonMap(sectionLockType.getParamName(), sectionLockType.getType()), uriEncodedFragment, Uri.encode(story.getQueuePath()), story.getQueueLocator());
                }
                return storyUri;
            }

            @Override
            public Class<Story> getResultType() {
                return Story.class;
            }
        };
    }
}
