package com.dratetro.avidcentral.inews.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.controller.MenuController;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.CommonObject;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.dagger.component.DaggerINewsFragmentComponent;
import com.dratetro.avidcentral.inews.dagger.module.INewsFragmentModule;
import com.dratetro.avidcentral.inews.story.Story;

import javax.inject.Inject;

/**
 * INewsStoryMenuController controls all menu-related actions.
 */
public abstract class INewsStoryMenuController implements MenuController {

    /**
     * Not static or final because the constructor appends the concrete class name. For example, a
     * tablet controller logs with "...{INewsStoryMenuController}{INewsStoryMenuTabletController}".
     */
    protected String TAG = "{AMCF}{CONTROLLER}{INewsStoryMenuController}";

    @Inject
    DataStorage dataStorage;

    @Inject
    LocalBroadcastReceiver localReceiver;

    private DataLoaderReceiver dataLoaderReceiver;

    /**
     * Control if the Edit menu item is visible or not.
     * If user does not have permission to lock the story, this field will have a value of {@code false}
     */
    private boolean hasEditPerm = true;

    /**
     * Control if the Approve menu item is visible or not.
     * Approve menu item is only visible if user has edit permission and the story is in approvable satus
     */
    private boolean hasApprovePerm;

    /**
     * The UI menu reference, stored for later use
     */
    private Menu menu;

    public INewsStoryMenuController() {
        TAG += "{" + this.getClass().getSimpleName() + "}";
    }

    /**
     * @return {@code true} if the permission is allowed,
     * {@code false} otherwise
     */
    public boolean hasEditPerm() { return hasEditPerm; }

    /**
     * @return the UI menu reference {@link Menu}.
     */
    public Menu getMenu() { return menu; }

    @Override
    public void initializeInjector(ActivityComponent component) {
        // Fills dataStorage and localReceiver. This must run before activate, which subscribes
        // through localReceiver.
        DaggerINewsFragmentComponent.builder().
                activityComponent(component).
                iNewsFragmentModule(new INewsFragmentModule(null)).
                build().inject(this);
    }

    @Override
    public boolean handleOptionsItemSelectedMenu(Context context, MenuItem item) {
        // Returns false, so this controller never consumes an item selection.
        return false;
    }

    @Override
    public void onMenuPrepared(Menu menu) {

        //NOTE: The sequence is activate -> onStoryLoaded -> onMenuPrepared
        //onStoryLoaded call onMenuPrepared once data is loaded.
        if(menu != null) {
            // The menu is kept so that storyLoaded can apply the permissions again once data
            // arrives. A null menu is ignored and the earlier reference is kept.
            this.menu = menu;

            // findItem is not null-checked, so the menu must contain btn_edit_slug and
            // btn_approve. Before any story loads, Edit is shown and Approve is hidden.
            menu.findItem(R.id.btn_edit_slug).setVisible(hasEditPerm);
            menu.findItem(R.id.btn_approve).setVisible(hasApprovePerm);
        }
    }

    @Override
    public void activate(IntentPayload ip) {
        Ln.d("%s activate: intentPayload=[%s]", TAG, ip);

        // Each activate creates a new receiver. deactivate unsubscribes only the latest one.
        dataLoaderReceiver = new DataLoaderReceiver();
        // The filter uses the story's SELF link type and URI, so only read-completed broadcasts
        // for this story reach the receiver.
        DomainType storyType = ip.getLinkType("com.dratetro.avidcentral.api.IntentPayload.SELF");
        Uri linkUri = Uri.parse(ip.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));
        localReceiver.subscribe(dataLoaderReceiver,
                LocalBroadcastReceiver.createReadDataCompletedIntentFilter(storyType, linkUri));

    }

    /**
     * Called when the story from URL has been found in dataStorage.
     * It will be further checked whether the story uses Edit or Approve permission or not.<br/>
     * Once all checks are fulfilled, this method will call {@link #storyLoaded(LocalIntent, Story)}
     * so the implementation can handle showing the appropriate menu item.
     * @param localIntent an intent used to transport story data
     */
    private void onStoryLoaded(LocalIntent localIntent) {
        DomainType domainType = (DomainType)localIntent.getSerializableExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_DOMAIN_TYPE");
        // The broadcast carries only the domain type and URI, so the story itself is read back
        // from storage.
        CommonObject<Story> commonObject = dataStorage.get(domainType, localIntent.getData());

        if (commonObject == null) {
            Ln.e("%s onStoryLoaded<NOT FOUND>: domainType=[%s], uri=[%s]", TAG, domainType, localIntent.getData());
            // A missing entry or missing story throws from the receiver rather than leaving the
            // menu in its default state.
            throw new NullPointerException("Cannot find commonObject in dataStorage");
        }

         Story story = commonObject.getData();
        if (story == null) {
            Ln.e("%s onStoryLoaded<NOT FOUND>: domainType=[%s], uri=[%s]", TAG, domainType, localIntent.getData());
            throw new NullPointerException("Cannot find story in dataStorage");
        }

        hasEditPerm = true;
        hasApprovePerm = false;

        // Check the edit / lock permission for this particular story
        // If there is no link to lock story, then the user should not have edit permission
        if(story.getIntentPayload().
                getLinkURI(
                        "com.dratetro.avidcentral.inews.payload.INewsIntentPayload.LINK_LOCK_STORY_FORM")
                == null) {
            // The flags are reset before each load, so a later load of the same story starts
            // from Edit shown and Approve hidden.
            hasEditPerm = false;
        }else {

            // Only check approval permission if story has edit permission.
            // Since when there is no edit perm, it's definitely doesn't have approval perm
            if(story.isApprovable()) {
                // Approve can only become visible when the lock link exists, so it never shows
                // without Edit.
                hasApprovePerm = true;
            }
        }

        //Notify child implementation of the menu controller
        storyLoaded(localIntent, story);
    }

    @Override
    public void deactivate() {
        Ln.d("%s deactivate", TAG);
        // Unsubscribes the receiver created by the last activate call.
        localReceiver.unsubscribe(dataLoaderReceiver);
    }

    /**
     * Called when the story has been loaded
     *  @param localIntent the {@link LocalIntent} containing the story data
     * @param story story data
     */
    protected abstract void storyLoaded(LocalIntent localIntent, Story story);

    /**
     * BroadcastReceiver which waits for the story data to be copied to the data storage to proceed
     * with the menu setup.
     */
    private class DataLoaderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s onReceive<DataLoaded>: intent=[%s]", TAG, intent);

            // Assumes the local broadcast delivers a LocalIntent. Any other Intent fails with
            // ClassCastException.
            LocalIntent localIntent = (LocalIntent) intent;
            INewsStoryMenuController.this.onStoryLoaded(localIntent);
        }
    }
}
