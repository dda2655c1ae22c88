/*
 * Plugs the Interplay subsystem into the plugin framework by supplying an entry-point payload, the
 * list of Interplay domain types, a result assembler provider chosen by content type, a data
 * callback factory provider and the full map from domain types to the activity, fragments, layouts
 * and overlays. The authority passed to setAuthority is the only field and is read by
 * getEntryPoint when it runs, so it has to be set first. Persisters, global context services and
 * common object converters are all returned as empty lists.
 */
package com.dratetro.avidcentral.interplay.plugin;

import android.content.res.Configuration;
import android.net.Uri;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.handler.error.NotFoundExceptionHandler;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightTopLandShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightTopPortraitShadowConfiguration;
import com.dratetro.avidcentral.common.uis.drawer.DrawerFragment;
import com.dratetro.avidcentral.common.uis.handler.GlobalOptionsItemSelectedHandler;
import com.dratetro.avidcentral.framework.data.URIHelper;
import com.dratetro.avidcentral.framework.payload.IntentPayloadSystem;
import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DomainTypeProvider;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;
import com.dratetro.avidcentral.framework.uis.fragment.AdaptiveToolbarLayoutFragment;
import com.dratetro.avidcentral.framework.uis.fragment.PayloadMediatorFragment;
import com.dratetro.avidcentral.interplay.R;
import com.dratetro.avidcentral.interplay.data.provider.InterplayDataCallbackFactoryProvider;
import com.dratetro.avidcentral.interplay.data.provider.InterplayResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.interplay.data.provider.hal.HalInterplayResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.interplay.data.resolver.InterplaySystemsResolver;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.uis.activity.InterplayDrawerBaseActivity;
import com.dratetro.avidcentral.interplay.uis.configuration.TabletToolbarPlayerConfiguration;
import com.dratetro.avidcentral.interplay.uis.configuration.ToolbarLocationConfiguration;
import com.dratetro.avidcentral.interplay.uis.configuration.ToolbarPlayerConfiguration;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayAssetMetadataFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayLocationFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.InterplayPlayerFragment;
import com.dratetro.avidcentral.interplay.uis.fragment.NoPreviewAvailableFragment;
import com.dratetro.avidcentral.interplay.uis.resolver.InterplayLocationsMediatorResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Getters that return providers, payloads or configurations build new instances on each call, so a
 * caller gets its own copy each time.
 */
public class InterplayPlugin implements Plugin {
    /**
     * Host part of the server address, inserted as-is into the entry-point URI; null until
     * setAuthority runs.
     */
    private String authority;

    @Override
    public void setAuthority(String authority) {
        // A later call affects only payloads built afterwards; earlier entry points keep the old
        // authority.
        this.authority = authority;
    }

    @Override
    public Class getSystemsResultAssemblerFactoryResolver() {
        // Hands the framework the resolver class, not an instance, leaving construction to the
        // caller.
        return InterplaySystemsResolver.class;
    }

    /**
     * Reads the authority at call time, so each call reflects the value current at that moment.
     */
    @Override
    public IntentPayload getEntryPoint() {
        Uri uri = new Uri.Builder().scheme("https")
                .encodedAuthority(authority)
                .appendEncodedPath("api/locations/children/servers/interplay")
                .build();
        // The entry payload carries a fixed id and name, domain type INTERPLAY_SUBSYSTEM, the
        // built URI as the INTERPLAY_SYSTEMS context link, and a self link derived from that same
        // URI.
        return IntentPayloadSystem.newBuilder()
                .setId("interplay-subsystem")
                .setName("Interplay Subsystem")
                .setDomainType(InterplayDomainTypes.INTERPLAY_SUBSYSTEM)
                .addContextLink(InterplayDomainTypes.INTERPLAY_SYSTEMS, uri)
                .addSelfLink(URIHelper.makeDefaultURI(uri))
                .build();
    }

    @Override
    public DomainTypeProvider getDomainTypeProvider() {
        // A new provider is returned on each call, and its list is rebuilt on every getDomainTypes
        // call, so callers may modify the list without touching the enum or each other.
        return new DomainTypeProvider() {
            @Override
            public List<DomainType> getDomainTypes() {
                // Presized to the constant count and filled in declaration order, so the list's
                // size equals InterplayDomainTypes.values().length and its order matches the enum.
                List<DomainType> result = new ArrayList<DomainType>(InterplayDomainTypes.values().length);
                for (InterplayDomainTypes interplayDomainType : InterplayDomainTypes.values()) {
                    result.add(interplayDomainType);
                }
                return result;
            }
        };
    }

