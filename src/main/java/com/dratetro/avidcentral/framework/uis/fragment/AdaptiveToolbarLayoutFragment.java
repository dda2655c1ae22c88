/*
 * Gives a layout fragment its own toolbar and adapts that toolbar to a one- or two-pane screen.
 * onCreate reads a LocalIntent and a ToolbarConfiguration from the arguments, creates the
 * configured MenuController and subscribes to read-completed broadcasts, so the title follows the
 * loaded entity's name. onCreateView finds the toolbar and builds the ToolbarManager, and
 * onActivityCreated inflates the menu and records the two child views of the grandparent
 * container. onResume uses those views to decide whether this pane is the main one, whether it
 * gets the global menu and navigation button, and whether a pane toolbar is hidden. Menu clicks
 * not handled by the manager or controller, and navigation clicks, go out as local broadcasts.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.FrameworkEntity;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.controller.MenuController;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.dagger.component.DaggerFragmentComponent;
import com.dratetro.avidcentral.framework.dagger.module.MCFFragmentModule;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.receiver.LocalBroadcastReceiver;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.framework.uis.location.LocationType;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManager;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerBuilder;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

import roboguice.util.temp.Ln;

public class AdaptiveToolbarLayoutFragment extends LayoutFragment {

    @Inject
    ToolbarManagerBuilder toolbarManagerBuilder;

    @Inject
    LocalIntentSystem localIntentSystem;

    @Inject
    DataStorage dataStorage;

    @Inject
    LocalBroadcastReceiver localBroadcastReceiver;

    private MenuController menuController;
    private ToolbarConfiguration toolbarConfiguration;

    private ToolbarManager toolbarManager;
    private Toolbar toolbar;
    private ViewGroup rootView;

    private MCFActivity mcfActivity;

    private View firstView;
    private View secondView;

    private DomainType domainType;
    private String currentTitle = "";

    @Inject
    public AdaptiveToolbarLayoutFragment() {
    }

    public LocalIntentSystem getLocalIntentSystem() {
        return localIntentSystem;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Kept so onCreateView can ask the activity for its menu configuration; the cast throws
        // ClassCastException if the host activity is not an MCFActivity.
        this.mcfActivity = (MCFActivity) activity;
    }

    @Override
    protected void initializeInjector() {
        // Builds a fragment component on top of the host activity's component and fills the
        // @Inject fields; the host must be an MCFActivity by this point.
        ActivityComponent activityComponent = ((MCFActivity) getActivity()).getActivityComponent();

        DaggerFragmentComponent.builder()
            .activityComponent(activityComponent)
            .mCFFragmentModule(new MCFFragmentModule(this))
            .build()
            .inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance is not destroyed and recreated on configuration changes, so
        // currentTitle, menuController and the receiver subscription survive rotation while only
        // the view is rebuilt.
        setRetainInstance(true);

        Bundle arguments = getArguments();
        LocalIntent localIntent = arguments.getParcelable(Intent.EXTRA_INTENT);

        Preconditions.checkNotNull(localIntent, "%s localIntent must be defined", TAG);

        // Points the intent's extras at the activity's class loader before the payload is read, so
        // parcelled classes from the app can be resolved.
        localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());

        // Both the intent and the toolbar configuration are required; either one missing ends
        // onCreate with a NullPointerException.
        toolbarConfiguration = arguments.getParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_TOOLBAR_CONFIGURATION");

        if (toolbarConfiguration == null)
            throw new NullPointerException("Toolbar configuration can not be bull");

        IntentPayload intentPayload = localIntent.getIntentPayload();

        domainType = intentPayload.getDomainType();

        subscribeOnMetadataLoaded(intentPayload);

        try {
            // The configuration supplies a class that is created reflectively through its
            // no-argument constructor; any failure is logged and rethrown as
            // UnsupportedOperationException.
            menuController = (MenuController) toolbarConfiguration.getMenuController().newInstance();
        } catch (Exception e) {
            Ln.e("%s onCreate: e=[%s]", TAG, e);

            throw new UnsupportedOperationException("Can not create instance of menuController");
        }

        ActivityComponent activityComponent = ((MCFActivity) getActivity()).getActivityComponent();

        // The controller is injected before it is activated with the payload, and onDestroy
        // deactivates it.
        menuController.initializeInjector(activityComponent);
        menuController.activate(intentPayload);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout, which must contain a Toolbar with id toolbar; a null
        // root or a missing toolbar ends with NullPointerException.
        rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null)
            throw new NullPointerException("Unable to inflate root view");

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar == null)
            throw new NullPointerException("There is no toolbar in root view");

        toolbar.setTitleTextColor(getResources().getColor(R.color.TOOLBAR_TEXT_COLOR));

        toolbarManager = toolbarManagerBuilder
                .setMenuConfiguration(mcfActivity.getMenuConfiguration())
                .setToolbar(toolbar)
                .build();

        // Reapplies the title kept in the retained field, so a name received before this view
        // existed, or before a rotation, appears on the new toolbar.
        toolbarManager.setTitle(currentTitle);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears existing items so the menu holds only the configured resource's items; a menu
        // resource of 0 means no items are inflated.
        toolbar.getMenu().clear();

        if (toolbarConfiguration.getMenuResource() != 0)
            toolbar.inflateMenu(toolbarConfiguration.getMenuResource());

        menuController.onMenuPrepared(toolbar.getMenu());

        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);

        // Assumes the root view sits in a pane container whose parent holds the panes. Child 0
        // becomes firstView and child 1 becomes secondView, which is null when there is only one
        // pane, because getChildAt returns null for an index out of range.
        ViewGroup parentView = ((ViewGroup) rootView.getParent().getParent());

        firstView = parentView.getChildAt(0);
        secondView = parentView.getChildAt(1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the pane decisions are made again after a rotation changes
        // orientation or pane visibility.
        addGlobalMenuIfNeed();
        configureMainToolbarView();
    }

    private boolean isDominantPresent() {
        boolean isDominantPresent = false;

        try {
            isDominantPresent = firstView.getTag().equals(LocationType.DOMINANT.getName())
                    || secondView.getTag().equals(LocationType.DOMINANT.getName());

        } catch (NullPointerException e) {
            // a missing view or tag means there is no dominant view
        }

        return isDominantPresent;
    }

    /**
     * Configures visibility of toolbar for main views if necessary
     */
    protected void configureMainToolbarView() {
        // Order of cases: a dominant pane or a single pane only gets the navigation button, with
        // nothing hidden. With two panes in portrait, secondView's toolbar is hidden either when
        // this fragment is the main view in firstView, or when it is not main and sits in
        // secondView.
        if (isDominantPresent()) {
            setNavigationButton();
            return;
        }
        else if (secondView == null) {
            setNavigationButton();
            return;
        }

        if (isMainView()) {
            setNavigationButton();

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && firstView.equals(((ViewGroup) rootView.getParent()))) {
                secondView.findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && secondView.equals(((ViewGroup) rootView.getParent()))) {
            secondView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        }

        // In landscape with the second pane not GONE, both panes show side by side, so the first
        // pane's right divider is shown if that layout has one.
        boolean isDoublePortrait = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && secondView.getVisibility() != View.GONE);

        if (isDoublePortrait) {
            View rightToolbarDivider = firstView.findViewById(R.id.right_toolbar_devider);
            if (rightToolbarDivider != null)
                rightToolbarDivider.setVisibility(View.VISIBLE);
        }
    }

    private void setNavigationButton() {
        // A resource of 0 means no navigation button is configured; then neither an icon nor a
        // click listener is set.
        int navigationButtonRes = toolbarConfiguration.getNavigationButtonResource();
        if (navigationButtonRes != 0) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getActivity().getTheme();
            // Resolves the theme's colorControlNormal so the icon is tinted like the other toolbar
            // controls.
            theme.resolveAttribute(R.attr.colorControlNormal, typedValue, true);
            int colorControlNormal = typedValue.data;

            Drawable navigationButtonDrawable = getResources().getDrawable(navigationButtonRes);

            if (navigationButtonDrawable == null) {
                // If no drawable could be loaded, the toolbar is given the raw resource id to
                // resolve itself.
                toolbar.setNavigationIcon(navigationButtonRes);
            } else {
                // mutate() gives this drawable its own state, so the colour filter does not tint
                // other drawables loaded from the same resource.
                navigationButtonDrawable = navigationButtonDrawable.mutate();
                navigationButtonDrawable.setColorFilter(colorControlNormal, PorterDuff.Mode.SRC_IN);
                toolbar.setNavigationIcon(navigationButtonDrawable);
            }

            toolbar.setNavigationOnClickListener(onNavigationButtonListener);
        }
    }

    /**
     * Checks if a view is a main view in case of two views has.
     *
     * @return true if this view is main
     */
    private boolean isMainView() {
        // With a dominant pane every fragment counts as main. Otherwise it is main when it sits in
        // a visible firstView, or when it sits in secondView while firstView is GONE. For example,
        // in secondView with firstView visible, it is not main.
        boolean result;

        if (isDominantPresent())
            result = true;
        else {
            result = (firstView.equals(rootView.getParent()) && firstView.getVisibility() != View.GONE)
                    || (secondView != null && secondView.equals(rootView.getParent()) && firstView.getVisibility() == View.GONE);
        }

        return result;
    }

    private void addGlobalMenuIfNeed() {
        // Inflates the global options menu only in the main pane, and only once per
        // ToolbarManager, so two side-by-side panes do not both show it.
        if (!toolbarManager.isInflated() && isMainView()) {
            Ln.d("%s addGlobalMenu: menuConfiguration=[%s]", TAG, mcfActivity.getMenuConfiguration());

            toolbarManager.inflateOptionsMenu(getActivity(), null);
        }
    }

    protected void subscribeOnMetadataLoaded(IntentPayload intentPayload) {
        Ln.d("%s subscribeOnMetadataLoaded: intentPayload=[%s]", TAG, intentPayload);

        // Unsubscribing first keeps a single subscription if this method is called again with
        // another payload.
        localBroadcastReceiver.unsubscribe(metadataReceiver);

        // Subscribes to read-completed broadcasts that match the payload's domain type and its
        // SELF link URI.
        Uri uri = Uri.parse(intentPayload.getLinkURI("com.dratetro.avidcentral.api.IntentPayload.SELF"));

        localBroadcastReceiver.subscribe(metadataReceiver,
                LocalBroadcastReceiver.createReadDataCompletedIntentFilter(intentPayload.getDomainType(), uri)
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Because the instance is retained, this runs only when the fragment is really destroyed,
        // not on rotation.
        localBroadcastReceiver.unsubscribe(metadataReceiver);

        menuController.deactivate();
    }

    private final MetadataReceiver metadataReceiver = new MetadataReceiver();
    private class MetadataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Ln.d("%s MetadataReceiver<DataLoaded>: intent=[%s]", TAG, intent);

            // Treats the broadcast as a LocalIntent and reads the loaded entity from storage by
            // domain type and data URI to get its name.
            LocalIntent localIntent = (LocalIntent) intent;

            FrameworkEntity frameworkEntity = (FrameworkEntity) dataStorage.get(localIntent.getDomainType(), intent.getData()).getData();

            // Stored as well as shown, so a later onCreateView can reapply it.
            currentTitle = frameworkEntity.getIntentPayload().getName();

            toolbarManager.setTitle(currentTitle);
        }
    }

    private final Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            boolean consumed;

            // Short-circuit: the menu controller is asked only if the toolbar manager did not
            // consume the item.
            consumed = toolbarManager.handleOptionsItemSelectedMenu(getActivity(), item)
                    || menuController.handleOptionsItemSelectedMenu(getActivity(), item);

            // Unhandled items are broadcast with their item id and the domain's MIME type, and the
            // method returns true, so the toolbar always treats the click as handled.
            if (!consumed) {
                LocalIntent localIntent = new LocalIntent();
                localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_MENU_ITEM_PRESSED");
                localIntent.setDomainType(domainType);
                localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", item.getItemId());
                localIntent.setType(LocalIntentSystem.makeMIME(domainType));

                localIntentSystem.sendBroadcast(localIntent);
            }

            return true;
        }
    };

    private final View.OnClickListener onNavigationButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The action comes from the configuration; the broadcast carries no domain type or
            // extras.
            LocalIntent localIntent = new LocalIntent();
            localIntent.setAction(toolbarConfiguration.getNavigationButtonAction());

            localIntentSystem.sendBroadcast(localIntent);
        }
    };
}
