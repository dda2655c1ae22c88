/*
 * Base for a fragment whose toolbar menu, navigation button and data subscription are driven by a
 * LocalIntent and a ToolbarConfiguration from its arguments. onCreate builds the MenuController by
 * reflection and the DataSubscriptionManager, with this fragment as the PersistentCallback.
 * onCreateView finds the toolbar and builds a ToolbarManager, and onActivityCreated fills the menu
 * and records the panes of the grandparent layout. onResume adapts the toolbar to single or dual
 * pane and to orientation, then subscribes; onPause unsubscribes. Menu clicks go to the toolbar
 * manager, then the menu controller, then out as a broadcast.
 */
package com.dratetro.avidcentral.framework.uis.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.MCFActivity;
import com.dratetro.avidcentral.framework.R;
import com.dratetro.avidcentral.framework.controller.MenuController;
import com.dratetro.avidcentral.framework.dagger.component.ActivityComponent;
import com.dratetro.avidcentral.framework.data.manager.persistance.DataSubscriptionManager;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.DataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.framework.data.manager.persistance.builder.impl.DataSubscriptionManagerBuilderResolver;
import com.dratetro.avidcentral.framework.data.persistent.PersistentCallback;
import com.dratetro.avidcentral.framework.data.storage.DataStorage;
import com.dratetro.avidcentral.framework.intent.LocalIntent;
import com.dratetro.avidcentral.framework.intent.LocalIntentSystem;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationResolver;
import com.dratetro.avidcentral.framework.uis.configuration.toolbar.ToolbarConfiguration;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManager;
import com.dratetro.avidcentral.framework.uis.toolbar.ToolbarManagerBuilder;
import com.dratetro.avidcentral.framework.util.Ln;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public abstract class DBAdaptiveToolbarLayoutFragment<T> extends LayoutFragment implements PersistentCallback<T>
{
    protected static final String TAG = "{DBAdaptiveToolbarLayoutFragment}";

    private DataSubscriptionManager dataSubscriptionManager;
    private MenuController menuController;
    private MCFActivity mcfActivity;
    private DomainType domainType;
    private ViewGroup rootView;
    protected ToolbarManager toolbarManager;
    /**
     * These are children 0 and 1 of rootView's grandparent. secondView is null when that layout
     * holds a single child, which selects single-pane handling.
     */
    private View firstView, secondView;
    private ToolbarConfiguration toolbarConfiguration;
    private Toolbar toolbar;

    @Inject UserInterfaceConfigurationResolver userInterfaceConfigurationResolver;
    @Inject LocalIntentSystem localIntentSystem;
    @Inject ToolbarManagerBuilder toolbarManagerBuilder;
    @Inject DataStorage dataStorage;

    /**
     * Reapplied to each new toolbar in onCreateView; subclasses may change it.
     */
    protected String currentTitle = "";

    public LocalIntentSystem getLocalIntentSystem()
    {
        return localIntentSystem;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host must be an MCFActivity, or this throws a ClassCastException. Its menu
        // configuration feeds the toolbar manager.
        mcfActivity = (MCFActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A retained instance survives configuration changes. onCreate and onDestroy therefore run
        // once while views are recreated, and the controllers built here outlive each view.
        setRetainInstance(true);

        // Arguments must exist and hold both the LocalIntent and the toolbar configuration under
        // these keys; missing arguments fail with a NullPointerException.
        Bundle bundle = getArguments();

        LocalIntent localIntent = bundle.getParcelable("android.intent.extra.INTENT");
        Preconditions.checkNotNull(localIntent, "%s localIntent must be defined", TAG);
        // Extras are unparcelled with the activity's class loader so that its own Parcelable
        // classes resolve.
        localIntent.setExtrasClassLoader(getActivity().getClass().getClassLoader());

        toolbarConfiguration = bundle.getParcelable("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_TOOLBAR_CONFIGURATION");
        if(toolbarConfiguration == null){
            throw new NullPointerException("Toolbar configuration can not be bull");
        }

        IntentPayload intentPayload = localIntent.getIntentPayload();
        domainType = intentPayload.getDomainType();

        try
        {
            // The configured menu controller class needs an accessible no-argument constructor.
            // Any failure is logged and rethrown as a RuntimeException without the cause.
            menuController = (MenuController) toolbarConfiguration.getMenuController().newInstance();
        }
        catch (Exception e)
        {
            Ln.e("Can not create instance of menuController, exception=[%s]", e);
            throw new RuntimeException();
        }

        ActivityComponent activityComponent = ((MCFActivity) getActivity()).getActivityComponent();
        // The injector is set up before activate receives the payload.
        menuController.initializeInjector(activityComponent);
        menuController.activate(intentPayload);


        // The builder is chosen by domain type; if this domain has none, the precondition fails.
        DataSubscriptionManagerBuilder dataSubscriptionManagerBuilder = DataSubscriptionManagerBuilderResolver.resolve(userInterfaceConfigurationResolver, domainType);
        Preconditions.checkNotNull(dataSubscriptionManagerBuilder, "%s dataSubscriptionManagerBuilder must be defined", TAG);

        dataSubscriptionManager = dataSubscriptionManagerBuilder
                .setContext(getActivity())
                .setLoaderManager(getActivity().getSupportLoaderManager())
                .setIntentPayload(intentPayload)
                .setLocalIntentSystem(localIntentSystem)
                .setDataStorage(dataStorage)
                .setPersistentCallback(this)
                .build();
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null)
        {
            throw new NullPointerException("Unable to inflate root view");
        }

        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);

        if (toolbar == null)
        {
            throw new NullPointerException("There is no toolbar in root view");
        } else {
            toolbar.setTitleTextColor(getResources().getColor(R.color.TOOLBAR_TEXT_COLOR));
        }

        // A new ToolbarManager is built for each view, so its inflated state starts fresh after
        // recreation.
        toolbarManager = toolbarManagerBuilder
                .setMenuConfiguration(mcfActivity.getMenuConfiguration())
                .setToolbar(toolbar)
                .build();
        toolbarManager.setTitle(currentTitle);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The menu is cleared first so a recreated view does not get duplicate items. A resource
        // of 0 means no menu is inflated.
        toolbar.getMenu().clear();
        if(toolbarConfiguration.getMenuResource() != 0)toolbar.inflateMenu(toolbarConfiguration.getMenuResource());

        menuController.onMenuPrepared(toolbar.getMenu());
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);

        // rootView's parent is the pane holding this fragment, and that pane's parent holds the
        // panes. getChildAt returns null when there is no second pane.
        ViewGroup parentView = (ViewGroup) rootView.getParent().getParent();

        firstView = parentView.getChildAt(0);
        secondView = parentView.getChildAt(1);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The global menu comes before toolbar setup, and the subscription comes last. onPause
        // undoes the subscription, so data arrives only while resumed.
        addGlobalMenuIfNeed();
        configureMainToolbarView();
        dataSubscriptionManager.subscribe();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        dataSubscriptionManager.unsubscribe();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        menuController.deactivate();
    }

    protected void configureMainToolbarView(){
        // With no second pane, only the navigation button is set; dual-pane layouts also adjust
        // toolbars and the divider.
        if(secondView == null) {
            setNavigationButton();
        } else {
            configView();
            configToolbarDivider();
        }
    }

    private void configView(){
        if (isMainView()){
            setNavigationButton();
            // Portrait example: this fragment sits in a visible first pane, so it is the main
            // view. It gets the navigation button, and the toolbar in the second pane is hidden,
            // leaving one toolbar on screen.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && firstView.equals(rootView.getParent())){
                secondView.findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        } else{
            // In portrait, a non-main fragment in the second pane hides the toolbar found in that
            // pane.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                    && secondView.equals(rootView.getParent())){
                secondView.findViewById(R.id.toolbar).setVisibility(View.GONE);
            }
        }
    }

    private void configToolbarDivider(){
        // In landscape with the second pane shown, the divider in the first pane is made visible,
        // if that layout has one.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && secondView.getVisibility() != View.GONE){
            View rightToolbarDivider = firstView.findViewById(R.id.right_toolbar_devider);
            if (rightToolbarDivider != null) {
                rightToolbarDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setNavigationButton(){
        // A resource of 0 means no navigation button, and the icon and listener are left
        // untouched.
        int iconResId = toolbarConfiguration.getNavigationButtonResource();
        if(iconResId != 0) {
            TypedValue themeTypedValue = new TypedValue();
            Resources.Theme theme = getActivity().getTheme();
            // Resolves colorControlNormal from the activity theme, following references, so data
            // holds the tint color.
            theme.resolveAttribute(R.attr.colorControlNormal, themeTypedValue, true);
            int tintColor = themeTypedValue.data;

            Drawable up = getResources().getDrawable(iconResId);
            // Without a drawable, the toolbar is given the raw resource id, untinted.
            if(up == null){
                toolbar.setNavigationIcon(iconResId);
            } else {
                // mutate gives this drawable its own state, so the SRC_IN tint does not change
                // other uses of the same resource.
                up = up.mutate();
                up.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
                toolbar.setNavigationIcon(up);
            }
            toolbar.setNavigationOnClickListener(onNavigationButtonListener);
        }
    }

    private final Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            // Handlers are tried in order, toolbar manager then menu controller. Only when both
            // decline is the item id broadcast to receivers of this domain's MIME type. The click
            // is always reported as consumed.
            if (!toolbarManager.handleOptionsItemSelectedMenu(getActivity(), item))
            {
                if(!menuController.handleOptionsItemSelectedMenu(getActivity(), item)){
                    LocalIntent localIntent = new LocalIntent();
                    localIntent.setAction("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_MENU_ITEM_PRESSED");
                    localIntent.setDomainType(domainType);
                    localIntent.putExtra("com.dratetro.avidcentral.framework.intent.LocalIntent.EXTRA_MENU_ITEM_ID", item.getItemId());
                    localIntent.setType(LocalIntentSystem.makeMIME(domainType));
                    localIntentSystem.sendBroadcast(localIntent);
                }
            }

            return true;
        }
    };

    private final View.OnClickListener onNavigationButtonListener = new View.OnClickListener(){

        @Override
        public void onClick(View view){
            LocalIntent localIntent = new LocalIntent();
            // Broadcasts the configured action with no extras or domain type.
            localIntent.setAction(toolbarConfiguration.getNavigationButtonAction());
            localIntentSystem.sendBroadcast(localIntent);
        }

    };

    /**
     * Returns true when this fragment is in a first pane that is not GONE, or in the second pane
     * while the first is GONE. For example, a GONE first pane with the fragment in the second
     * gives true. firstView must already be set by onActivityCreated.
     */
    private boolean isMainView(){
        return (firstView.equals(rootView.getParent()) && firstView.getVisibility() != View.GONE)
                || (secondView != null && secondView.equals(rootView.getParent()) && firstView.getVisibility() == View.GONE);
    }

    protected void addGlobalMenuIfNeed()
    {
        // The menu is inflated at most once per ToolbarManager and only by the main view, so a
        // second pane does not add the global menu again.
        if (!toolbarManager.isInflated() && isMainView())
        {
            Ln.d("%s addGlobalMenu: menuConfiguration=[%s]", TAG, mcfActivity.getMenuConfiguration());
            toolbarManager.inflateOptionsMenu(getActivity(), null);
        }
    }
}
