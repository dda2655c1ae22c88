/*
 * Saves a story by POSTing the assembler's body, wrapped in a StoryWrapper, as JSON to the
 * assembler's URI. It then builds an intent payload for the returned Story. The payload links to
 * the save URI and to the parent. Depending on the response and on the incoming payload, it also
 * links to lock, create and media-info endpoints. Each createAssembler call returns a new
 * anonymous assembler, and its inherited inputs (intent payload, URI, parameters and body) must be
 * set before assemble runs. The finished payload is attached both to the Story and to the returned
 * CommonObject.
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
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryRequestType;
import com.dratetro.avidcentral.inews.story.StorySectionLockType;

import java.net.URI;
import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.web.client.RestTemplate;

public class INewsStorySaveAssemblerFactory implements ResultAssemblerFactory<Story> {
    /**
     * Prefix added to every log line written by the assembler.
     */
    private String TAG = "{AMCF}{DATA}{INewsStorySaveAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // This factory supplies an assembler for the STORY_SAVE domain type only.
        return new DomainType[]{INewsDomainTypes.STORY_SAVE};
    }

    @Override
    public ResultAssembler<Story, CommonObject<Story>> createAssembler() {

        return new ResultAssembler<Story, CommonObject<Story>>() {

            @Override
            public CommonObject<Story> assemble(RestTemplate restTemplate) throws Exception {

                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", TAG, getIntentPayload().getName(),
                        getResultType(), getParameters(), getUri());

                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                // The Content-Type header marks the wrapped body as JSON for the message
                // converters RestTemplate chooses.
                HttpEntity<?> entity = new HttpEntity<>(
                        new StoryWrapper(getBody()), headers);

                // getUri() is an android.net.Uri, so it is converted through its string form into
                // the java.net.URI that exchange accepts. A malformed string raises
                // URISyntaxException, which assemble propagates.
                URI uri = new URI(getUri().toString());
                // The response is bound to Story through getResultType(). Later lines call methods
                // on it directly, so the response must carry a body.
                Story story = restTemplate.exchange(uri, HttpMethod.POST, entity, getResultType()).getBody();

                Ln.d("%s assemble<OUTPUT>: story=[%s]", TAG, story);
                // The incoming payload's domain type is cast to INewsDomainTypes, so any other
                // DomainType implementation throws ClassCastException here.
                INewsDomainTypes domainType = (INewsDomainTypes) getIntentPayload().getDomainType();
                IntentPayloadSystem.IntentPayloadBuilder intentPayloadBuilder = IntentPayloadSystem.newBuilder();
                // The new payload keeps the incoming domain type. Its id is the story's queue id
                // and its name is the title. Its self link is the save URI, and its parent link is
                // the incoming payload's SELF link.
                intentPayloadBuilder
                        .setDomainType(domainType)
                        .setId(story.getQueueId())
                        .setName(story.getTitle())
                        .addSelfLink(getUri())
                        .addParentLink(getIntentPayload().getDomainType(), Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")));

                // Form and body lock links are offered only when the saved story reports edit
                // permission.
                if (story.hasEditPerm()) {
                    intentPayloadBuilder
                            .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM", INewsDomainTypes.STORY_LOCK_FORM,
                                    makeStoryUri(story, StorySectionLockType.FORM, StoryRequestType.LOCK))
                            .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_BODY", INewsDomainTypes.STORY_LOCK_BODY,
                                    makeStoryUri(story, StorySectionLockType.BODY, StoryRequestType.LOCK));
                }
                // A create-story link on the incoming payload is carried over with its original
                // type and URI, so it is still available after the save.
                if (getIntentPayload().containsUrl("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")) {
                    intentPayloadBuilder
                            .addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY",
                                    getIntentPayload().getLinkType("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY"),
                                    Uri.parse(getIntentPayload().getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")));
                }

                // The media-info link uses the save URI's scheme and authority, with the sequence
                // ID as the only query value:
                // <scheme>://<authority>/internalapi/player/mediainfo?mobId=<sequence id>.
                if (story.getSequence() != null) {
                    intentPayloadBuilder
                            .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_PLAYER_MEDIA_INFO", INewsDomainTypes.PLAYER_MEDIA_INFO,
                                    new Uri
                                            .Builder()
                                            .scheme(getUri().getScheme())
                                            .authority(getUri().getAuthority())
                                            .appendEncodedPath("internalapi/player/mediainfo")
                                            .appendQueryParameter("mobId", story.getSequence().getSequenceID())
                                            .build());
                }
                DefaultIntentPayload intentPayload = intentPayloadBuilder.build();
                // The story holds the same payload object, so code that reads only the data still
                // sees the links.
                story.setIntentPayload(intentPayload);

                return new CommonObjectBuilder()
                        .setIntentPayload(intentPayload)
                        .setData(story)
                        .build();
            }

            // Builds the path api/inews/queue/story/<request type> and hands it to URIHelper with
            // getUri(), the encoded queue path and the queue locator. For LOCK and UNLOCK the URI
            // is rebuilt with a single query parameter, whose name and value come from the section
            // type. Other request types ignore sectionLockType.
            private Uri makeStoryUri(Story story, StorySectionLockType sectionLockType, StoryRequestType storyRequestType) {
                String path = "api/inews/queue/story/" + storyRequestType.getType();
                Uri uri = URIHelper.makeEncodedUri(getUri(), path,
                        Uri.encode(story.getQueuePath()),
                        story.getQueueLocator());
                if (storyRequestType == StoryRequestType.LOCK || storyRequestType == StoryRequestType.UNLOCK) {
                    // Lock and unlock requests need a section, so a null section fails here,
                    // before any URI is returned.
                    if (sectionLockType == null)
                        throw new NullPointerException("sectionLockType cannot be null for lock and unlock request");
                    // This replaces the URI built above rather than adding to it. The path
                    // arguments repeat so the two URIs differ only by the query.
                    uri = URIHelper.makeEncodedUriWithQueryParams(getUri(),
                            Collections.singletonMap(sectionLockType.getParamName(), sectionLockType.getType()), path,
                            Uri.encode(story.getQueuePath()),
                            story.getQueueLocator());
                }
                return uri;

            }

            @Override
            public Class<Story> getResultType() {
                return Story.class;
            }
        };
    }


    /**
     * Holds the request body as the single field named story, and is used only as the POST entity.
     */
    private class StoryWrapper {
        public StoryWrapper(Object story) {
            this.story = story;
        }

        private Object story;

    }


}
