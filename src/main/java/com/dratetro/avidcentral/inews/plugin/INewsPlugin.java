/*
 * Plugs the iNews subsystem into the host plugin framework by answering each Plugin callback with
 * iNews-specific pieces. It supplies a starting payload whose links point at the server's iNews
 * locations endpoint, the iNews domain types, and result assembler, persister and converter
 * providers. It also supplies one large user-interface configuration that binds domain types to
 * activities, fragments, overlays, dialogs, floating action buttons and exception handlers. The
 * only shared state is the authority string, which setAuthority stores and getEntryPoint reads, so
 * the authority must be set before the entry point is requested. No other method reads that field.
 */
package com.dratetro.avidcentral.inews.plugin;

import android.net.Uri;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.handler.error.NotFoundExceptionHandler;
import com.dratetro.avidcentral.common.uis.configuration.overlay.DarkTopLandShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.DarkTopPortraitShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.GreyTopLandShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.GreyTopPortraitShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LandDeviderRightConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightRightLandShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightRightPortraitShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightTopLandShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightTopPortraitShadowConfiguration;
import com.dratetro.avidcentral.common.uis.drawer.DrawerFragment;
import com.dratetro.avidcentral.common.uis.handler.GlobalOptionsItemSelectedHandler;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactory;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DomainTypeProvider;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.dialog.AuthenticationDialogConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.pager.PagerFragmentConfiguration;
import com.dratetro.avidcentral.framework.uis.dialog.builder.AuthenticationDialogBuilder;
import com.dratetro.avidcentral.framework.uis.dialog.builder.ToastConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.dialog.builder.ToastDialogBuilder;
import com.dratetro.avidcentral.framework.uis.fragment.AdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.LayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.MCIntermediateFragment;
import com.dratetro.avidcentral.framework.uis.fragment.MCPagerFragment;
import com.dratetro.avidcentral.framework.uis.location.LocationResourceType;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.data.database.manager.builder.PresenterModeDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.inews.data.database.manager.builder.QueueDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.inews.data.database.manager.builder.StoryDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.inews.data.database.manager.builder.StoryEditDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.inews.data.provider.INewsCommonObjectConverterProvider;
import com.dratetro.avidcentral.inews.data.provider.INewsDataPersisterFactoryProvider;
import com.dratetro.avidcentral.inews.data.provider.INewsResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.inews.data.provider.hal.HalINewsResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.inews.data.resolver.INewsSystemsResolver;
import com.dratetro.avidcentral.inews.domain.INewsDomainTypes;
import com.dratetro.avidcentral.inews.handler.error.INJCQueueKeyLockExceptionHandler;
import com.dratetro.avidcentral.inews.handler.error.INJCQueueUserLockExceptionHandler;
import com.dratetro.avidcentral.inews.handler.error.INJCStoryKeyLockExceptionHandler;
import com.dratetro.avidcentral.inews.handler.error.INJCStoryUserLockExceptionHandler;
import com.dratetro.avidcentral.inews.handler.error.INJCUnknownEntityExceptionHandler;
import com.dratetro.avidcentral.inews.handler.error.StoryAlreadyLockedHandler;
import com.dratetro.avidcentral.inews.intent.resolver.INewsStoryLocalIntentResolver;
import com.dratetro.avidcentral.inews.location.INewsLocationResourceType;
import com.dratetro.avidcentral.inews.uis.activity.INewsDrawerBaseActivity;
import com.dratetro.avidcentral.inews.uis.activity.INewsEditActivity;
import com.dratetro.avidcentral.inews.uis.activity.INewsPresenterModeActivity;
import com.dratetro.avidcentral.inews.uis.configuration.ToolbarLocationConfiguration;
import com.dratetro.avidcentral.inews.uis.configuration.ToolbarQueueConfiguration;
import com.dratetro.avidcentral.inews.uis.configuration.ToolbarStoryEditConfiguration;
import com.dratetro.avidcentral.inews.uis.configuration.ToolbarStoryHandsetConfiguration;
import com.dratetro.avidcentral.inews.uis.configuration.ToolbarStoryTabletConfiguration;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.CheckDialogBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.CheckDialogConfigurationBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.KeyLockedQueueDialogBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.KeyLockedQueueDialogConfigurationBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.KeyLockedStoryDialogBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.KeyLockedStoryDialogConfigurationBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.LockedPresenterDialogBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.LockedPresenterDialogConfigurationBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.SimpleDialogConfigurationBuilder;
import com.dratetro.avidcentral.inews.uis.configuration.dialog.builder.StoryTextSizeDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.builder.CancelEditModeConfigurationBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.builder.CancelEditModeDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.builder.EditStorySlugDialogBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.builder.EditStorySlugDialogConfigurationBuilder;
import com.dratetro.avidcentral.inews.uis.dialog.builder.EditStorySlugDialogInQueueBuilder;
import com.dratetro.avidcentral.inews.uis.fab.CreateStoryFloatingActionButtonBuilder;
import com.dratetro.avidcentral.inews.uis.fab.EditStoryFloatingActionButtonBuilder;
import com.dratetro.avidcentral.inews.uis.fragment.INewsLocationFragment;
import com.dratetro.avidcentral.inews.uis.fragment.INewsPlayerFragment;
import com.dratetro.avidcentral.inews.uis.fragment.INewsQueueFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeContentFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeFragment;
import com.dratetro.avidcentral.inews.uis.fragment.presenter.mode.INewsPresenterModeToolbarFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsEditStoryFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsProductionCuesFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryBodyFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.INewsStoryFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.StoryAdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.inews.uis.fragment.story.edit.fragment.INewsEditButtonsBarFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Plugin implementation that the framework queries for everything iNews contributes. Apart from
 * the authority, each answer is built from constants, class literals and resource ids, so the same
 * answers come back no matter how often or in what order the getters are called.
 */