    /**
     * Chooses one assembler factory provider by response content type and returns it in a
     * one-element list.
     */
    @Override
    public List<ResultAssemblerFactoryProvider> getResultAssemblerFactoryProviders(ContentType contentType) {
        List<ResultAssemblerFactoryProvider> desiredResultAssemblerFactoryProviders;
        // Switching on a null contentType throws NullPointerException, so callers must pass a
        // value.
        switch (contentType) {
            case HAL_JSON:
                // Arrays.asList gives a fixed-size list; add or remove throws
                // UnsupportedOperationException, while set still works.
                desiredResultAssemblerFactoryProviders = Arrays.<ResultAssemblerFactoryProvider>asList(new HalInterplayResultAssemblerFactoryProvider());
                break;

            default:
                // Covers every content type other than HAL_JSON, so a new enum value gets the
                // plain Interplay provider unless a case is added above.
                desiredResultAssemblerFactoryProviders = Arrays.<ResultAssemblerFactoryProvider>asList(new InterplayResultAssemblerFactoryProvider());
                break;
        }
        return desiredResultAssemblerFactoryProviders;

    }

    @Override
    public DataCallbackFactoryProvider getCallbackFactoryProvider() {
        // A new provider instance on each call; the plugin caches none.
        return new InterplayDataCallbackFactoryProvider();
    }

    @Override
    public List<DataPersisterFactoryProvider> getPersisterFactoryProviders() {
        // Shared immutable empty list; the plugin contributes no persisters.
        return Collections.emptyList();
    }

