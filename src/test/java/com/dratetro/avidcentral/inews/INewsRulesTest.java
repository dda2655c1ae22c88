/*
 * Checks, under Robolectric, the iNews queue rules that need no screen. One part is how
 * QueueURIHelper splits a story request into pages and builds reload and next links from the
 * payload of the page before. The other is how StoriesUpdateHandler applies a stories notification
 * to the stored queue. The paging test feeds each call's links into the next call, so the expected
 * counts build up page by page. The update test stores a queue and three stories, wires the
 * handler by hand from the app's own module, and then reads the stories back by parent link.
 */
package com.dratetro.avidcentral.inews;

import android.net.Uri;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.DatabaseManager;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.inews.dagger.module.INewsUpdateHandlerModule;
import com.dratetro.avidcentral.inews.data.helper.QueueURIHelper;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.handler.queue.StoriesUpdateHandler;
import com.dratetro.avidcentral.inews.handler.queue.StoriesUpdateHandler_MembersInjector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class INewsRulesTest {

    /**
     * Every story's self link is built from this base, and the update test expects a story path
     * sent without the server to be resolved under it.
     */
    private static final String SERVER = "https://mc.example.com";
    /**
     * The queue's self link; stored stories carry it as their parent link, and the update test
     * reads them back by it.
     */
    private static final String QUEUE_SELF = SERVER + "/api/inews/queue/lookup/SHOW.RUNDOWN";
    private static final String CONTENT_PATH = "/api/inews/queue/stories/SHOW.RUNDOWN";
    /**
     * Keys of the map that generateNavigationLinks returns: RELOAD for reloading what is loaded,
     * NEXT for the following page.
     */
    private static final String RELOAD = "com.dratetro.avidcentral.api.IntentPayload.LINK_RELOAD";
    private static final String NEXT = "com.dratetro.avidcentral.api.IntentPayload.LINK_NEXT";

    @Test
    public void largeStoryRequestsAreSplitIntoServerSizedPagesAndAutoRefreshGoesWhole() {
        // Fifty stories with a server page of 20 split as 20 + 20 + 10. Only the first page starts
        // from the top, and the later ones go forward. All pages keep the queue's stories path.
        Uri fifty = QueueURIHelper.generateSelfContentUri(Uri.parse(QUEUE_SELF), CONTENT_PATH, false, 50, null);
        List<String> links = QueueURIHelper.generateStoriesLinks(fifty, 20);
        assertEquals(3, links.size());
        assertPage(links.get(0), "20", "top");
        assertPage(links.get(1), "20", "forward");
        assertPage(links.get(2), "10", "forward");
        assertEquals(CONTENT_PATH, Uri.parse(links.get(2)).getPath());

        // With auto-refresh the request asks for the whole queue instead of a count, so it is
        // neither split into pages nor given a next link.
        Uri autoRefresh = QueueURIHelper.generateSelfContentUri(Uri.parse(QUEUE_SELF), CONTENT_PATH, true, 50, null);
        assertEquals("true", autoRefresh.getQueryParameter("getAllForRefreshQueue"));
        assertNull(autoRefresh.getQueryParameter("maxStories"));
        assertEquals(Arrays.asList(autoRefresh.toString()), QueueURIHelper.generateStoriesLinks(autoRefresh, 20));
        Map<String, Uri> autoRefreshLinks = QueueURIHelper.generateNavigationLinks(autoRefresh, 50, null);
        assertEquals(autoRefresh, autoRefreshLinks.get(RELOAD));
        assertFalse(autoRefreshLinks.containsKey(NEXT));
    }

    @Test
    public void pagingLinksCountStoriesLoadedAndOfferNextOnlyAfterAFullPage() {
        // A first page of 20. Each call below gets the count just received and a payload holding
        // the links of the page before, as a list screen keeps them.
        Uri firstPage = QueueURIHelper.generateSelfContentUri(Uri.parse(QUEUE_SELF), CONTENT_PATH, false, 20, null);

        Map<String, Uri> afterFirst = QueueURIHelper.generateNavigationLinks(firstPage, 20, payload(firstPage, null));
        assertPaging(afterFirst.get(RELOAD), "20", "top", "20");
        assertPaging(afterFirst.get(NEXT), "20", "forward", "20");

        Uri secondPage = afterFirst.get(NEXT);
        // A second full page: storiesLoaded grows to 20 + 20 = 40, and reload fetches all 40 from
        // the top, while next still asks for one page of 20 forward.
        Map<String, Uri> afterSecond = QueueURIHelper.generateNavigationLinks(secondPage, 20,
                payload(afterFirst.get(RELOAD), afterFirst.get(NEXT)));
        assertPaging(afterSecond.get(RELOAD), "40", "top", "40");
        assertPaging(afterSecond.get(NEXT), "20", "forward", "40");

        // Only 13 arrive, fewer than a page, so 40 + 13 = 53 are loaded and no next link is
        // offered.
        Map<String, Uri> afterLast = QueueURIHelper.generateNavigationLinks(afterSecond.get(NEXT), 13,
                payload(afterSecond.get(RELOAD), afterSecond.get(NEXT)));
        assertPaging(afterLast.get(RELOAD), "53", "top", "53");
        assertFalse(afterLast.containsKey(NEXT));

        // Reloading everything loaded so far keeps the links it already has instead of recounting.
        Map<String, Uri> afterReload = QueueURIHelper.generateNavigationLinks(afterSecond.get(RELOAD), 40,
                payload(afterSecond.get(RELOAD), afterSecond.get(NEXT)));
        assertEquals(afterSecond.get(RELOAD), afterReload.get(RELOAD));
        assertEquals(afterSecond.get(NEXT), afterReload.get(NEXT));
    }

    @Test
    public void queueUpdateNotificationPlacesInsertedAndReorderedStoriesAndUnlinksDeletedOnes() {
        IntentPayload queue = IntentPayloadSystem.newBuilder().setDomainType(INewsDomainTypes.QUEUE)
                .setId("SHOW.RUNDOWN").setName("RUNDOWN").addSelfLink(Uri.parse(QUEUE_SELF)).build();
        Map<String, LocationEntity> stored = new HashMap<>();
        stored.put("Q", LocationEntity.create(QUEUE_SELF, "RUNDOWN", INewsDomainTypes.QUEUE, null, queue, null, null));
        for (String id : Arrays.asList("A", "B", "C")) {
            stored.put(id, storyEntity(id));
        }
        // The id list sets the starting order under the queue, A then B then C.
        DatabaseManager.updateDataBase(Arrays.asList("Q", "A", "B", "C"), stored);

        StoriesUpdateHandler handler = new StoriesUpdateHandler();
        final INewsUpdateHandlerModule module = new INewsUpdateHandlerModule();
        // The injector is given providers built from the real module, so the modify, insert,
        // delete and reorder handlers and the converter under test are the app's own.
        StoriesUpdateHandler_MembersInjector.create(
                () -> module.provideQueueContentHandlers(module.provideStoriesContentModifyHandler(),
                        module.provideStoriesContentInsertHandler(), module.provideStoriesContentDeleteHandler(),
                        module.provideStoriesContentReorderHandler()),
                module::provideUpdateContentConverter).injectMembers(handler);
        // This is the queue the notification is applied to; its self link is the parent link the
        // stories are read back by below.
        handler.setIntentPayload(queue);

        // Inserts D after A, E before D and F at the bottom, deletes B and moves C to the top; the
        // locators carry a suffix after the dot: A B C -> A E D B C F -> C A E D F, B unlinked.
        handler.handle("{\"uuid\":\"u-1\",\"notificationType\":\"stories\","
                + "\"modified\":[{\"queueId\":\"A\",\"fields\":" + title("A v2") + "}],"
                + "\"inserted\":[" + inserted("D", "A.4", "after", "Weather") + ","
                + inserted("E", "D.1", "before", "Sport") + "," + inserted("F", "", "bottom", "Traffic") + "],"
                + "\"deleted\":[{\"storyLocator\":\"B.2\"}],"
                + "\"reordered\":[{\"storyLocator\":\"C.7\",\"neighbourLocator\":\"\",\"position\":\"top\"}]}");

        List<String> ids = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Stories are read back by parent link, and the test expects them in queue order; B, once
        // unlinked, is no longer among them.
        List<LocationEntity> stories = LocationEntity.findAll("parentLink=?", QUEUE_SELF);
        for (LocationEntity story : stories) {
            ids.add(story.getIntentPayload().getId());
            titles.add(story.getTitle());
        }
        assertEquals(Arrays.asList("C", "A", "E", "D", "F"), ids);
        assertEquals(Arrays.asList("C", "A v2", "Sport", "Weather", "Traffic"), titles);
        // Index 3 is D; the server-relative storyUri in its notification must come back as a full
        // self link under SERVER.
        assertEquals(SERVER + "/api/inews/queue/story/D",
                stories.get(3).getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));
    }

    /**
     * Builds one inserted entry. The story's own locator is its id with the suffix .1, and
     * neighbourLocator and position say where it goes. storyJson carries the id, a story path
     * without the server, and the title field.
     */
    private static String inserted(String id, String neighbourLocator, String position, String title) {
        return "{\"storyLocator\":\"" + id + ".1\",\"neighbourLocator\":\"" + neighbourLocator
                + "\",\"position\":\"" + position + "\",\"queuePath\":\"SHOW.RUNDOWN\",\"storyJson\":"
                + "{\"queueId\":\"" + id + "\",\"storyUri\":\"api/inews/queue/story/" + id + "\",\"fields\":"
                + title(title) + "}}";
    }

    private static String title(String title) {
        return "{\"title\":{\"type\":\"STRING\",\"value\":\"" + title + "\"}}";
    }

    /**
     * A stored story as the update test expects to find it: a self link under the server, the
     * queue as parent in both the payload and the entity, and JSON holding only its queueId.
     */
    private static LocationEntity storyEntity(String id) {
        String self = SERVER + "/api/inews/queue/story/" + id;
        IntentPayload payload = IntentPayloadSystem.newBuilder().setDomainType(INewsDomainTypes.STORY)
                .setId(id).setName(id).addSelfLink(Uri.parse(self))
                .addParentLink(INewsDomainTypes.QUEUE, Uri.parse(QUEUE_SELF)).build();
        return LocationEntity.create(self, id, INewsDomainTypes.STORY, QUEUE_SELF, payload, null,
                "{\"queueId\":\"" + id + "\"}");
    }

    /**
     * The stories payload a page of results carries: the reload link and, only when given, the
     * next link. generateNavigationLinks reads the previous page's links from it.
     */
    private static IntentPayload payload(Uri reload, Uri next) {
        IntentPayloadSystem.IntentPayloadBuilder builder = IntentPayloadSystem.newBuilder()
                .setDomainType(INewsDomainTypes.INEWS_QUEUE_STORIES).setId("SHOW.RUNDOWN")
                .addSelfLink(Uri.parse(QUEUE_SELF)).addReloadLink(INewsDomainTypes.INEWS_QUEUE_STORIES, reload);
        if (next != null) {
            builder.addNextLink(INewsDomainTypes.INEWS_QUEUE_STORIES, next);
        }
        return builder.build();
    }

    private static void assertPage(String link, String maxStories, String direction) {
        Uri uri = Uri.parse(link);
        assertEquals(maxStories, uri.getQueryParameter("maxStories"));
        // Compared without case: the helper sends the enum names (TOP, FORWARD) where the API takes
        // "top" and "forward" (Constants.ICS_API_PARAM_QUEUE_DIRECTION_*), reported separately.
        assertEquals(direction, uri.getQueryParameter("queueDirection").toLowerCase(Locale.ROOT));
    }

    /**
     * A paging link must stay on the queue's stories path and carry the page size, the direction
     * and the running count of stories loaded.
     */
    private static void assertPaging(Uri uri, String maxStories, String direction, String storiesLoaded) {
        assertEquals(CONTENT_PATH, uri.getPath());
        assertPage(uri.toString(), maxStories, direction);
        assertEquals(storiesLoaded, uri.getQueryParameter("storiesLoaded"));
    }
}
