/*
 * Describes the login module to the plugin framework: its entry point, domain types, data
 * providers, user interface configuration and identity. Most getters build new objects on each
 * call. The assembler provider contributes four result assembler factories, while the persister,
 * converter, callback and global service lists add nothing. The UI configuration maps the LOGIN
 * type to LoginScreenActivity, registers a toast action handler and maps exception names to shared
 * error handlers. The only field is the authority string set through setAuthority.
 */
package com.dratetro.avidcentral.login.plugin;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.DomainType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.common.handler.error.ForcePasswordChangeExceptionHandler;
import com.dratetro.avidcentral.common.handler.error.IPCNoSystemsAvailableExceptionHandler;
import com.dratetro.avidcentral.common.handler.error.IPCVersionNotSupportedExceptionHandler;
import com.dratetro.avidcentral.common.handler.error.NetworkExceptionHandler;
import com.dratetro.avidcentral.common.handler.error.NoNetworkExceptionHandler;
import com.dratetro.avidcentral.common.handler.error.UnauthorizedExceptionHandler;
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
import com.dratetro.avidcentral.framework.uis.dialog.builder.ToastConfigurationBuilder;
import com.dratetro.avidcentral.framework.uis.dialog.builder.ToastDialogBuilder;
import com.dratetro.avidcentral.login.R;
import com.dratetro.avidcentral.login.data.provider.LoginCommonObjectConverterProvider;
import com.dratetro.avidcentral.login.data.provider.LoginDataPersisterFactoryProvider;
import com.dratetro.avidcentral.login.data.provider.LoginResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.login.data.resolver.LoginSystemsResolver;
import com.dratetro.avidcentral.login.domain.LoginDomainTypes;
import com.dratetro.avidcentral.login.uis.activity.LoginScreenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoginPlugin implements Plugin {

    private String authority;

    @Override
    public void setAuthority(String authority) {
        this.authority = authority;
    }

    /**
     * Returns the resolver class rather than an instance; LoginSystemsResolver returns null for
     * any content type.
     */
    @Override
    public Class getSystemsResultAssemblerFactoryResolver() {
        return LoginSystemsResolver.class;
    }

    @Override
    public IntentPayload getEntryPoint() {
        // The starting payload carries the LOGIN domain type, whose type string the UI
        // configuration below maps to LoginScreenActivity.
        return IntentPayloadSystem.newBuilder().setDomainType(LoginDomainTypes.LOGIN).build();
    }

    @Override
    public DomainTypeProvider getDomainTypeProvider() {
        return new DomainTypeProvider () {
            @Override
            public List<DomainType> getDomainTypes() {
                // Copies every LoginDomainTypes constant into a list presized to the constant
                // count, so a constant added to the enum is registered here with no other change.
                List<DomainType> result = new ArrayList<DomainType>(LoginDomainTypes.values().length);
                for (LoginDomainTypes item : LoginDomainTypes.values()) {
                    result.add(item);
                }

                return result;
            }
        };
    }

    @Override
    public List<ResultAssemblerFactoryProvider> getResultAssemblerFactoryProviders(ContentType contentType) {
        // The content type argument is ignored, so every content type gets the same single
        // provider; Arrays.asList yields a fixed-size list, so callers cannot add or remove
        // entries.
        return Arrays.<ResultAssemblerFactoryProvider>asList(
            new LoginResultAssemblerFactoryProvider()
        );
    }

    @Override
    public DataCallbackFactoryProvider getCallbackFactoryProvider() {
        return new DataCallbackFactoryProvider() {
            @Override
            public List<DataCallbackFactory> getFactories() {
                // No data callbacks are registered; Collections.emptyList is immutable, so callers
                // cannot add to it.
                return Collections.emptyList();
            }
        };
    }

    @Override
    public List<DataPersisterFactoryProvider> getPersisterFactoryProviders() {
        // The wrapped provider itself returns an empty factory list, so this entry contributes no
        // persisters.
        return Arrays.<DataPersisterFactoryProvider>asList(
            new LoginDataPersisterFactoryProvider()
        );
    }

    @Override
    public UserInterfaceConfiguration getUserInterfaceConfiguration() {
        // Registration keys are plain strings: the activity is keyed by the LOGIN type string
        // "login", the toast handler by an action name, and each error handler by an exception's
        // simple class name, so each key must match the string the framework looks up.
        return new UserInterfaceConfigurationBuilder()
                .setDescription("Login UI")
                .registerActivityConfiguration(LoginDomainTypes.LOGIN.getType(), LoginScreenActivity.class, R.layout.activity_login_screen)
                // Common dialogs registration
                .registerActivityActionHandler("com.dratetro.avidcentral.framework.intent.LocalIntent.ACTION_SHOW_TOAST", ToastDialogBuilder.class, ToastConfigurationBuilder.class)
                // Common error dialogs registration
                .registerExceptionHandler("IPCNoSystemsAvailableException", IPCNoSystemsAvailableExceptionHandler.class)
                .registerExceptionHandler("NoNetworkException", NoNetworkExceptionHandler.class)
                .registerExceptionHandler("NetworkException", NetworkExceptionHandler.class)
                .registerExceptionHandler("UnauthorizedException", UnauthorizedExceptionHandler.class)
                .registerExceptionHandler("ForcePasswordChangeException", ForcePasswordChangeExceptionHandler.class)
                .registerExceptionHandler("IPCVersionNotSupportedException", IPCVersionNotSupportedExceptionHandler.class)
                .build();
    }

    @Override
    public String getDescription() {
        return "Login plugin";
    }

    @Override
    public String getPluginId() {
        // The plugin id is the same "login" context identifier that every login domain type
        // carries.
        return LoginDomainTypes.ContextIdentifier.LOGIN;
    }

    @Override
    public List<Class<? extends MCFGlobalContextService>> getGlobalContextServices() {
        // The login module registers no global context services; the returned list is immutable.
        return Collections.emptyList();
    }

    @Override
    public List<CommonObjectConverterProvider> getCommonObjectConverterProvider() {
        // The wrapped provider returns an empty converter array, so this list adds no converters.
        return Arrays.<CommonObjectConverterProvider>asList(new LoginCommonObjectConverterProvider());
    }

}
