package com.dratetro.avidcentral.framework.plugin;

import com.dratetro.avidcentral.api.ContentType;
import com.dratetro.avidcentral.api.IntentPayload;
import com.dratetro.avidcentral.framework.plugin.data.CommonObjectConverterProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataCallbackFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DataPersisterFactoryProvider;
import com.dratetro.avidcentral.framework.plugin.data.DomainTypeProvider;
import com.dratetro.avidcentral.framework.plugin.data.ResultAssemblerFactoryProvider;
import com.dratetro.avidcentral.framework.service.MCFGlobalContextService;
import com.dratetro.avidcentral.framework.uis.configuration.UserInterfaceConfiguration;

import java.util.List;

/**
 * This interface defines what a plugin must provide.
 */
public interface Plugin {
	/**
	 * Must be used as action name string for binding to the Plugin service.
	 */
	String ACTION_PLUGIN_PROVIDER = "com.dratetro.avidcentral.framework.plugin.PluginProvider";
	 /**
     * Must be used as action name string for binding to the Entry Plugin service.
     */
	String ACTION_ENTRY_PLUGIN_PROVIDER = "com.dratetro.avidcentral.framework.plugin.EntryPluginProvider";
	
	/**
	 * PluginManager.findPlugins passes its own authority here, which is null if
	 * PluginManager.setAuthority was not called before loading.
	 */
	void setAuthority(String authority);
	
	/**
	 * Returns identifier of the plugin
	 * @return a string with plugin identifier
	 */
	String getPluginId();

	/**
	 * Returns description for this plugin
	 * 
	 * @return String, description of plugin
	 */
	String getDescription();
	
	/**
	 * Returns the UserInterfaceConfiguration of this plugin.
	 * @return UserInterfaceConfiguration
	 */
	UserInterfaceConfiguration getUserInterfaceConfiguration();
	
	/**
	 * Returns the list of Global context services that will be available for this AMCF app.
	 * @return list of global context services
	 */
	List<Class<? extends MCFGlobalContextService>> getGlobalContextServices();

	/**
	 * Converters are looked up per plugin, and each converter declares the domain types it
	 * handles.
	 */
	List<CommonObjectConverterProvider> getCommonObjectConverterProvider();

	/**
	 * Supplies the domain types this plugin contributes.
	 */
	DomainTypeProvider getDomainTypeProvider();

	/**
	 * Each provider returns persister factories keyed by domain type.
	 */
	List<DataPersisterFactoryProvider> getPersisterFactoryProviders();

	/**
	 * The result assembler factories depend on the requested content type, so a plugin may return
	 * different providers for each type.
	 */
	List<ResultAssemblerFactoryProvider> getResultAssemblerFactoryProviders(ContentType contentType);
	
	/**
	 * Returns a single provider, unlike the list-returning getters above.
	 */
	DataCallbackFactoryProvider getCallbackFactoryProvider();
	
	IntentPayload getEntryPoint();

	/**
	 * Returns a raw Class rather than an instance, so the caller decides how to instantiate it.
	 */
	public Class getSystemsResultAssemblerFactoryResolver();
}
