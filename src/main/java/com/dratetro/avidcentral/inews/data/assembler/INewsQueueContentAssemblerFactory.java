/*
 * Loads the stories of one queue and wraps them as a StoryList with an intent payload for the
 * queue content. The stories are fetched first, one GET per page link from QueueURIHelper, and
 * joined in the order of the links. Each story then gets its own STORY intent payload. The story
 * count is then used to build the queue payload's reload and next links.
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
import com.dratetro.avidcentral.inews.data.helper.QueueURIHelper;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueueStories;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryList;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpMethod;
import org.springframework.web.client.RestTemplate;

/**
 * Assembles Stories for queue retrieved from iNews.
 */
public class INewsQueueContentAssemblerFactory implements ResultAssemblerFactory<StoryList>
{
    /**
     * Limit handed to QueueURIHelper when it builds the page links.
     */
    private final int DEFAULT_MAX_INDEX = 255;
    
    /**
     * Log prefix for this assembler's messages.
     */
    private String TAG = "{AMCF}{DATA}{INewsQueueContentAssemblerFactory}";
    
    /**
     * Only the queue stories domain type is routed to this factory.
     */
    public DomainType[] getDomainTypes()
    {
        return new DomainType[] {INewsDomainTypes.INEWS_QUEUE_STORIES};
    }
    
