/*
 * Drives presenter mode: it loads the current story and the stories sharing its parent link from
 * the local database, asks the content loader to cache the viewable ones, and then steps through
 * them page by page and story by story. Registered StoryViewController instances are told which
 * story to show. When a story's web view reports its heights, a StoryMeasure splits the content
 * into screen-sized pages; the first content fragment is scrolled to a page and the first toolbar
 * fragment gets the page fields. cacheAllStories must run before navigation or setStoryList, and
 * setWebViewContentHeight must run before loadNext or loadPrevious, because those dereference
 * currentStory and currentStoryMeasure.
 */
package com.dratetro.avidcentral.inews.presenter.mode;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.database.entity.LocationEntity;
import com.dratetro.avidcentral.coreservices.intent.CSLocalIntentSystem;
import com.dratetro.avidcentral.coreservices.strategy.SpiralStrategy;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.payload.DefaultIntentPayload;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.data.database.converter.INewsStoryEntityConverter;
import com.dratetro.avidcentral.inews.data.database.converter.INewsStoryListEntityConverter;
import com.dratetro.avidcentral.inews.presenter.mode.controller.PresenterStoryController;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.dratetro.avidcentral.inews.story.webview.StoryViewController;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeContentFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeToolbarFragment;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PresenterModeManager {

    private static final String TAG = "{PRESENTER_MODE}{" + PresenterModeManager.class.getSimpleName() + "}";

    // Variables:

    private LocalIntentSystem localIntentSystem;
    /**
     * Every registered controller gets loadStory when the story changes; page moves reach only the
     * first content fragment and the first toolbar fragment in this list.
     */
    private List<StoryViewController> storyViewControllerList;
    /**
     * Decides, through shouldSkip, which stories a story move passes over.
     */
    private PresenterStoryController storyController;
    /**
     * Starts empty so the size checks in navigation work before cacheAllStories; it is replaced by
     * the database list or by setStoryList.
     */
    private StoryList storyList;
    private Story currentStory;
    /**
     * Index into storyList of the shown story; it becomes the anchor when currentStory's queue id
     * is no longer found in a replaced list.
     */
    private int currentIndex;
    /**
     * Last navigation step, null until the first move. A PREV_STORY value makes the next measured
     * story open on its last page.
     */
    private Direction currentDirection;
    /**
     * Page geometry of the shown story, rebuilt on each setWebViewContentHeight and advanced in
     * place by page moves.
     */
    private StoryMeasure currentStoryMeasure;

    // Constants:

    private static final int DEFAULT_STEP = 1;
    /**
     * The -1 that getIndexOf results are compared against, and the value returned when a target
     * position falls outside the list.
     */
    private static final int NOT_EXISTING_POSITION = -1;

    /**
     * The two story values move to another list entry; the two page values only scroll inside the
     * current story.
     */
    public enum Direction {
        NEXT_STORY,
        PREV_STORY,
        NEXT_STORY_PAGE,
        PREVIOUS_STORY_PAGE
    }

    //-----------//
    // Initial:  //
    //-----------//

    public PresenterModeManager(LocalIntentSystem localIntentSystem, PresenterStoryController storyController) {
        Ln.d("%s constructor", TAG);

        this.storyList = new StoryList();
        this.localIntentSystem = localIntentSystem;
        this.storyController = storyController;
        this.storyViewControllerList = new ArrayList<>();
    }

    //------------//
    // Lifecycle: //
    //------------//

    public boolean isNewStory() {
        // True before any navigation and after a move between stories; false after a page scroll,
        // when the same story stays loaded.
        return currentDirection == null
                || currentDirection == Direction.NEXT_STORY
                || currentDirection == Direction.PREV_STORY;
    }

    public void addStoryViewController(StoryViewController storyViewController) {
        Ln.d("%s addStoryViewController: storyViewController=[%s]", TAG, storyViewController);

        // Duplicates are not filtered, so a controller added twice gets loadStory twice.
        this.storyViewControllerList.add(storyViewController);
    }

    public void removeStoryViewController(StoryViewController storyViewController) {
        Ln.d("%s removeStoryViewController: storyViewController=[%s]", TAG, storyViewController);

        // remove drops only the first match, and a controller that was never added is ignored.
        if (this.storyViewControllerList.contains(storyViewController)) {
            this.storyViewControllerList.remove(storyViewController);
        }
    }

    //----------------//
    // Getter/Setter: //
    //----------------//

    public void setStoryList(StoryList storyList) {
        Ln.d("%s setStoryList: storyList.size=[%s]", TAG, storyList.size());

        this.storyList = storyList;
        // currentStory must already be set (by cacheAllStories), since it is dereferenced here. A
        // current story without segments is re-read from the new list by its queue id and pushed
        // to all controllers; a story with segments is kept as it is.
        if (currentStory.getSegments() == null) {
            currentStory = storyList.findStoryByLocator(currentStory.getQueueId());
            notifyViewControllers();
        }
    }

    public List<StoryViewController> getStoryViewControllerList() {
        return this.storyViewControllerList;
    }

    public StoryList getStoryList() {
        return storyList;
    }

    public Story getCurrentStory() {
        return currentStory;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    //------------------//
    //  Story loading:  //
    //------------------//

    public Story getStoryFromDatabase(String selfLink) {

        Story story = null;

        try {
            // Only a NullPointerException from the lookup or the conversion is caught, in which
            // case null is returned; other exceptions propagate to the caller.
            LocationEntity mainStoryEntity = LocationEntity.find(selfLink);
            CommonObject<Story> convertedEntities = new INewsStoryEntityConverter().
                    convertFromEntity(null, Collections.singletonList(mainStoryEntity));
            story = convertedEntities.getData();
        } catch (NullPointerException npe) {
            Ln.e("%s getStoryFromDatabase<EXCEPTION>: e=[%s]", TAG, npe);
        }

        return story;
    }

    public Story getStoryFromDatabase(IntentPayload intentPayload) {
        return getStoryFromDatabase(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));
    }

    public StoryList getStoryListFromDatabase(IntentPayload intentPayloadParent) {

        StoryList storyList = null;

        try {
            // Selects every stored entity whose parentLink equals the payload's parent link.
            List<LocationEntity> storiesEntities = LocationEntity.findAll("parentLink = ?",
                    intentPayloadParent.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT"));
            CommonObject<StoryList> convertedEntities = new INewsStoryListEntityConverter().
                    convertFromEntity(null, Collections.unmodifiableList(storiesEntities));
            storyList = convertedEntities.getData();
        } catch (NullPointerException npe) {
            Ln.e("%s getStoryListFromDatabase<EXCEPTION>: e=[%s]", TAG, npe);
        }

        return storyList;
    }

    public void cacheAllStories(String fragmentManagerTag, IntentPayload intentPayload) {

        Ln.d("%s cacheAllStories<INPUT>: intentPayload=[%s]", TAG, intentPayload);

        Preconditions.checkNotNull(intentPayload, "IntentPayload must be defined");

        // Load the story referenced by the self link.
        currentStory = getStoryFromDatabase(intentPayload);
        // A null story, whether not found or from a caught conversion failure, stops here with a
        // NullPointerException that carries the self link.
        Preconditions.checkNotNull(currentStory, "No story in database for self link "
                + intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));

        // Load the story list of the parent from the database
        storyList = getStoryListFromDatabase(intentPayload);

        // A null or empty list leaves currentStory as loaded and currentIndex unchanged, and sends
        // no load request.
        if (storyList != null && !storyList.isEmpty()) {

            // Request loading of all viewable stories, starting at the current one.
            ArrayList<DefaultIntentPayload> intentPayloads = getStoriesIntentPayloads();

            // index comes from the full story list, and a missing story (-1) becomes 0.
            currentIndex = getCurrentStoryIndex(storyList.getIndexOf(currentStory.getQueueId()), storyList.size() - 1);
            // currentStory is replaced by the entry in the list at that index.
            currentStory = storyList.get(currentIndex);

            // Position of the current story among the payloads: count the included stories before it.
            int payloadIndex = 0;
            // Uses the same lock test as getStoriesIntentPayloads, so the count equals the current
            // story's position in the payload list. Example: with story 1 locked and not unlocked
            // and currentIndex 3, stories 0 and 2 are counted, giving payloadIndex 2.
            for (int i = 0; i < currentIndex; i++) {
                Story story = storyList.get(i);
                if (!story.isLocked() || story.isUnlocked()) {
                    payloadIndex++;
                }
            }

            // The loader's start is clamped to the last payload index. With index 7 and 6 payloads
            // it is 5.
            localIntentSystem.sendBroadcast(CSLocalIntentSystem.createLoadContentIntent(fragmentManagerTag,
                    intentPayloads, SpiralStrategy.class, getCurrentStoryIndex(payloadIndex, intentPayloads.size() - 1)));
            Ln.d("%s cacheAllStories<OUTPUT>", TAG);

        } else {

            Ln.d("%s cacheAllStories<OUTPUT>: No stories in database for parent link=[%s]", TAG,
                    intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.PARENT"));
        }
    }

    /**
     * Clamps an index to at most lastIndex and maps -1 to 0; any other value passes unchanged.
     * Example: (7, 5) gives 5, (-1, 5) gives 0 and (3, 5) gives 3.
     */
    private int getCurrentStoryIndex(int index, int lastIndex) {

        Ln.d("%s getCurrentStoryIndex: index=[%s], lastIndex=[%s]", TAG, index, lastIndex);

        int correctedIndex = 0;

        if (index != NOT_EXISTING_POSITION) {
            if (index > lastIndex) {
                correctedIndex = lastIndex;
            } else {
                correctedIndex = index;
            }
        }

        return correctedIndex;
    }

    public void cancelCachingStories(String fragmentManagerTag) {
        // Stops the load that cacheAllStories started for the same fragment manager tag.
        localIntentSystem.sendBroadcast(CSLocalIntentSystem.createCancelLoadContentIntent(fragmentManagerTag));
    }

    public ArrayList<DefaultIntentPayload> getStoriesIntentPayloads() {

        Ln.d("%s getStoriesIntentPayloads", TAG);

        ArrayList<DefaultIntentPayload> intentPayloads = new ArrayList<>();
        // Keeps list order and includes a story when it is not locked or has been unlocked. The
        // cast requires each included payload to be a DefaultIntentPayload; any other type throws
        // ClassCastException.
        for (Story story : storyList) {

            // Skip stories that are locked and not unlocked
            if (!story.isLocked() || story.isUnlocked()) {
                intentPayloads.add((DefaultIntentPayload) story.getIntentPayload());
            }
        }

        return intentPayloads;
    }


    /**
     * Returns the list index dynamicOffset steps from the current story, forward for NEXT_STORY
     * and backward for any other direction. It returns -1 when the list is empty or the result
     * leaves the list. Example: with the current story at 4 of 10, PREV_STORY with offset 2 gives
     * 2, while NEXT_STORY with offset 6 gives 10 and so -1.
     */
    public int getPositionByDirection(Direction direction, int dynamicOffset) {

        int lastStoryPosition = NOT_EXISTING_POSITION;

        if (storyList.size() != 0) {

            int storyIndex = storyList.getIndexOf(currentStory.getQueueId());
            int offset = direction == Direction.NEXT_STORY ? dynamicOffset : -dynamicOffset;

            lastStoryPosition = storyIndex + offset;

            // When currentStory's queue id is missing from the list, currentIndex is the anchor:
            // NEXT starts at currentIndex and PREV at currentIndex - 1, and the ±1 removes one
            // step so that offset 1 lands on the anchor itself. Example: currentIndex 3 and size
            // 10 give 3 for NEXT and 2 for PREV. A currentIndex of 0 or out of range anchors at
            // the last index.
            if (storyIndex == -1) {
                lastStoryPosition = currentIndex > 0 && currentIndex < storyList.size()
                        ? direction == Direction.NEXT_STORY ? currentIndex : currentIndex - 1
                        : storyList.size() - 1;
                lastStoryPosition += direction == Direction.NEXT_STORY ? offset - DEFAULT_STEP : offset + DEFAULT_STEP;
            }
            if (lastStoryPosition < 0 || lastStoryPosition >= storyList.size()) {
                lastStoryPosition = NOT_EXISTING_POSITION;
            }
        }

        return lastStoryPosition;
    }

    public void loadPrevious() {

        Ln.d("%s loadPrevious: currentIndex=[%s]", TAG, currentIndex);

        // A page move inside the story is tried first; otherwise the view moves to the nearest
        // earlier story that is not skipped, and when there is none the call does nothing.
        Preconditions.checkNotNull(currentStoryMeasure, "Story wrapper must be defined");

        if (currentStoryMeasure.hasPreviousPage()) {
            updateStory(Direction.PREVIOUS_STORY_PAGE);
        } else if (getPreviousPosition() >= 0) {
            updateStory(Direction.PREV_STORY);
        }
    }

    public void loadNext() {

        Ln.d("%s loadNext: currentIndex=[%s]", TAG, currentIndex);

        Preconditions.checkNotNull(currentStoryMeasure, "Story wrapper must be defined");

        // The next position is computed here only as a test and is computed again in updateStory.
        if (currentStoryMeasure.hasNextPage()) {
            updateStory(Direction.NEXT_STORY_PAGE);
        } else {
            if (getNextPosition() >= 0) {
                updateStory(Direction.NEXT_STORY);
            }
        }
    }

    private int getNextPosition() {
        return getNextPosition(DEFAULT_STEP);
    }

    private int getPreviousPosition() {
        return getPreviousPosition(DEFAULT_STEP);
    }

    /**
     * Each time storyController.shouldSkip rejects the candidate, the method recurses one step
     * further, until a story is accepted or the list ends with -1. Example: with the current story
     * at 2, story 3 skipped and story 4 accepted, offset 1 hits 3 and offset 2 returns 4.
     */
    private int getNextPosition(int offset) {

        int position = getPositionByDirection(Direction.NEXT_STORY, offset);

        if (position != NOT_EXISTING_POSITION) {

            Story storyInPosition = storyList.get(position);
            position = storyController.shouldSkip(storyInPosition) ? getNextPosition(offset + 1) : position;
        }

        return position;
    }

    /**
     * Mirrors getNextPosition(int), walking backward from the current story.
     */
    private int getPreviousPosition(int offset) {

        int position = getPositionByDirection(Direction.PREV_STORY, offset);

        if (position != NOT_EXISTING_POSITION) {

            Story storyInPosition = storyList.get(position);
            position = storyController.shouldSkip(storyInPosition) ? getPreviousPosition(offset + 1) : position;
        }

        return position;
    }

    private void updateStory(Direction direction) {

        // Stored before the switch so that setWebViewContentHeight can later tell a backward story
        // move from the other moves.
        currentDirection = direction;

        switch (direction) {
            case NEXT_STORY_PAGE:
                Ln.d("%s updateStory<NEXT_STORY_PAGE>", TAG);
                // getNextPositionY advances the measure's page before returning its y, so every
                // page move also changes the current page.
                moveWebViewPositionY(currentStoryMeasure.getNextPositionY());
                return;
            case PREVIOUS_STORY_PAGE:
                Ln.d("%s updateStory<PREVIOUS_STORY_PAGE>", TAG);
                moveWebViewPositionY(currentStoryMeasure.getPreviousPositionY());
                return;
            case NEXT_STORY:
                Ln.d("%s updateStory<NEXT_STORY>", TAG);
                currentIndex = getNextPosition();
                break;
            case PREV_STORY:
                Ln.d("%s updateStory<PREV_STORY>", TAG);
                currentIndex = getPreviousPosition();
                break;
            default:
                Ln.d("%s updateStory<DEFAULT>", TAG);
                break;
        }

        // When no position is found, currentIndex becomes -1 while currentStory and the
        // controllers keep the previous story.
        if (currentIndex != NOT_EXISTING_POSITION) {

            currentStory = storyList.get(currentIndex);
            notifyViewControllers();
        }
    }

    /**
     * Refreshes the page fields and the toolbar before scrolling; only the first content fragment
     * in the list is scrolled.
     */
    private void moveWebViewPositionY(int positionY) {

        Ln.d("%s moveWebViewPositionY: y=[%s]", TAG, positionY);

        updateStoryFields();
        updateToolbar(currentStory);

        for (StoryViewController controller : storyViewControllerList) {
            if (controller instanceof INewsPresenterModeContentFragment) {
                ((INewsPresenterModeContentFragment) controller).getWebView().setScrollY(positionY);
                break;
            }
        }
    }

    private void updateToolbar(Story story) {

        Ln.d("%s updateToolbar: story=[%s]", TAG, story);

        for (StoryViewController controller : storyViewControllerList) {
            if (controller instanceof INewsPresenterModeToolbarFragment) {
                controller.loadStory(story);
                break;
            }
        }
    }

    /**
     * Unlike page moves, a story change reaches every registered controller, whatever its type.
     */
    private void notifyViewControllers() {

        Ln.d("%s notifyViewControllers: storyViewControllerList.size=[%s], currentStory=[%s]",
                TAG, storyViewControllerList.size(), currentStory);

        for (StoryViewController controller : storyViewControllerList) {
            controller.loadStory(currentStory);
        }
    }

    /**
     * Builds a fresh measure at page 0, then opens the story on its last page after a PREV_STORY
     * move and at the top otherwise. Example: heights 800 and 2000 give 3 pages, so after
     * PREV_STORY the view scrolls to y 1600.
     */
    public void setWebViewContentHeight(int webViewHeight, int contentHeight) {

        Ln.d("%s setWebViewContentHeight: webViewHeight=[%s], contentHeight=[%s]",
                TAG, webViewHeight, contentHeight);

        currentStoryMeasure = new StoryMeasure(webViewHeight, contentHeight);

        if (currentDirection == Direction.PREV_STORY) {
            moveWebViewPositionY(currentStoryMeasure.getLastPositionY());
        } else {
            moveWebViewPositionY(0);
        }
    }

    private void updateStoryFields() {
        // current-page is written 1-based, so currentPosition 0 is stored as 1.
        currentStory.setFieldValue("page-count",
                String.valueOf(currentStoryMeasure.getPageCount()));
        currentStory.setFieldValue("current-page",
                String.valueOf(currentStoryMeasure.getCurrentPosition() + 1));
    }

    //----------//
    // Helpers: //
    //----------//

    private class StoryMeasure {

        /**
         * Zero-based page being shown; it changes only through the three position methods below.
         */
        private int currentPosition;
        private int pageCount;
        private int webViewHeight;

        /**
         * pageCount is the content height divided by the view height, rounded up; example: 2000 /
         * 800 = 2.5 gives 3. The division is done in double, so a view height of 0 throws nothing:
         * positive content then gives Integer.MAX_VALUE pages and zero content gives 0.
         */
        public StoryMeasure(int webViewHeight, int contentHeight) {
            this.webViewHeight = webViewHeight;
            this.currentPosition = 0;
            this.pageCount = (int) Math.ceil((double)contentHeight / webViewHeight);
        }

        public int getCurrentPosition() {
            return currentPosition;
        }

        public int getPageCount() {
            return pageCount;
        }

        /**
         * False when pageCount is 0 or 1.
         */
        public boolean hasNextPage(){
            return currentPosition < pageCount - 1;
        }

        public boolean hasPreviousPage(){
            return currentPosition > 0;
        }

        /**
         * Mutates currentPosition, so callers check hasNextPage first. Example: moving from page 1
         * to page 2 in an 800-high view returns y 1600.
         */
        public int getNextPositionY(){
            currentPosition += 1;
            return currentPosition * webViewHeight;
        }

        public int getPreviousPositionY(){
            currentPosition -= 1;
            return currentPosition * webViewHeight;
        }

        public int getLastPositionY(){
            currentPosition = pageCount - 1;
            return currentPosition * webViewHeight;
        }
    }
}
