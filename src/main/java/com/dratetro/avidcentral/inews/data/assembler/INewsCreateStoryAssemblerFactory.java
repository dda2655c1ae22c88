/*
 * Creates an iNews story by sending a PUT to the assembler's URI and reading the reply as a Story,
 * then gives that story a new intent payload and returns it wrapped in a CommonObject. The
 * payload's parent link is copied from the SELF link of the payload the assembler was given. The
 * payload also links to create, unlock-all, save and authorization endpoints. Each story URI
 * helper builds its path under api/inews/queue/story from the story's queue path and locator. The
 * URI and intent payload must be set on the assembler before assemble runs.
 */
package com.dratetro.avidcentral.inews.data.assembler;

import android.net.Uri;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.CommonObjectBuilder;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.data.provider.rest.ResultAssembler;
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
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

/**
 * Creates a new iNews story and attaches the links it needs.
 */
public class INewsCreateStoryAssemblerFactory implements ResultAssemblerFactory<Story> {
    /**
     * Prefix for every debug and warning line this factory's assembler logs, read through the
     * outer instance.
     */
    private String TAG = "{AMCF}{DATA}{INewsCreateStoryAssemblerFactory}";

    @Override
    public DomainType[] getDomainTypes() {
        // Only the new-story domain type maps to this factory.
        return new DomainType[] { INewsDomainTypes.NEW_STORY };
    }

    @Override
    public ResultAssembler<Story, CommonObject<Story>> createAssembler() {
        // Each call returns a fresh anonymous assembler whose URI, intent payload and parameters
        // come from the ResultAssembler base and are read by every helper below.
        return new ResultAssembler<Story, CommonObject<Story>>() {
            @Override
            public CommonObject<Story> assemble(RestTemplate rest) throws Exception {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],", INewsCreateStoryAssemblerFactory.this.TAG, getIntentPayload().getName(),
                        getResultType(), getParameters(), getUri());

                // Create is sent as a PUT
                ResponseEntity<Story> result = rest.exchange(new URI(getUri().toString()), HttpMethod.PUT, HttpUtils.buildGetJsonEntity(), getResultType());
                // A null body goes on to generateStoryIntentPayload, which then logs a warning and
                // adds no payload.
                Story createdStory = result.getBody();

                Ln.d("%s assemble<OUTPUT>: story=[%s]", INewsCreateStoryAssemblerFactory.this.TAG, createdStory);
                // Add the links needed by the story
                generateStoryIntentPayload(createdStory);
                // The payload is read back from the story after generateStoryIntentPayload
                // replaced it, so the CommonObject and its data carry the same payload.
                return new CommonObjectBuilder().setIntentPayload(createdStory.getIntentPayload()).setData(createdStory).build();

            }

            private void generateStoryIntentPayload(Story stm) {
                if (stm == null) {
                    Ln.w("%s generateStoryIntentPayload: Unable to identify the type of [%s]", INewsCreateStoryAssemblerFactory.this.TAG, stm);
                    return;
                }

                INewsDomainTypes domainType = INewsDomainTypes.STORY;
                // The payload is typed STORY, not the NEW_STORY type the request came in under.
                // The parent link reuses both the link type and the URI stored under the SELF key
                // of the incoming payload. The create link appends the encoded queue path, a slash
                // and the locator: queue path Q and locator L give
                // api/inews/queue/story/story/Q/L.
                IntentPayload intentPayload = IntentPayloadSystem.newBuilder().setDomainType(domainType).setId(
                        stm.getQueueId()).setName(stm.getTitle()).addSelfLink(makeStoryUri(stm)).addParentLink(
                        getIntentPayload().getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF"), Uri.parse(getIntentPayload().getLinkURI(
                        "com.dratetro.avidcentral.api.IntentPayload.SELF"))).addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY", domainType,
                        makeCreateStoryUri(getUri(), URIHelper.encode(stm.getQueuePath()) + "/"
                                + stm.getQueueLocator())).addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_UNLOCK_STORY_ALL",
                        INewsDomainTypes.STORY_UNLOCK_ALL, makeUnlockStoryUri(stm, StorySectionLockType.ALL,
                                StoryRequestType.UNLOCK)).addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_SAVE_STORY",
                        INewsDomainTypes.STORY_SAVE, makeSaveStoryUri(stm, StoryRequestType.SAVE)).addLink(
                        "com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION", INewsDomainTypes.INEWS_AUTHORIZATION, URIHelper.makeUri(
                                getUri(), "/api/config/settings/com.dratetro.central.iNews")).build();

                Ln.d("%s generateStoryIntentPayload: intentPayload=[%s]", INewsCreateStoryAssemblerFactory.this.TAG, intentPayload);

                stm.setIntentPayload(intentPayload);
            }

            private Uri makeStoryUri(Story stm) {
                // Same base path as the create link, but here the queue path and locator go to
                // makeEncodedUri as separate segments.
                String storyPath = "api/inews/queue/story/story/";
                return URIHelper.makeEncodedUri(getUri(), storyPath, Uri.encode(stm.getQueuePath()),
                        stm.getQueueLocator());
            }

            private Uri makeCreateStoryUri(Uri uri, String queuePathId){
                String storyPath = "api/inews/queue/story/story/" + queuePathId;
                return URIHelper.makeEncodedUri(uri, storyPath);
            }

            private Uri makeSaveStoryUri(Story stm, StoryRequestType rType){
                // Save reuses the unlock builder; a null lock type means no query parameter is
                // added, so only the request type shapes the path.
                return makeUnlockStoryUri(stm, null, rType);
            }

            private Uri makeUnlockStoryUri(Story stm, StorySectionLockType sType, StoryRequestType rType){

                // The request type's type string is the last fixed path segment, so unlock and
                // save URIs differ only in this segment and the optional query.
                String storyPath = "api/inews/queue/story/" + rType.getType();
                Uri url = URIHelper.makeEncodedUri(getUri(), storyPath, Uri.encode(stm.getQueuePath()),
                                                                                    stm.getQueueLocator());
                // When a lock type is given, the plain URL above is discarded and rebuilt with one
                // query parameter named by the lock type's param name and valued by its type
                // string, as for the unlock-all link, which passes ALL.
                if(sType != null) {
                    Map<String, String> params = Collections.singletonMap(sType.getParamName(), sType.getType());
                    url = URIHelper.makeEncodedUriWithQueryParams(getUri(), params, storyPath, Uri.encode(stm.getQueuePath()),
                            stm.getQueueLocator());
                }

                return url;
            }

            @Override
            public Class<Story> getResultType() {
                // Story.class tells the REST exchange which type to deserialize the JSON body
                // into.
                return Story.class;
            }
        };
    }
}
