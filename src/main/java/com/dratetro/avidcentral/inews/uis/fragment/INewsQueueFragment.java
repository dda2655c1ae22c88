/*
 * Shows a queue of stories as a list and broadcasts local intents when a row is tapped, the
 * floating action button is pressed or the reload menu item is chosen. onCreateView subscribes the
 * button, menu and reload receivers, and onDestroyView unsubscribes them. onStop and onStart turn
 * auto-refresh off and on and reload data after a return from the background. Creating a story
 * takes two steps: fabPressedHandler broadcasts a create request and subscribes two receivers
 * keyed on the same URI, and whichever fires first unsubscribes both. The adapter wraps the
 * `stories` list itself, so that list is only changed in place and each change is followed by
 * notifyDataSetChanged.
 */
package com.dratetro.avidcentral.inews.uis.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.uis.fragment.LocationsPersistentDataFragment;
import com.dratetro.avidcentral.component.domain.api.configurations.IPCConfiguration;
import com.dratetro.avidcentral.component.domain.session.IPCSettings;
import com.dratetro.avidcentral.component.domain.session.SessionSettings;
import com.dratetro.avidcentral.component.domain.util.IPCDateUtils;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.DeviceUtils;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.domain.queue.INewsQueue;
import com.dratetro.avidcentral.inews.intent.INewsLocalIntentSystem;
import com.dratetro.avidcentral.inews.services.StoriesUpdateService;
import com.dratetro.avidcentral.inews.story.Story;
import com.dratetro.avidcentral.inews.story.StoryList;
import com.dratetro.avidcentral.inews.utils.IconUtils;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * The base fragment is typed on an INewsQueue location and a StoryList payload, which is why
 * getRetainData returns a StoryList.
 */
public class INewsQueueFragment extends LocationsPersistentDataFragment<INewsQueue, StoryList> {

    @Inject
    IconUtils iconUtils;
    @Inject
    StoriesUpdateService storiesUpdateService;
    @Inject
    SessionSettings sessionSettings;

    /**
     * Created over `stories` in initListView and set to null in onDestroyView.
     */
    private ArrayAdapter<Story> locationArrayAdapter;
    /**
     * Loaded in onViewInflated. The break colours are applied to rows whose story meta is a break,
     * and the normal colours are restored by resetViewHolder on every bind.
     */
    private ColorStateList break_text_color;
    private ColorStateList normal_text_color;
    /**
     * Backing list shared with the adapter. It is refilled with clear and addAll rather than
     * reassigned, so the adapter keeps reading the same object.
     */
    private StoryList stories = new StoryList();
    /**
     * Queue id of the last tapped story, or of a newly created story on tablets. It restores the
     * checked row after data changes and becomes the neighbour locator for new stories.
     */
    private String selectedStoryLocator;
    /**
     * Set in onStop and cleared in onStart, so only a start that follows a stop resubscribes to
     * auto-refresh and reloads; the first start after creation does neither.
     */
    private boolean startFromBackgroundMode;

    private FABPressedReceiver fabPressedReceiver = new FABPressedReceiver();
    private MenuItemReceiver menuItemReceiver = new MenuItemReceiver();
    /**
     * Subscribed only while a create request is pending; see fabPressedHandler.
     */
    private CreatedStoryReceiver createdStoryReceiver = new CreatedStoryReceiver();
    private CreatedStoryExceptionReceiver createdStoryExceptionReceiver = new CreatedStoryExceptionReceiver();
    private INewsQueueFragment.QueueReloadReceiver reloadReceiver = new QueueReloadReceiver();

    @Override
    protected int getItemMaxNumber() {
        // The cast assumes the session setting holds an IPCConfiguration. The returned limit is
        // the iNews page size from that configuration.
        final IPCConfiguration ipcConfiguration = (IPCConfiguration) sessionSettings.get(IPCSettings.IPC_CONFIGURATION);
        return ipcConfiguration.getIpcConfigurationINews().getData().getPageSize();
    }


