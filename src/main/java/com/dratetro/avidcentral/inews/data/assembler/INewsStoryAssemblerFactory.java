/*
 * Fetches a story with an HTTP GET and decorates it with an intent payload of links that tell the
 * client what it can do next. assemble first builds the request URI, adding storyPassword when the
 * password extra is present, then reads the Story body. It takes the payload's domain type from
 * the incoming payload's SELF link type, and chooses links from edit permission, the assembler's
 * domain type, a passed-through create-story link and whether the story has a media sequence.
 * makeStoryUri derives each action link from the base uri, the queue path and the queue locator,
 * adding a section parameter for lock and unlock requests. The finished payload is set both on the
 * story and on the returned CommonObject.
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

public class INewsStoryAssemblerFactory implements ResultAssemblerFactory<Story> {

    private String TAG = "{AMCF}{DATA}{INewsStoryAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // Both viewing and editing go through this assembler; assemble tells them apart with
        // getDomainType when it chooses between lock and unlock links.
        return new DomainType[]{INewsDomainTypes.STORY, INewsDomainTypes.STORY_EDIT};
    }

    @Override
    public ResultAssembler<Story, CommonObject<Story>> createAssembler() {
        return new ResultAssembler<Story, CommonObject<Story>>() {
            @Override
            public CommonObject<Story> assemble(RestTemplate restTemplate) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getResultType(),
                        getUri());

                // The URI is built before the request, so a malformed uri fails in makeRequestURI
                // as a RuntimeException and no network call is made.
                URI requestURI = makeRequestURI();

                // The request URI may carry the story password, so only the base uri is logged.
                Ln.d("%s assemble: rootName=[%s], uri=[%s],",
                        TAG,
                        getIntentPayload().getName(),
                        getUri());

                // The response body is deserialized into the class returned by getResultType,
                // which is Story.
                ResponseEntity<Story> response = restTemplate.exchange(requestURI, HttpMethod.GET, HttpUtils.buildGetJsonEntity(), getResultType());

                Story story = response.getBody();
                Ln.d("%s assemble<OUTPUT>: story=[%s]", TAG, story);


                // The domain type comes from the type stored on the incoming SELF link, not from
                // getDomainType. A SELF link type that is not an INewsDomainTypes value throws
                // ClassCastException here.
                INewsDomainTypes domainType = (INewsDomainTypes)getIntentPayload().getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF");

                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                // The self link is the base uri without the password query, and the parent link
                // copies the incoming payload's parent type and URI unchanged.
                intentPayloadBuilder.setDomainType(domainType)
                        .setId(story.getQueueId())
                        .setName(story.getTitle())
                        .addSelfLink(getUri())
                        .addParentLink(getIntentPayload().getLinkType("com.dratetro.avidcentral.api.IntentPayload.PARENT"), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT")))
//                        ----------------------------------------------------------------------------
//                        Force the link to be authorization.
//                        ----------------------------------------------------------------------------
                        .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION", INewsDomainTypes.INEWS_AUTHORIZATION, URIHelper.makeUri(getUri(), "/api/config/settings/com.dratetro.central.iNews"));


                // Section links are offered only with edit permission. Under STORY_EDIT, the
                // domain type of a locked body, unlocking both sections and saving are offered.
                // Otherwise, locking form and body is offered, so lock and unlock links never
                // appear together.
                if (story.hasEditPerm()) {
                    // Save uses the two-argument overload because a save request carries no
                    // section parameter.
                    if (getDomainType().equals(INewsDomainTypes.STORY_EDIT)) {
                        intentPayloadBuilder
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_FORM", INewsDomainTypes.STORY_UNLOCK_FORM, makeStoryUri(story, StorySectionLockType.FORM, StoryRequestType.UNLOCK))
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_BODY", INewsDomainTypes.STORY_UNLOCK_BODY, makeStoryUri(story, StorySectionLockType.BODY, StoryRequestType.UNLOCK))
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_SAVE_STORY", INewsDomainTypes.STORY_SAVE, makeStoryUri(story, StoryRequestType.SAVE));
                    } else {
                        intentPayloadBuilder
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM", INewsDomainTypes.STORY_LOCK_FORM, makeStoryUri(story, StorySectionLockType.FORM, StoryRequestType.LOCK))
                                .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_BODY", INewsDomainTypes.STORY_LOCK_BODY, makeStoryUri(story, StorySectionLockType.BODY, StoryRequestType.LOCK));
                    }
                }

                // The create-story link is copied under the same key, type and URI, and only when
                // the incoming payload already has it.
                if (getIntentPayload().containsUrl("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")) {
                    intentPayloadBuilder
                            .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY", getIntentPayload().getLinkType("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY"), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")));
                }


//                ----------------------------------------------------------------------------
//                If the story has a media sequence (with or without edit perm),
//                    add the player media info link.
//                ----------------------------------------------------------------------------
                if (story.getSequence() != null) {
                    Uri mediaInfoUri = new Uri.Builder().scheme(getUri().getScheme()).authority(getUri().getAuthority()).appendEncodedPath("internalapi/player/mediainfo")
                            .appendQueryParameter("mobId", story.getSequence().getSequenceID()).build();
                    intentPayloadBuilder.addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO", INewsDomainTypes.PLAYER_MEDIA_INFO, mediaInfoUri);
                }

                DefaultIntentPayload intentPayload = intentPayloadBuilder.build();

                // The same payload instance goes on the story and on the CommonObject, so both
                // expose identical links.
                story.setIntentPayload(intentPayload);

                return new CommonObjectBuilder()
                        .setIntentPayload(intentPayload)
                        .setData(story)
                        .build();
            }

            // This overload is for request types without a section, such as SAVE or STORY; calling
            // it with LOCK or UNLOCK reaches the null check and throws NullPointerException.
            private Uri makeStoryUri(Story story, StoryRequestType storyRequestType) {
                return makeStoryUri(story, null, storyRequestType);
            }

            private Uri makeStoryUri(Story story, StorySectionLockType sectionLockType, StoryRequestType storyRequestType) {
                // The path ends in the request type's string, so SAVE, LOCK and UNLOCK share one
                // prefix and differ only in that final segment.
                String uriEncodedFragment = "/api/inews/queue/story/" + storyRequestType.getType();
                // The queue path is encoded with Uri.encode so that separators inside it stay
                // within one segment; the queue locator is passed as it stands.
                Uri storyUri = URIHelper.makeEncodedUri(getUri(), uriEncodedFragment, Uri.encode(story.getQueuePath()), story.getQueueLocator());
                // For lock and unlock, the URI just built is discarded and rebuilt with one query
                // parameter, named by getParamName and valued by getType. The null check runs only
                // after the first URI has been built.
                if (storyRequestType == StoryRequestType.LOCK || storyRequestType == StoryRequestType.UNLOCK) {
                    if(sectionLockType == null) {
                        throw new NullPointerException("sectionLockType cannot be null for lock and unlock request");
                    }
                    storyUri = URIHelper.makeEncodedUriWithQueryParams(getUri(), Collections.singletonMap(sectionLockType.getParamName(), sectionLockType.getType()), uriEncodedFragment, Uri.encode(story.getQueuePath()), story.getQueueLocator());
                }
                return storyUri;
            }

            // Converts the Android Uri into the java.net.URI that RestTemplate.exchange takes.
            private URI makeRequestURI() {
                try {
                    Uri requestUri = getUri();
                    // A password value that is not a String causes a ClassCastException, which is
                    // caught below and wrapped like any other failure.
                    if (containsParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD")) {
                        requestUri = URIHelper.makeEncodedUriWithQueryParams(getUri(), "storyPassword", (String) getParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_PASSWORD"));
                    }
                    return new URI(requestUri.toString());
                } catch (Exception e) {
                    // The message names only the base uri, so the password never appears in the
                    // exception text.
                    throw new RuntimeException("Unable to create URI with uri=[" + getUri() + "]", e);
                }
            }

            @Override
            public Class<Story> getResultType() {
                return Story.class;
            }
        };
    }
}