    public ResultAssembler<StoryList, CommonObject<StoryList>> createAssembler()
    {
        return new ResultAssembler<StoryList, CommonObject<StoryList>>()
        {
            public CommonObject<StoryList> assemble(RestTemplate restTemplate) throws Exception
            {
                Ln.d("%s assemble<INPUT>: rootName=[%s], resultType=[%s], parameters=[%s], uri=[%s],",
                    TAG, getIntentPayload().getName(), getResultType(), getParameters(), getUri());
                // Must run before the queue payload is built, because that payload's navigation
                // links depend on how many stories came back.
                StoryList stories = retrieveStories(restTemplate);
                // Populate the stories with an intent payload detailing the story
                for (Story story : stories)
                {
                    // The payload is set on each story in place, so the returned story is not
                    // needed here.
                    generateStoryIntentPayload(story, getUri(), getIntentPayload());
                }
                // The count of all stories across every page is what decides which navigation
                // links the helper returns.
                IntentPayload payloadForQueue = generateQueueContentPayload(stories.size());
                Ln.d("%s assemble: contentPayload=[%s]", TAG, payloadForQueue);
                // The result carries both the queue payload and the stories, so navigation links
                // travel with the data.
                return new CommonObjectBuilder().setIntentPayload(payloadForQueue).setData(stories)
                    .build();
            }
            
            /**
             * Pull together all the stories up to the maximum
             */
            private StoryList retrieveStories(RestTemplate restTemplate)
                throws URISyntaxException
            {
                StoryList storyList = new StoryList();
                // Each link is one page request; together they span up to DEFAULT_MAX_INDEX.
                List<String> links =
                    QueueURIHelper.generateStoriesLinks(getUri(),
                        DEFAULT_MAX_INDEX);
                for (String link : links)
                {
                    // Pages are fetched one after another with a JSON GET entity.
                    INewsQueueStories iNewsQueueStories =
                        restTemplate.exchange(new URI(link),
                            HttpMethod.GET, HttpUtils.buildGetJsonEntity(),
                            INewsQueueStories.class).getBody();
                    // Stories are appended page by page, keeping the server order across pages.
                    storyList.addAll(iNewsQueueStories.getStories());
                }
                return storyList;
            }
            
            // Builds the queue content payload from the incoming payload's id, name and self link
            // plus the links the helper offers.
            private IntentPayload generateQueueContentPayload(int numberStoriesRetrieved)
            {
                
                IntentPayloadSystem.IntentPayloadBuilder builder = IntentPayloadSystem.newBuilder();
                // Construct payload for queue content intent
                builder.setId(getIntentPayload().getId())
                    .setName(getIntentPayload().getName())
                    .setDomainType(INewsDomainTypes.INEWS_QUEUE_STORIES)
                    .addSelfLink(Uri.parse(getIntentPayload().getLinkURI(
                        "com.dratetro.avidcentral.api.IntentPayload.SELF")));
                // The helper may return a reload link, a next link, both or neither; only the keys
                // present are added.
                Map<String, Uri> links =
                    QueueURIHelper.generateNavigationLinks(getUri(),
                        numberStoriesRetrieved,
                        getIntentPayload());
                if (links.containsKey("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD"))
                {
                    builder.addReloadLink(INewsDomainTypes.INEWS_QUEUE_STORIES,
                        links.get("com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD"));
                }
                if (links.containsKey("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT"))
                {
                    builder.addNextLink(INewsDomainTypes.INEWS_QUEUE_STORIES,
                        links.get("com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT"));
                }
                // Pass on the create-story link of the queue, if there is one
                if (getIntentPayload().containsUrl(
                    "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY"))
                {
                    // The queue's own create-story URI is passed on unchanged, unlike the
                    // per-story one built below.
                    builder.addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY",
                        INewsDomainTypes.STORY,
                        Uri.parse(getIntentPayload().getLinkURI(
                            "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")));
                }
                return builder.build();
            }
            
            /**
             * Add an intent payload to the story that is retrieved from the REST service for
             * populating into an intent to get story info in story app
             */
            private Story generateStoryIntentPayload(Story story,
                Uri uri,
                IntentPayload intentPayload)
            {
                // A null story is only logged and returned as is; no payload is attached.
                if (story == null)
                {
                    Ln.d("%s generateStoryIntentPayload:<STORY NULL>", TAG);
                }
                else
                {
                    DomainType domainTypeQueueStories = INewsDomainTypes.STORY;
                    // Self link is the story URI resolved against the request URI; parent link
                    // points back to the queue payload's self link; the authorization link targets
                    // the iNews settings path on the same server.
                    IntentPayloadSystem.IntentPayloadBuilder builder = IntentPayloadSystem.newBuilder()
                        .setDomainType(domainTypeQueueStories).setId(story.getQueueId())
                        .setName(story.getTitle())
                        .addSelfLink(
                            URIHelper.makeEncodedUri(uri, story.getStoryUri()))
                        .addParentLink(getIntentPayload().getDomainType(),
                            Uri.parse(getIntentPayload().getLinkURI(
                                "com.dratetro.avidcentral.api.IntentPayload.SELF")))
                        .addLink("com.dratetro.avidcentral.api.IntentPayload.LINK_AUTHORIZATION",
                            INewsDomainTypes.INEWS_AUTHORIZATION,
                            URIHelper.makeUri(uri, "/api/config/settings/com.dratetro.central.iNews")
                        );
                    
                    // Create-story link pointing at the story's position in its queue
                    if (intentPayload.containsUrl(
                        "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY"))
                    {
                        // Only added when the queue payload has a create-story link; the path is
                        // the encoded queue path, a slash, then the locator as given, so the new
                        // story is placed at this story's spot.
                        builder.addLink("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY",
                            domainTypeQueueStories,
                            QueueURIHelper.makeCreateStoryUri(uri,
                                URIHelper.encode(story.getQueuePath()) + "/" + story.getQueueLocator()));
                    }
                    IntentPayload storyIntentPayload = builder.build();
                    Ln.d("%s generateStoryIntentPayload: intentPayload=[%s]", TAG, storyIntentPayload);
                    // Stored on the story object itself, which is how the payload reaches the
                    // StoryList returned by assemble.
                    story.setIntentPayload(storyIntentPayload);
                }
                return story;
            }
            
            // The type reported as this assembler's result.
            public Class<StoryList> getResultType()
            {
                return StoryList.class;
            }
        };
    }
}