public class INewsPlugin implements Plugin {
    /**
     * Host (and optional port) part of the server address, kept exactly as passed to setAuthority.
     * It stays null until setAuthority runs, and getEntryPoint is its only reader.
     */
    private String authority;

    /**
     * Receives the server authority from the framework before the entry point is needed. The value
     * is stored as is, with no check for null or empty text.
     */
    @Override
    public void setAuthority(String authority) {
        // A later call simply replaces the stored value; payloads already returned by
        // getEntryPoint keep the Uri they were built with, because android.net.Uri instances are
        // immutable.
        this.authority = authority;
    }

    /**
     * Tells the framework which class resolves result assembler factories for iNews systems.
     */
    @Override
    public Class getSystemsResultAssemblerFactoryResolver() {
        // Returns the class object itself rather than an instance, so no resolver is constructed
        // by this call.
        return INewsSystemsResolver.class;
    }

    /**
     * Builds the root payload from which navigation into iNews starts, using the stored authority
     * to form the server link.
     */
    @Override
    public IntentPayload getEntryPoint() {
        // The scheme is fixed to https and the authority is inserted through encodedAuthority, so
        // it is taken as already encoded and not escaped again. appendEncodedPath keeps the
        // slashes of the fixed path, giving the path segments api, locations, children, servers
        // and inews after the authority. If setAuthority was never called, the authority passed
        // here is null.
        final Uri uri = new Uri.Builder().scheme("https").encodedAuthority(authority)
                .appendEncodedPath("api/locations/children/servers/inews").build();
        // The same Uri serves twice: as the context link under INEWS_SYSTEMS and as the payload's
        // self link. Id, name and domain type are fixed literals, so every call yields an equal
        // payload for the same authority, built as a new object each time.
        return IntentPayloadSystem.newBuilder().setId("inews-subsystem")
                .setName("INews Subsystem").setDomainType(INewsDomainTypes.INEWS_SUBSYSTEM)
                .addContextLink(INewsDomainTypes.INEWS_SYSTEMS, uri)
                .addSelfLink(uri)
                .build();
    }