    @Override
    protected void onSelfDataLoaded(LocalIntent localIntent) {
        super.onSelfDataLoaded(localIntent);
        // The floating button is shown only when this payload carries a create-story link.
        if (getIntentPayload().containsUrl("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY")) {
            localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayFloatingActionButtonIntent(getIntentPayload()));
        }
        if(getIntentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_SUBSCRIBE_AUTO_REFRESH")){
            subscribeForAutoRefreshUpdates();
        }
    }

    @Override
    public void dataHasChanged(CommonObject<StoryList> commonObject) {
        setContentPayload(commonObject.getIntentPayload());
        super.dataHasChanged(commonObject);
        StoryList storyList = commonObject.getData();

        Ln.d("%s dataHasChanged: stories=[%s]", TAG, storyList);
        // Replacing the contents in place keeps the adapter bound to the same list before it is
        // told to redraw.
        stories.clear();
        stories.addAll(storyList);
        locationArrayAdapter.notifyDataSetChanged();
        // Re-checks the previously selected row by looking up its queue id in the new list.
        if (selectedStoryLocator != null) {
            listView.setItemChecked(storyList.getIndexOf(selectedStoryLocator), true);
        }

    }

    @Override
    protected StoryList getRetainData() {
        // A clone is returned so the retained copy is not affected by later clear and addAll calls
        // on the live list.
        return (StoryList) stories.clone();
    }

    @Override
    protected void initializeInjector(final ActivityComponent activityComponent) {
        // Builds a fragment component from the activity component and a module bound to this
        // fragment, then fills the @Inject fields above.
        DaggerINewsFragmentComponent
                .builder()
                .activityComponent(activityComponent)
                .iNewsFragmentModule(new INewsFragmentModule(this))
                .build()
                .inject(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Subscribed on each view creation and matched by unsubscribeFragment in onDestroyView, so
        // there is one subscription per view lifetime.
        subscribeFragment();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (startFromBackgroundMode) {
            startFromBackgroundMode = false;
            // The subscribe link is checked again here because onStop may have deactivated the
            // service.
            if(getIntentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_SUBSCRIBE_AUTO_REFRESH")){
                subscribeForAutoRefreshUpdates();
            }
            reloadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        startFromBackgroundMode = true;
        // Deactivation depends on a separate unsubscribe link, so a payload can subscribe on start
        // without unsubscribing on stop.
        if(getIntentPayload().containsUrl("com.dratetro.avidcentral.api.IntentPayload.LINK_UNSUBSCRIBE_AUTO_REFRESH")) {
            unsubscribeFromAutoRefreshUpdates();
        }
    }

    @Override
    public void onDestroyView() {
        Ln.d("%s onDestroyView", TAG);
        super.onDestroyView();

        unsubscribeFragment();
        locationArrayAdapter = null;
        selectedStoryLocator = null;
    }

    private void subscribeForAutoRefreshUpdates() {
        storiesUpdateService.activate(new LocalIntent(getIntentPayload()));
        // In auto-refresh mode the page-loading footer inflated in onViewInflated is removed from
        // the list.
        listView.removeFooterView(footer);
    }

    private void unsubscribeFromAutoRefreshUpdates() {
        storiesUpdateService.deactivate(new LocalIntent(getIntentPayload()));
    }

    private void subscribeFragment() {
        // The fragment arguments must hold a LocalIntent under EXTRA_INTENT. Without it,
        // Preconditions throws a NullPointerException carrying the tag in its message.
        LocalIntent localIntent = getArguments().getParcelable(Intent.EXTRA_INTENT);
        Preconditions.checkNotNull(localIntent, "%s localIntent must be defined", TAG);

        IntentPayload intentPayload = localIntent.getIntentPayload();
        getLocalReceiver().subscribe(fabPressedReceiver, LocalBroadcastReceiver.createActionFilter("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_FAB_PRESSED"));
        // The menu filter is keyed on this payload's domain type, so only menu items for that
        // domain reach this fragment.
        getLocalReceiver().subscribe(menuItemReceiver, LocalBroadcastReceiver.createMenuItemIntentFilter(intentPayload.getDomainType()));
        getLocalReceiver().subscribe(reloadReceiver, LocalBroadcastReceiver.createQueueReloadFilter());
    }

    private void unsubscribeFragment() {
        getLocalReceiver().unsubscribe(fabPressedReceiver);
        getLocalReceiver().unsubscribe(menuItemReceiver);
        getLocalReceiver().unsubscribe(reloadReceiver);
    }

    @Override
    protected LocalIntent createLoadSelfIntent(IntentPayload intentPayload) {
        LocalIntent localIntent = super.createLoadSelfIntent(intentPayload);
        // Sends the item limit with the load request as the max-index extra.
        localIntent.addParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MAX_INDEX", itemMaxNumber);
        return localIntent;
    }

    @Override
    protected void onViewInflated(View view) {
        Ln.d("%s onViewInflated", TAG);
        // The colours, listView and footer are all assigned before the base call, so they are
        // already set when the base class runs.
        break_text_color = getActivity().getResources().getColorStateList(R.color.break_story_text_color_selector);
        normal_text_color = getActivity().getResources().getColorStateList(R.color.normal_story_text_color_selector);
        listView = (ListView) view.findViewById(R.id.inews_location_list_view);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        footer = inflater.inflate(R.layout.layout_page_loading_view, null);
        super.onViewInflated(view);
    }

    private void onMenuItemClick(Intent intent) {
        // A missing extra defaults to 0, which does not match btn_reload, so the intent is
        // ignored.
        int menuItemId = intent.getIntExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", 0);
        if (menuItemId == R.id.btn_reload) {
            Ln.d("%s onOptionsItemSelected: btn_reload]", TAG);
            // The list is emptied and redrawn before reloading, so stale rows disappear at once.
            stories.clear();
            locationArrayAdapter.notifyDataSetChanged();
            reloadData();
        }
    }


    @Override
    protected void initListView() {
        super.initListView();
        Ln.i("%s initListView: stories.size=[%s]", TAG, stories.size());
        locationArrayAdapter = createArrayAdapter();
        listView.setAdapter(locationArrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Story story = locationArrayAdapter.getItem(position);

                // Rows whose payload is STORY_EDIT ignore taps and do not change the selection.
                if (story.getIntentPayload().getDomainType() != INewsDomainTypes.STORY_EDIT) {
                    selectedStoryLocator = story.getQueueId();
                    // Unlocked stories open directly. Locked stories instead trigger a check with
                    // the INEWS_CHECK_STORY domain type.
                    if (!story.isLocked()) {
                        Ln.i("%s onItemClick: position=[%s], id=[%s], item=[%s]", TAG, position, id, story);
                        localIntentSystem.sendBroadcast(LocalIntentSystem.createDisplayItemIntent(story.getIntentPayload()));
                    } else {
                        localIntentSystem.sendBroadcast(LocalIntentSystem.createCheckLockedItemIntent(story.getIntentPayload(), INewsDomainTypes.INEWS_CHECK_STORY));
                    }
                }
            }
        });
    }

    private ArrayAdapter<Story> createArrayAdapter() {

        final int resource = R.layout.inews_story_item;
        return new ArrayAdapter<Story>(getActivity(), resource, stories) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // Row views are inflated once and their child views are cached in a tag. Recycled
                // rows reuse that holder instead of calling findViewById again.
                if (convertView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = inflater.inflate(resource, parent, false);
                    viewHolder = new ViewHolder();
                    viewHolder.slug = ((TextView) convertView.findViewById(R.id.name));
                    viewHolder.date = ((TextView) convertView.findViewById(R.id.date));
                    viewHolder.icon = ((ImageView) convertView.findViewById(R.id.icon));
                    viewHolder.pageNumber = ((TextView) convertView.findViewById(R.id.pageNumber));
                    viewHolder.presenter = ((TextView) convertView.findViewById(R.id.presenter));
                    viewHolder.lockedIcon = ((ImageView) convertView.findViewById(R.id.locked_icon));
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }


                Story story = getItem(position);
                if (story != null) {
                    // Recycled rows still carry the previous story's colours, texts and lock icon,
                    // so these are reset before binding.
                    resetViewHolder(viewHolder);
                    viewHolder.slug.setText(story.getTitle());
                    // mtime is passed to a formatter that takes a timestamp in seconds.
                    viewHolder.date.setText(IPCDateUtils.ipcDateRepresentationTimeStampInSeconds(story.getMtime()));
                    if (story.getMeta().isBreak()) {
                        viewHolder.slug.setTextColor(break_text_color);
                        viewHolder.date.setTextColor(break_text_color);
                    }
                    // Page number and presenter are set only when present; otherwise they keep the
                    // empty text from the reset.
                    if (story.hasPageNumber()) {
                        viewHolder.pageNumber.setText(story.getPageNumberFieldValue());
                    }

                    String presenterText = story.getPresenterFieldValue();
                    if (presenterText != null) {
                        viewHolder.presenter.setText(presenterText);
                    }

                    setIcon(story, viewHolder.icon);
                    // The lock drawable is shown only for locked stories; passing null clears it.
                    viewHolder.lockedIcon.setBackground(story.isLocked() ? getContext().getResources().getDrawable(R.drawable.locked_icon_selector) : null);

                }
                return convertView;
            }

            private void resetViewHolder(ViewHolder viewHolder) {
                viewHolder.slug.setTextColor(normal_text_color);
                viewHolder.date.setTextColor(normal_text_color);
                viewHolder.pageNumber.setText("");
                viewHolder.presenter.setText("");
                viewHolder.lockedIcon.setBackground(null);
            }

            private void setIcon(Story story, ImageView icon) {
                icon.setBackground(iconUtils.getDrawable(iconUtils.getStoryIconName(story), getActivity()));
            }
        };
    }

    private void fabPressedHandler() {
        // The create link comes from the queue payload by default. If the selected story is still
        // in the list, its payload and locator are used instead, so the new story is created next
        // to it.
        IntentPayload intentPayload = getIntentPayload();
        String neighbourLocator = null;
        if (null != selectedStoryLocator && !stories.isEmpty()) {
            Story story = stories.findStoryByLocator(selectedStoryLocator);
            if(null != story) {
                intentPayload = story.getIntentPayload();
                neighbourLocator = selectedStoryLocator;
            }
        }

        // This URI is used both for the request and for the filters of the two result receivers.
        Uri uri = Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_CREATE_STORY"));
        // The queue payload is always passed here, even when the link came from a selected story.
        LocalIntent localIntent = LocalIntentSystem.createLocalIntent("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_CREATE_DATA",
                uri,
                INewsDomainTypes.NEW_STORY, getIntentPayload());
        // The neighbour locator is null when no selected story was found.
        localIntent.addParameter("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_NEIGHBOUR_LOCATOR", neighbourLocator);
        getLocalIntentSystem().sendBroadcast(localIntent);

        /**
         * subscribe receivers
         */
        getLocalReceiver().subscribe(createdStoryReceiver, LocalBroadcastReceiver.createCreateDataCompletedIntentFilter(INewsDomainTypes.NEW_STORY, uri));
        // Both receivers filter on NEW_STORY and the same URI, and each unsubscribes both when it
        // fires, so only one outcome per request is handled.
        getLocalReceiver().subscribe(createdStoryExceptionReceiver, LocalBroadcastReceiver.createCreateDataExceptionIntentFilter(INewsDomainTypes.NEW_STORY, uri));
    }

    private void storyCreatedHandler(LocalIntent localIntent) {
        // The created story is read from data storage using the completion intent's domain type
        // and data URI.
        CommonObject<Story> commonObject = getDataStorage().get(localIntent.getDomainType(), localIntent.getData());

        //put story into dataStorage with selfUrl key
        Story createdStory = commonObject.getData();
        // It is stored again under its self link so that later lookups by self URL find it.
        getDataStorage().put(createdStory.getIntentPayload().getDomainType(), Uri.parse(createdStory.getIntentPayload().getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF")), commonObject);
        //broadcast an edit slug dialog

        showEditSlugDialog(createdStory);
        // On tablets the new story is also opened and becomes the selected row.
        if (DeviceUtils.isTablet(getResources())) {
            LocalIntent openStoryLocalIntent = LocalIntentSystem.createDisplayItemIntent(createdStory.getIntentPayload());
            getLocalIntentSystem().sendBroadcast(openStoryLocalIntent);
            selectedStoryLocator = createdStory.getQueueId();
        }
    }

    private void showEditSlugDialog(Story story) {
        LocalIntent localIntent = INewsLocalIntentSystem.createEditStorySlugInQueueIntent(story.getIntentPayload().getDomainType(), story.getIntentPayload());
        // The dialog message is the story's current title.
        localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DIALOG_MESSAGE", story.getTitle());
        getLocalIntentSystem().sendBroadcast(localIntent);
    }

    private void unsubscribeCreateStoryReceiver() {
        getLocalReceiver().unsubscribe(createdStoryReceiver);
        getLocalReceiver().unsubscribe(createdStoryExceptionReceiver);
    }


    /**
     * Caches one row's child views so that binding needs no further lookups.
     */
    private static class ViewHolder {
        TextView slug;
        TextView date;
        TextView pageNumber;
        TextView presenter;
        ImageView icon;
        ImageView lockedIcon;
    }

    /**
     * Receivers
     */


    private class MenuItemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMenuItemClick(intent);
        }
    }

    private class FABPressedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s FABPressedReceiver onReceive: context=[%s], intent=[%s]", TAG, context, intent);
            // The cast assumes that local broadcasts arrive as LocalIntent instances.
            LocalIntent localIntent = (LocalIntent) intent;
            // The filter matches only the action, so presses meant for other domain types are
            // dropped here.
            if (localIntent.getDomainType().equals(getIntentPayload().getDomainType())) {
                fabPressedHandler();
            }
        }

    }

    private class CreatedStoryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s CreatedStoryReceiver onReceive: context=[%s], intent=[%s]", TAG, context, intent);
            // Both receivers are unsubscribed before handling, so later broadcasts on the same URI
            // are ignored.
            unsubscribeCreateStoryReceiver();

            LocalIntent localIntent = (LocalIntent) intent;
            storyCreatedHandler(localIntent);
        }

    }

    private class CreatedStoryExceptionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s CreatedStoryExceptionReceiver onReceive: context=[%s], intent=[%s]", TAG, context, intent);
            unsubscribeCreateStoryReceiver();

            // Failure is reported only as a toast, and the list is left unchanged.
            getLocalIntentSystem().sendBroadcast(LocalIntentSystem.createShowToastIntent(getResources().getString(R.string.exc_inews_story_create_error)));
        }

    }

    private class QueueReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s QueueReloadReceiver<onReceive>", TAG);
            // Any queue-reload broadcast reloads this queue; there is no domain check.
            reloadData();
        }
    }


}
