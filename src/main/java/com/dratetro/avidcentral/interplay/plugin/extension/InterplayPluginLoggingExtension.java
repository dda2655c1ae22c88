/*
 * Describes the logging user interface that the Interplay plugin adds when logging is supported.
 * One builder chain registers, in order: the drawer activity with its global menu, a data
 * subscription manager for the LOGGING domain, and fragments bound to view ids for approval and
 * for the collapsible logging pane with its header and content. It then adds top shadow overlays
 * on the pane content for each orientation, asset-detail toolbar locations for four asset types,
 * and a dialog handler for the approve-status action. Nothing is cached: each call builds a new
 * configuration.
 */
package com.dratetro.avidcentral.interplay.plugin.extension;

import android.content.res.Configuration;

import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightTopLandShadowConfiguration;
import com.dratetro.avidcentral.common.uis.configuration.overlay.LightTopPortraitShadowConfiguration;
import com.dratetro.avidcentral.common.uis.dialog.SingleChoiceDialogBuilder;
import com.dratetro.avidcentral.common.uis.dialog.SingleChoiceDialogConfigurationBuilder;
import com.dratetro.avidcentral.common.uis.drawer.DrawerFragment;
import com.dratetro.avidcentral.common.uis.handler.GlobalOptionsItemSelectedHandler;
import com.dratetro.avidcentral.framework.plugin.extension.PluginExtension;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfiguration;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.configuration.menu.MenuConfiguration;
import com.dratetro.avidcentral.framework.uis.fragment.PayloadMediatorFragment;
import com.dratetro.avidcentral.interplay.R;
import com.dratetro.avidcentral.interplay.domain.InterplayDomainTypes;
import com.dratetro.avidcentral.interplay.uis.activity.InterplayDrawerBaseActivity;
import com.dratetro.avidcentral.logging.database.LoggingSegmentsDBDataSubscriptionManagerBuilder;
import com.dratetro.avidcentral.logging.domain.LoggingDomainType;
import com.dratetro.avidcentral.logging.uis.fragment.LoggingApproveFragment;
import com.dratetro.avidcentral.logging.uis.fragment.LoggingCollapsibleFragment;
import com.dratetro.avidcentral.logging.uis.fragment.LoggingHeaderFragment;
import com.dratetro.avidcentral.logging.uis.fragment.LoggingPaneFragment;

import java.util.Arrays;

/**
 * Logging-enabled UI extension, returned by the provider only when the session's API version
 * passes the logging compatibility check.
 */
public class InterplayPluginLoggingExtension implements PluginExtension {

    /**
     * Asset domain types that get the asset-detail-with-markers layouts. The same array instance
     * is passed to both toolbar location registrations, so adding or removing a type here changes
     * both of them.
     */
    private final DomainType loggingDomainTypes[] =
            {
                    InterplayDomainTypes.ASSET_SEQUENCE,
                    InterplayDomainTypes.ASSET_MASTERCLIP,
                    InterplayDomainTypes.ASSET_SUBCLIP,
                    InterplayDomainTypes.ASSET_AUDIO
            };

    /**
     * Builds the configuration from scratch on every call, creating a new menu configuration and a
     * new options-item handler each time.
     */
    @Override
    public UserInterfaceConfiguration getUserInterfaceExtensionConfiguration() {
        //Menu
        MenuConfiguration menu = new MenuConfiguration(R.menu.global_menu, new GlobalOptionsItemSelectedHandler());

        // Registrations are chained on one builder, and only the final build() returns the
        // configuration. The id collapse_content receives the LoggingPaneFragment and also two
        // overlay entries that differ only by orientation constant, pairing portrait with the
        // portrait shadow class and landscape with the landscape one. The LOGGING domain ties the
        // subscription manager to the pane, header and content fragments, while the approve
        // fragment uses LOGGING_APPROVE. The action handler is keyed by its exact action string,
        // which is paired with the single-choice dialog builder and its configuration builder.
        return  new UserInterfaceConfigurationBuilder()
                .setDescription("Interplay UI extension - Logging")
                .registerActivityConfiguration(
                        "interplay",
                        InterplayDrawerBaseActivity.class,
                        R.layout.ib_activity_no_action_bar_custom,
                        DrawerFragment.class,
                        menu
                )

                .registerDataSubscriptionManagerBuilder(LoggingSegmentsDBDataSubscriptionManagerBuilder.class, LoggingDomainType.LOGGING)
                .registerLocationConfiguration(
                        R.id.logging_approve,
                        LoggingApproveFragment.class,
                        R.layout.logging_approve_layout,
                        LoggingDomainType.LOGGING_APPROVE
                )
            //************************************* Logging Segments
            //collapsed fragment
            .registerLocationConfiguration(
                    R.id.logging_pane,
                    LoggingCollapsibleFragment.class,
                    R.layout.logging_collapsible_fragment,
					        LoggingDomainType.LOGGING
            )
            //header fragment
            .registerLocationConfiguration(
                    R.id.collapse_header,
                    LoggingHeaderFragment.class,
                    R.layout.logging_header_layout,
					LoggingDomainType.LOGGING
            )
            //content fragment
            .registerLocationConfiguration(
                    R.id.collapse_content,
                    LoggingPaneFragment.class,
                    R.layout.logging_markers_layout,
					LoggingDomainType.LOGGING
            )
            //shadow Portrait
            .registerOverlayConfiguration(
                    R.id.collapse_content,
                    Configuration.ORIENTATION_PORTRAIT,
                    Arrays.asList(new Class[]{LightTopPortraitShadowConfiguration.class}),
					LoggingDomainType.LOGGING
            )
            //shadow Landscape
            .registerOverlayConfiguration(
                    R.id.collapse_content,
                    Configuration.ORIENTATION_LANDSCAPE,
                    Arrays.asList(new Class[]{LightTopLandShadowConfiguration.class}),
					LoggingDomainType.LOGGING
            )

            .registerLocationConfiguration(R.id.tb_toolbar_fragment_content,
                                                PayloadMediatorFragment.class,
                                                R.layout.tb_asset_detail_with_markers_fragment,
                                                loggingDomainTypes)

            .registerLocationConfiguration(R.id.hs_toolbar_fragment_content,
                                                PayloadMediatorFragment.class,
                                                R.layout.hs_asset_detail_with_markers_fragment,
                                                loggingDomainTypes)


            .registerActivityActionHandler(
                                                "com.dratetro.avidcentral.logging.intent.LoggingActions.ACTION_SHOW_SELECT_APPROVE_STATUS_DIALOG",
                                                SingleChoiceDialogBuilder.class,
                                                SingleChoiceDialogConfigurationBuilder.class)
                .build();
    }
}