    /**
     * Exposes every iNews domain type to the framework through a small provider object created
     * anew on each call.
     */
    @Override
    public DomainTypeProvider getDomainTypeProvider() {
        // The anonymous provider holds no fields of its own, so repeated getDomainTypes calls on
        // it return equal lists.
        return new DomainTypeProvider() {
            // Returns a new, modifiable list on each call, so a caller that changes the list does
            // not affect the enum or later calls.
            @Override
            public List<DomainType>  getDomainTypes() {
                // The capacity is set to the exact number of constants, so filling the list never
                // triggers a resize. Each values() call returns a fresh copy of the constant
                // array, so this line and the loop below each make one copy.
                List<DomainType> result = new ArrayList<>(INewsDomainTypes.values().length);
                // Walks the constants in declaration order; with N constants the list ends with N
                // entries in that same order, and no constant is skipped or repeated.
                for (INewsDomainTypes inewsDomainType: INewsDomainTypes.values()) {
                    // Each element is the enum constant itself, usable wherever a DomainType is
                    // expected because INewsDomainTypes implements that interface.
                    result.add(inewsDomainType);
                }
                // The list is never empty as long as the enum declares at least one constant.
                return result;
            }
        };
    }

    /**
     * Chooses how responses are turned into results, based on the content type the framework
     * reports. The answer is always a one-element list.
     */
    @Override
    public List<ResultAssemblerFactoryProvider> getResultAssemblerFactoryProviders(ContentType contentType) {
        // Assigned on both branches of the switch below, so it is definitely set before the
        // return.
        List<ResultAssemblerFactoryProvider> result;
        // Switching on an enum value throws NullPointerException when contentType is null, so
        // callers must pass a real constant.
        switch (contentType) {
            // HAL_JSON responses get the HAL-aware provider.
            case HAL_JSON:
                // Arrays.asList produces a fixed-size list, so callers can read it and replace the
                // element but cannot add or remove entries. A new provider instance is created on
                // every call.
                result = Arrays.<ResultAssemblerFactoryProvider>asList(new HalINewsResultAssemblerFactoryProvider());
                // Without this break, control would fall into the default branch and overwrite the
                // HAL provider with the plain one.
                break;
            // Every content type other than HAL_JSON, including any constant added to ContentType
            // later, lands here.
            default:
                // Fallback provider for non-HAL content; like the HAL branch, it yields a
                // fixed-size, one-element list.
                result = Arrays.<ResultAssemblerFactoryProvider>asList(new INewsResultAssemblerFactoryProvider());
        }
        // Single exit point, so both branches share one return.
        return result;
    }

    /**
     * Supplies the data callback factories, of which iNews registers none.
     */
    @Override
    public DataCallbackFactoryProvider getCallbackFactoryProvider() {
        // A new anonymous provider is created per call; it wraps no state.
        return new DataCallbackFactoryProvider() {
            // Always answers with the same empty list.
            @Override
            public List<DataCallbackFactory> getFactories() {
                // Collections.emptyList is immutable, so any attempt by a caller to add a factory
                // throws UnsupportedOperationException.
                return Collections.<DataCallbackFactory>emptyList();
            }
        };
    }

    /**
     * Supplies the providers that persist iNews data; there is exactly one.
     */
    @Override
    public List<DataPersisterFactoryProvider> getPersisterFactoryProviders() {
        // Fixed-size, one-element list holding a persister provider created fresh on each call.
        return Arrays.<DataPersisterFactoryProvider>asList(new INewsDataPersisterFactoryProvider());
    }

