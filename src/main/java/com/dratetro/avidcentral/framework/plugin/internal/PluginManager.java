package com.dratetro.avidcentral.framework.plugin.internal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * This class is used initialization of MCF library. It collects information about available plugins
 * and loads this information to library instance.
 */
public class PluginManager {

	public static final String TAG = "{AMCF}{PLUGIN MANAGER}";

	private String authority;
	
	/**
	 * Starts as an empty immutable list, so getPlugins returns empty rather than null before any
	 * load.
	 */
	private List<Plugin> plugins = Collections.emptyList();

	@Inject
	public PluginManager() {
		/* empty constructor */
	}
	/**
	 * Load the entry point plugin.
	 * @param context Application context.
	 * @return The loaded entry point plugin.
	 */
	public Plugin loadEntryPlugin(Context context) {
		// Binds to the service and blocks until it connects.
		final Plugin plugin = this.findEntryPlugin(context);
		if (plugin == null){
			// Having no entry plugin is treated as fatal for this method.
			throw new NullPointerException("There is no entry point plugin");
		}
		// Replaces any previously loaded plugins, so afterwards the manager holds only the entry
		// plugin.
		this.plugins = new LinkedList<>();
		this.plugins.add(plugin);
		return getPlugins().get(0);
	}
	/**
	 * Load data from all available plugins.
	 * @param context Application context.
	 * @return Updated list of plugins according to new plugin set provided.
	 */
	public List<Plugin> loadPlugins(Context context) {
		// Replaces the whole list on each call and binds to every matching service synchronously.
		this.plugins = this.findPlugins(context);
		return this.getPlugins();
	}
	
	public String getAuthority() {
		return authority;
	}
	/**
	 * Returns plugin list for this manager.
	 * @return current list of supported plugins.
	 */
	public List<Plugin> getPlugins() {
		// A read-only view of the current list, so a later load swaps the list and does not mutate
		// one a caller already holds.
		return Collections.unmodifiableList(this.plugins);
	}

	/**
	 * The identifiers follow the order of getPlugins.
	 */
	public List<String> getSupportedPluginsIdentifiers() {
		List<String> pluginsIdentifiers = new ArrayList<>();

		for (Plugin plugin : this.getPlugins()) {
			pluginsIdentifiers.add(plugin.getPluginId());
		}

		return pluginsIdentifiers;
	}

	/**
	 * Returns the first plugin whose identifier matches, or null if none does.
	 */
	public Plugin findPluginById(String id) {
		for (Plugin plugin : this.getPlugins()) {
			if (plugin.getPluginId().equals(id)) {
				return plugin;
			}
		}

		return null;
	}
	/**
	 * Resolves the plugin provided by the entry point plugin service
	 * @param context Application context 
	 * @return Entry point plugin, or null if none was resolved
	 */
	protected Plugin findEntryPlugin(Context context) {
		final PackageManager packageManager = context.getPackageManager();

		Intent intent = new Intent(Plugin.ACTION_ENTRY_PLUGIN_PROVIDER);
		// resolveService returns one best match, or null when no installed service declares the
		// entry action.
		ResolveInfo resolveInfo = packageManager.resolveService(intent, PackageManager.GET_META_DATA);
		if (resolveInfo == null) {
			return null;
		}
		PluginResolver resolver = new PluginResolver(context);
		String packageName = resolveInfo.serviceInfo.packageName;
		String serviceName = resolveInfo.serviceInfo.name;
		final Plugin plugin = resolver.resolve(packageName, serviceName);
		return plugin;
	}
	
	/**
	 * Load plugin information from all available plugin services
	 * @param context Application context
	 * @return Plugin list
	 */
	protected List<Plugin> findPlugins(Context context) {
		final PackageManager packageManager = context.getPackageManager();

		Intent intent = new Intent(Plugin.ACTION_PLUGIN_PROVIDER);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentServices (intent, PackageManager.GET_META_DATA);
		Ln.d("%s Found services=[%s]", TAG, resolveInfos);
		Iterator<ResolveInfo> resolveInfoIterator = resolveInfos.iterator();
		LinkedList<Plugin> plugins = new LinkedList<Plugin>();
		
		PluginResolver resolver = new PluginResolver(context);
		
		while (resolveInfoIterator.hasNext()) {
			ResolveInfo resolveInfo = resolveInfoIterator.next();
			String packageName = resolveInfo.serviceInfo.packageName;
			String serviceName = resolveInfo.serviceInfo.name;
			Plugin plugin = resolver.resolve(packageName, serviceName);
			// A service that fails to bind, or whose binder is not a PluginBinder, yields null and
			// is left out.
			if (plugin != null) {
				Ln.d("%s Loaded plugin=[%s]", TAG, plugin.getDescription());
				// Uses the authority set on this manager at the time of loading, so setAuthority
				// must come first.
				plugin.setAuthority(authority);
				plugins.add(plugin);
			}
		}

		return plugins;
	}

	/**
	 * Set service authority
	 * @param authority the system id of the application that contains the service
	 */
	public void setAuthority(String authority) {
		this.authority = authority;
	}
}