    /**
     * Builds the whole UI mapping in one fluent chain: one activity registration, location and
     * overlay registrations for smartphone containers (hs_ ids and main_toolbar_fragment_content)
     * and tablet containers (tb_ ids and main_toolbar_fragment_content), one exception handler and
     * one payload mediator resolver. A new configuration is built on each call. Each location
     * entry ties a container id to a fragment class, a layout and, where given, a toolbar
     * configuration class, for the listed domain types; the same container id appears several
     * times with different type lists, so the fragment chosen for a container depends on the
     * domain type being shown.
     */
    @Override
    public UserInterfaceConfiguration getUserInterfaceConfiguration() {
        // One menu configuration, built from the global menu resource with the global options
        // handler, is created here and passed only to the activity registration under the key
        // interplay.
        MenuConfiguration menuConfiguration = new MenuConfiguration(R.menu.global_menu, new GlobalOptionsItemSelectedHandler());
        // Domain type groups recur across registrations: the eight browsable container types,
        // server through project, appear for the main locations, the main toolbar content and both
        // orientation overlays (landscape and portrait shadows); the five playable assets,
        // sequence, master clip, subclip, EWC and audio, get the player toolbar, the
        // PayloadMediatorFragment detail and the mediator resolver; the six preview-less assets
        // get the same toolbar wrapper but NoPreviewAvailableFragment, registered with 0 in place
        // of a layout. A type added to one list but not its partners gets only part of that setup.
        return new UserInterfaceConfigurationBuilder()
                .setDescription("Interplay UI")

                .registerActivityConfiguration("interplay", InterplayDrawerBaseActivity.class, R.layout.ib_activity_no_action_bar_default, DrawerFragment.class, menuConfiguration)

                // Smartphone UI configurations
                .registerLocationConfiguration(R.id.asset_player_location, InterplayPlayerFragment.class, R.layout.ib_player_fragment, InterplayDomainTypes.ASSET_MEDIA)
                .registerLocationConfiguration(R.id.asset_metadata_location, InterplayAssetMetadataFragment.class, R.layout.ib_asset_metadata_fragment, InterplayDomainTypes.ASSET_MEDIA)
                .registerLocationConfiguration(R.id.hs_main_location, AdaptiveToolbarLayoutFragment.class, R.layout.default_main_toolbar_layout_fragment, ToolbarLocationConfiguration.class,
                        InterplayDomainTypes.INTERPLAY_SERVER, InterplayDomainTypes.FOLDER, InterplayDomainTypes.WORKSPACE,
                        InterplayDomainTypes.AVID_DISASSOCIATED_MEDIA, InterplayDomainTypes.CATALOG, InterplayDomainTypes.LOCAL_BIN,
                        InterplayDomainTypes.PLAYBACK_DEVICES, InterplayDomainTypes.PROJECT)
                .registerLocationConfiguration(R.id.main_toolbar_fragment_content, InterplayLocationFragment.class, R.layout.ib_fragment_location,
                        InterplayDomainTypes.INTERPLAY_SERVER, InterplayDomainTypes.FOLDER, InterplayDomainTypes.WORKSPACE,
                        InterplayDomainTypes.AVID_DISASSOCIATED_MEDIA, InterplayDomainTypes.CATALOG, InterplayDomainTypes.LOCAL_BIN,
                        InterplayDomainTypes.PLAYBACK_DEVICES, InterplayDomainTypes.PROJECT)
                .registerOverlayConfiguration(R.id.main_toolbar_fragment_content, Configuration.ORIENTATION_LANDSCAPE, Arrays.asList(new Class[]{LightTopLandShadowConfiguration.class}),
                        InterplayDomainTypes.INTERPLAY_SERVER, InterplayDomainTypes.FOLDER, InterplayDomainTypes.WORKSPACE,
                        InterplayDomainTypes.AVID_DISASSOCIATED_MEDIA, InterplayDomainTypes.CATALOG, InterplayDomainTypes.LOCAL_BIN,
                        InterplayDomainTypes.PLAYBACK_DEVICES, InterplayDomainTypes.PROJECT)
                .registerOverlayConfiguration(R.id.main_toolbar_fragment_content, Configuration.ORIENTATION_PORTRAIT, Arrays.asList(new Class[]{LightTopPortraitShadowConfiguration.class}),
                        InterplayDomainTypes.INTERPLAY_SERVER, InterplayDomainTypes.FOLDER, InterplayDomainTypes.WORKSPACE,
                        InterplayDomainTypes.AVID_DISASSOCIATED_MEDIA, InterplayDomainTypes.CATALOG, InterplayDomainTypes.LOCAL_BIN,
                        InterplayDomainTypes.PLAYBACK_DEVICES, InterplayDomainTypes.PROJECT)

                //Toolbar layout that uses the player configuration
                .registerLocationConfiguration(R.id.hs_main_location, AdaptiveToolbarLayoutFragment.class, R.layout.hs_default_toolbar_layout_fragment, ToolbarPlayerConfiguration.class,
                        InterplayDomainTypes.ASSET_SEQUENCE, InterplayDomainTypes.ASSET_MASTERCLIP, InterplayDomainTypes.ASSET_SUBCLIP,
                        InterplayDomainTypes.ASSET_EWC, InterplayDomainTypes.ASSET_AUDIO)

                //Asset types without a preview
                .registerLocationConfiguration(R.id.hs_main_location, AdaptiveToolbarLayoutFragment.class, R.layout.hs_default_toolbar_layout_fragment, ToolbarPlayerConfiguration.class,
                        InterplayDomainTypes.ASSET_GROUP, InterplayDomainTypes.ASSET_MOTION_EFFECT, InterplayDomainTypes.ASSET_UNRENDERED_EFFECT,
                        InterplayDomainTypes.ASSET_RENDERED_EFFECT, InterplayDomainTypes.ASSET_STEREO_MASTER_CLIP, InterplayDomainTypes.ASSET_STEREO_SUB_CLIP)
                .registerLocationConfiguration(R.id.hs_toolbar_fragment_content, NoPreviewAvailableFragment.class, 0,
                        InterplayDomainTypes.ASSET_GROUP, InterplayDomainTypes.ASSET_MOTION_EFFECT, InterplayDomainTypes.ASSET_UNRENDERED_EFFECT,
                        InterplayDomainTypes.ASSET_RENDERED_EFFECT, InterplayDomainTypes.ASSET_STEREO_MASTER_CLIP, InterplayDomainTypes.ASSET_STEREO_SUB_CLIP)

                // Tablet UI configurations
                .registerLocationConfiguration(R.id.tb_master_location, AdaptiveToolbarLayoutFragment.class, R.layout.default_main_toolbar_layout_fragment, ToolbarLocationConfiguration.class,
                        InterplayDomainTypes.INTERPLAY_SERVER, InterplayDomainTypes.FOLDER, InterplayDomainTypes.AVID_DISASSOCIATED_MEDIA,
                        InterplayDomainTypes.CATALOG, InterplayDomainTypes.LOCAL_BIN, InterplayDomainTypes.PLAYBACK_DEVICES,
                        InterplayDomainTypes.PROJECT, InterplayDomainTypes.WORKSPACE)
                .registerLocationConfiguration(R.id.main_toolbar_fragment_content, InterplayLocationFragment.class, R.layout.ib_fragment_location,
                        InterplayDomainTypes.INTERPLAY_SERVER, InterplayDomainTypes.FOLDER, InterplayDomainTypes.AVID_DISASSOCIATED_MEDIA,
                        InterplayDomainTypes.CATALOG, InterplayDomainTypes.LOCAL_BIN, InterplayDomainTypes.PLAYBACK_DEVICES,
                        InterplayDomainTypes.PROJECT, InterplayDomainTypes.WORKSPACE)

                //Toolbar layout that uses the player configuration
                .registerLocationConfiguration(R.id.tb_detail_location, AdaptiveToolbarLayoutFragment.class, R.layout.tablet_default_toolbar_layout_fragment, TabletToolbarPlayerConfiguration.class,
                        InterplayDomainTypes.ASSET_SEQUENCE, InterplayDomainTypes.ASSET_MASTERCLIP, InterplayDomainTypes.ASSET_SUBCLIP,
                        InterplayDomainTypes.ASSET_EWC, InterplayDomainTypes.ASSET_AUDIO)

                .registerLocationConfiguration(R.id.tb_detail_location, AdaptiveToolbarLayoutFragment.class, R.layout.tablet_default_toolbar_layout_fragment, TabletToolbarPlayerConfiguration.class,
                        InterplayDomainTypes.ASSET_GROUP, InterplayDomainTypes.ASSET_MOTION_EFFECT, InterplayDomainTypes.ASSET_STEREO_MASTER_CLIP,
                        InterplayDomainTypes.ASSET_STEREO_SUB_CLIP, InterplayDomainTypes.ASSET_RENDERED_EFFECT, InterplayDomainTypes.ASSET_UNRENDERED_EFFECT)
                .registerLocationConfiguration(R.id.tb_toolbar_fragment_content, NoPreviewAvailableFragment.class, 0,
                        InterplayDomainTypes.ASSET_GROUP, InterplayDomainTypes.ASSET_MOTION_EFFECT, InterplayDomainTypes.ASSET_STEREO_MASTER_CLIP,
                        InterplayDomainTypes.ASSET_STEREO_SUB_CLIP, InterplayDomainTypes.ASSET_RENDERED_EFFECT, InterplayDomainTypes.ASSET_UNRENDERED_EFFECT)
                .registerExceptionHandler("ObjectNotFoundException", NotFoundExceptionHandler.class)

                //Asset detail fragments
                .registerLocationConfiguration(R.id.tb_toolbar_fragment_content, PayloadMediatorFragment.class, R.layout.tb_asset_detail_fragment,
                        InterplayDomainTypes.ASSET_SEQUENCE, InterplayDomainTypes.ASSET_MASTERCLIP,
                        InterplayDomainTypes.ASSET_SUBCLIP, InterplayDomainTypes.ASSET_EWC, InterplayDomainTypes.ASSET_AUDIO)
                .registerLocationConfiguration(R.id.hs_toolbar_fragment_content, PayloadMediatorFragment.class, R.layout.hs_asset_detail_fragment,
                        InterplayDomainTypes.ASSET_SEQUENCE, InterplayDomainTypes.ASSET_MASTERCLIP,
                        InterplayDomainTypes.ASSET_SUBCLIP, InterplayDomainTypes.ASSET_EWC, InterplayDomainTypes.ASSET_AUDIO)

                //Register for Mediation of Intent details payloads
                .registerPayloadMediatorResolver(InterplayLocationsMediatorResolver.class,
                        InterplayDomainTypes.ASSET_SEQUENCE, InterplayDomainTypes.ASSET_MASTERCLIP,
                        InterplayDomainTypes.ASSET_SUBCLIP, InterplayDomainTypes.ASSET_EWC, InterplayDomainTypes.ASSET_AUDIO)

                .build();
    }

    @Override
    public String getDescription() {
        // Fixed description, independent of the authority.
        return "Interplay plugin";
    }

    @Override
    public String getPluginId() {
        // Same string as the activity key registered in getUserInterfaceConfiguration.
        return "interplay";
    }

    @Override
    public List<Class<? extends MCFGlobalContextService>> getGlobalContextServices() {
        // Immutable empty list: the plugin declares no global context services.
        return Collections.emptyList();
    }

    @Override
    public List<CommonObjectConverterProvider> getCommonObjectConverterProvider() {
        // Immutable empty list: the plugin supplies no common object converters.
        return Collections.emptyList();
    }
}