    /**
     * Builds the whole UI wiring in one fluent chain and returns the built configuration. Entries
     * are keyed by container view id, domain type and, for stories, optionally by location
     * resource type, so the same domain type can map to different fragments per container and per
     * story variant. A new configuration, menu and handler are created on each call.
     */
    @Override
    public UserInterfaceConfiguration getUserInterfaceConfiguration() {
        // The global menu and its selection handler are attached only to the "inews" activity
        // registration below; the edit and presenter-mode activities are registered without a
        // menu.
        MenuConfiguration menuConfiguration = new MenuConfiguration(R.menu.global_menu, new GlobalOptionsItemSelectedHandler());
        // The chain registers three activities, a local precondition resolver for STORY keyed by
        // the SELF link name, and data subscription managers per domain type. It then registers
        // handset containers (hs_ ids), tablet containers (tb_ ids), shadow overlays, dialog
        // builders keyed by full action strings, create and edit floating action buttons, and
        // exception handlers keyed by exception name. On handsets, the pager shows two pages for
        // STORY_ONLY and STORY_EDIT and three for STORY_WITH_VIDEO, which adds the player page. On
        // tablets, STORY_ONLY and STORY_WITH_VIDEO use different story container layouts, and the
        // sequence location exists only for STORY_WITH_VIDEO.
        return new UserInterfaceConfigurationBuilder()
                .setDescription("INews UI")
                .registerActivityConfiguration("inews", INewsDrawerBaseActivity.class, R.layout.inews_activity_no_action_bar, DrawerFragment.class, menuConfiguration)
                .registerActivityConfiguration("inews-edit", INewsEditActivity.class, R.layout.inews_edit_activity)
                .registerActivityConfiguration("inews-presenter-mode", INewsPresenterModeActivity.class, R.layout.inews_presenter_mode_activity)
                .registerPreconditionConfiguration(INewsDomainTypes.STORY, INewsStoryLocalIntentResolver.class, "com.dratetro.avidcentral.api.IntentPayload.SELF")
                .registerDataSubscriptionManagerBuilder(QueueDBDataSubscriptionManagerBuilder.class, INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE)
                .registerDataSubscriptionManagerBuilder(StoryDBDataSubscriptionManagerBuilder.class, INewsDomainTypes.STORY)
                .registerDataSubscriptionManagerBuilder(StoryEditDBDataSubscriptionManagerBuilder.class, INewsDomainTypes.STORY_EDIT)
                //hs-inews
                .registerLocationConfiguration(R.id.hs_main_location, INewsLocationFragment.class, R.layout.inews_fragment_location, INewsDomainTypes.INEWS_SYSTEMS)
                .registerLocationConfiguration(R.id.hs_main_location, AdaptiveToolbarLayoutFragment.class, R.layout.default_main_toolbar_layout_fragment, INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.main_toolbar_fragment_content, MCIntermediateFragment.class, 0, INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.hs_main_location, AdaptiveToolbarLayoutFragment.class, R.layout.default_main_toolbar_layout_fragment, ToolbarLocationConfiguration.class,
                                               INewsDomainTypes.INEWS_SERVER, INewsDomainTypes.FOLDER)
                .registerLocationConfiguration(R.id.main_toolbar_fragment_content, INewsLocationFragment.class, R.layout.inews_fragment_location, INewsDomainTypes.INEWS_SERVER, INewsDomainTypes.FOLDER)
                .registerOverlayConfiguration(R.id.main_toolbar_fragment_content, 2, Arrays.asList(LightTopLandShadowConfiguration.class,
                                LandDeviderRightConfiguration.class),
                                              INewsDomainTypes.INEWS_SERVER, INewsDomainTypes.FOLDER, INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE)
                .registerOverlayConfiguration(R.id.main_toolbar_fragment_content, 1,
                                              Arrays.asList(LightTopPortraitShadowConfiguration.class),
                                              INewsDomainTypes.INEWS_SERVER, INewsDomainTypes.FOLDER, INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE)
                .registerLocationConfiguration(R.id.hs_main_location, AdaptiveToolbarLayoutFragment.class, R.layout.default_main_toolbar_layout_fragment,
                                               ToolbarQueueConfiguration.class, INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE)
                .registerLocationConfiguration(R.id.hs_main_location, StoryAdaptiveToolbarLayoutFragment.class, R.layout.hs_default_toolbar_layout_fragment,
                                               ToolbarStoryHandsetConfiguration.class,
                                               Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY,
                                                       INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.hs_main_location, StoryAdaptiveToolbarLayoutFragment.class, R.layout.hs_edit_toolbar_layout_fragment,
                                               ToolbarStoryEditConfiguration.class, INewsDomainTypes.STORY_EDIT)
                .registerLocationConfiguration(R.id.hs_toolbar_fragment_content, INewsStoryFragment.class, R.layout.inews_story, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY,
                                       INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.hs_toolbar_fragment_content, INewsEditStoryFragment.class, R.layout.inews_edit_story, INewsDomainTypes.STORY_EDIT)
                .registerLocationConfiguration(R.id.hs_story_container, MCPagerFragment.class, R.layout.inews_pager_layout,
                                               Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.hs_story_container, MCPagerFragment.class, R.layout.inews_pager_layout, INewsDomainTypes.STORY_EDIT)
                .registerPagerConfiguration(INewsDomainTypes.STORY, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY),
                                            new PagerFragmentConfiguration(INewsStoryBodyFragment.class, R.layout.inews_hs_story_body_web_view, R.string.story_body_view),
                                            new PagerFragmentConfiguration(INewsProductionCuesFragment.class, R.layout.inews_hs_prod_cue_web_view, R.string.cue_view))
                .registerPagerConfiguration(INewsDomainTypes.STORY, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_WITH_VIDEO),
                                            new PagerFragmentConfiguration(INewsStoryBodyFragment.class, R.layout.inews_hs_story_body_web_view, R.string.story_body_view),
                                            new PagerFragmentConfiguration(INewsProductionCuesFragment.class, R.layout.inews_hs_prod_cue_web_view, R.string.cue_view),
                                            new PagerFragmentConfiguration(INewsPlayerFragment.class, R.layout.inews_player_fragment, R.string.sequence))
                .registerPagerConfiguration(INewsDomainTypes.STORY_EDIT, new PagerFragmentConfiguration(INewsStoryBodyFragment.class, R.layout.inews_hs_story_body_web_view, R.string.story_body_view),
                                            new PagerFragmentConfiguration(INewsProductionCuesFragment.class, R.layout.inews_hs_prod_cue_web_view, R.string.cue_view))

                //tb-inews
                .registerLocationConfiguration(R.id.tb_master_location, INewsLocationFragment.class, R.layout.inews_fragment_location, INewsDomainTypes.INEWS_SYSTEMS)
                .registerLocationConfiguration(R.id.tb_detail_location, AdaptiveToolbarLayoutFragment.class, R.layout.tablet_default_toolbar_layout_fragment, INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.tb_toolbar_fragment_content, MCIntermediateFragment.class, 0, INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.tb_master_location, AdaptiveToolbarLayoutFragment.class, R.layout.default_main_toolbar_layout_fragment, ToolbarLocationConfiguration.class,
                                               INewsDomainTypes.FOLDER, INewsDomainTypes.INEWS_SERVER)
                .registerLocationConfiguration(R.id.main_toolbar_fragment_content, INewsLocationFragment.class, R.layout.inews_fragment_location,
                                               INewsDomainTypes.FOLDER, INewsDomainTypes.INEWS_SERVER)
                .registerLocationConfiguration(R.id.tb_master_location, AdaptiveToolbarLayoutFragment.class, R.layout.default_main_toolbar_layout_fragment, ToolbarQueueConfiguration.class,
                                               INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE)
                .registerLocationConfiguration(R.id.main_toolbar_fragment_content, INewsQueueFragment.class, R.layout.inews_fragment_location,
                                               INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE)
                .registerLocationConfiguration(R.id.tb_detail_location, StoryAdaptiveToolbarLayoutFragment.class, R.layout.tablet_default_toolbar_layout_fragment, ToolbarStoryTabletConfiguration.class,
                                               Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO),
                                               INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.tb_main_location, StoryAdaptiveToolbarLayoutFragment.class, R.layout.tablet_default_toolbar_layout_fragment,
                                               ToolbarStoryEditConfiguration.class, INewsDomainTypes.STORY_EDIT)
                .registerLocationConfiguration(R.id.tb_toolbar_fragment_content, INewsStoryFragment.class, R.layout.inews_story, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY,
                                       INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.tb_toolbar_fragment_content, INewsEditStoryFragment.class, R.layout.inews_edit_story, INewsDomainTypes.STORY_EDIT)

                .registerLocationConfiguration(R.id.tb_story_container, LayoutFragment.class, R.layout.inews_story_fragment, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY
                        ), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.tb_story_container, LayoutFragment.class, R.layout.inews_story_fragment_with_video, Arrays.<LocationResourceType>asList(
                        INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.tb_story_container, LayoutFragment.class, R.layout.inews_edit_story_fragment, INewsDomainTypes.STORY_EDIT)
                .registerLocationConfiguration(R.id.storyBody, INewsStoryBodyFragment.class, R.layout.inews_tb_web_view, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY,
                                               INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.storyBody, INewsStoryBodyFragment.class, R.layout.inews_tb_web_view, INewsDomainTypes.STORY_EDIT)
                .registerLocationConfiguration(R.id.tb_presenter_location, INewsPresenterModeFragment.class, R.layout.inews_tb_presenter_fragment, INewsDomainTypes.PRESENTER_MODE)
                .registerLocationConfiguration(R.id.tb_presenter_toolbar, INewsPresenterModeToolbarFragment.class, R.layout.inews_tb_presenter_toolbar_fragment, INewsDomainTypes.PRESENTER_MODE)
                .registerLocationConfiguration(R.id.tb_presenter_content, INewsPresenterModeContentFragment.class, R.layout.inews_tb_presenter_content_fragment, INewsDomainTypes.PRESENTER_MODE)
                .registerDataSubscriptionManagerBuilder(PresenterModeDBDataSubscriptionManagerBuilder.class, INewsDomainTypes.PRESENTER_MODE)

                            //overlays
                .registerOverlayConfiguration(R.id.storyBody, 2, Arrays.asList(LightTopLandShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerOverlayConfiguration(R.id.storyBody, 1,
                                              Arrays.asList(LightTopPortraitShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerOverlayConfiguration(R.id.storyBody, 2, Arrays.asList(LightTopLandShadowConfiguration.class), INewsDomainTypes.STORY_EDIT)
                .registerOverlayConfiguration(R.id.storyBody, 1,
                                              Arrays.asList(LightTopPortraitShadowConfiguration.class), INewsDomainTypes.STORY_EDIT)

                .registerLocationConfiguration(R.id.prodCue, INewsProductionCuesFragment.class, R.layout.inews_tb_web_view, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY,
                                               INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerLocationConfiguration(R.id.prodCue, INewsProductionCuesFragment.class, R.layout.inews_tb_web_view, INewsDomainTypes.STORY_EDIT)

                .registerOverlayConfiguration(R.id.prodCue, 2, Arrays.asList(LightRightLandShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerOverlayConfiguration(R.id.prodCue, 1,
                                              Arrays.asList(LightRightPortraitShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerOverlayConfiguration(R.id.prodCue, 2, Arrays.asList(LightRightLandShadowConfiguration.class), INewsDomainTypes.STORY_EDIT)
                .registerOverlayConfiguration(R.id.prodCue, 1,
                                              Arrays.asList(LightRightPortraitShadowConfiguration.class), INewsDomainTypes.STORY_EDIT)

                .registerOverlayConfiguration(R.id.prodCue, 2, Arrays.asList(DarkTopLandShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerOverlayConfiguration(R.id.prodCue, 1,
                                              Arrays.asList(DarkTopPortraitShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerOverlayConfiguration(R.id.prodCue, 2, Arrays.asList(GreyTopLandShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY), INewsDomainTypes.STORY)
                .registerOverlayConfiguration(R.id.prodCue, 1,
                                              Arrays.asList(GreyTopPortraitShadowConfiguration.class),
                                              Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY), INewsDomainTypes.STORY)

                .registerOverlayConfiguration(R.id.prodCue, 2, Arrays.asList(GreyTopLandShadowConfiguration.class),
                                              INewsDomainTypes.STORY_EDIT)
                .registerOverlayConfiguration(R.id.prodCue, 1,
                                              Arrays.asList(GreyTopPortraitShadowConfiguration.class),
                                              INewsDomainTypes.STORY_EDIT)

                .registerLocationConfiguration(R.id.sequence, INewsPlayerFragment.class, R.layout.inews_player_fragment,
                                               Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY, INewsDomainTypes.ASSET_SEQUENCE,
                                               INewsDomainTypes.ASSET_MASTERCLIP, INewsDomainTypes.ASSET_SUBCLIP, INewsDomainTypes.ASSET_EWC, INewsDomainTypes.ASSET_AUDIO)
                .registerActivityActionHandler("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY_SLUG", EditStorySlugDialogBuilder.class, EditStorySlugDialogConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY_SLUG_IN_QUEUE", EditStorySlugDialogInQueueBuilder.class, EditStorySlugDialogConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SHOW_TOAST", ToastDialogBuilder.class, ToastConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.common.intent.ICommonActions.ACTION_SHOW_AUTH_DIALOG", AuthenticationDialogBuilder.class, AuthenticationDialogConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_DISCARD_CANCEL", CancelEditModeDialogBuilder.class, CancelEditModeConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_LOCKED_QUEUE_DIALOG", KeyLockedQueueDialogBuilder.class, KeyLockedQueueDialogConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_LOCKED_STORY_DIALOG", KeyLockedStoryDialogBuilder.class, KeyLockedStoryDialogConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_LOCKED_PRESENTER_DIALOG", LockedPresenterDialogBuilder.class, LockedPresenterDialogConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_STORY_TEXT_SIZE_DIALOG", StoryTextSizeDialogBuilder.class, SimpleDialogConfigurationBuilder.class)
                .registerActivityActionHandler("com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_SHOW_STORY_APPROVE_DIALOG", CheckDialogBuilder.class, CheckDialogConfigurationBuilder.class)

                .registerLocationConfiguration(R.id.edit_buttons_bar_container, INewsEditButtonsBarFragment.class, R.layout.edit_buttons,
                                               INewsDomainTypes.STORY_EDIT)
                .registerFloatingActionButtonConfiguration(R.id.story_body_web_view_container, "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY",
                                                           EditStoryFloatingActionButtonBuilder.class, Arrays
                                                           .<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerFloatingActionButtonConfiguration(R.id.prod_cue_web_view_container, "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY",
                                                           EditStoryFloatingActionButtonBuilder.class, Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO), INewsDomainTypes.STORY)
                .registerFloatingActionButtonConfiguration(R.id.story_container, "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_EDIT_STORY", EditStoryFloatingActionButtonBuilder.class,
                                                           Arrays.<LocationResourceType>asList(INewsLocationResourceType.STORY_ONLY, INewsLocationResourceType.STORY_WITH_VIDEO)
                                                           , INewsDomainTypes.STORY)
                .registerFloatingActionButtonConfiguration(R.id.main_toolbar_fragment_content_container, "com.dratetro.avidcentral.inews.intent.INewsActions.ACTION_CREATE_STORY", CreateStoryFloatingActionButtonBuilder.class,
                                                           INewsDomainTypes.QUEUE, INewsDomainTypes.SEARCH_QUEUE)
                .registerExceptionHandler("INJCAlreadyLockedException", StoryAlreadyLockedHandler.class)
                .registerExceptionHandler("INJCQueueKeyLockException", INJCQueueKeyLockExceptionHandler.class)
                .registerExceptionHandler("INJCQueueUserLockException", INJCQueueUserLockExceptionHandler.class)
                .registerExceptionHandler("INJCStoryKeyLockException", INJCStoryKeyLockExceptionHandler.class)
                .registerExceptionHandler("INJCStoryUserLockException", INJCStoryUserLockExceptionHandler.class)
                .registerExceptionHandler("INJCUnknownEntityException", INJCUnknownEntityExceptionHandler.class)
                .registerExceptionHandler("NotFoundException", NotFoundExceptionHandler.class)
                .build();
    }

    /**
     * Human-readable label for the plugin.
     */
    @Override
    public String getDescription() {
        // Constant text; it does not depend on the authority or any other state.
        return "INews plugin";
    }

    /**
     * Identifier the framework uses for this plugin.
     */
    @Override
    public String getPluginId() {
        // The same string is used as the key of the first activity registration in
        // getUserInterfaceConfiguration.
        return "inews";
    }

    /**
     * Lists global context services to start for this plugin; iNews contributes none.
     */
    @Override
    public List<Class<? extends MCFGlobalContextService>> getGlobalContextServices() {
        // The element type is inferred from the return type; the list is immutable and always
        // empty.
        return Collections.emptyList();
    }

    /**
     * Supplies the converters for common objects; there is exactly one.
     */
    @Override
    public List<CommonObjectConverterProvider> getCommonObjectConverterProvider() {
        // Fixed-size, one-element list holding a converter provider created fresh on each call.
        return Arrays.<CommonObjectConverterProvider>asList(new INewsCommonObjectConverterProvider());
    }
}
