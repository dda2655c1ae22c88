/*
 * Finds plugin extensions by querying the services that answer the plugin provider action. For
 * each service it reads a comma-separated list of PluginExtensionProvider class names from the
 * service's meta-data, then loads and instantiates those classes reflectively. Each provider is
 * then asked for an extension bound to the FrameworkContext. findPluginExtensions drives the flow,
 * findExtensionProviders calls getMetaData and then loadExtensionProviderList, and the last
 * filters classes through isPluginExtensionProvider. Failures at each step are logged and skipped,
 * so a service or class that fails removes only its own extensions from the result.
 */
package com.dratetro.avidcentral.framework.plugin.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.dratetro.avidcentral.framework.FrameworkContext;
import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.extension.PluginExtension;
import com.dratetro.avidcentral.framework.plugin.extension.PluginExtensionProvider;
import com.dratetro.avidcentral.framework.util.Ln;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PluginExtensionManager {

    private static final String TAG = "{AMCF}{PluginExtensionManager}";

    /**
     * Passed to split as a regular expression, so "a.BProvider, c.DProvider" yields two names; the
     * leading space on the second is trimmed at load time.
     */
    private static final String REGEX = ",";

    public List<PluginExtension> findPluginExtensions(FrameworkContext AMCFFramework) {
        PackageManager packageManager = AMCFFramework.getApplicationContext().getPackageManager();

        Intent intent = new Intent(Plugin.ACTION_PLUGIN_PROVIDER);
        // Uses the same action as PluginManager.findPlugins, so every plugin service found there
        // is checked here for extensions.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentServices (intent, PackageManager.GET_META_DATA);
        Ln.d("%s Found services=[%s]", TAG, resolveInfos);
        Iterator<ResolveInfo> resolveInfoIterator = resolveInfos.iterator();



        LinkedList<PluginExtension> pluginExtensions = new LinkedList<PluginExtension>();
        while (resolveInfoIterator.hasNext()) {
            ResolveInfo resolveInfo = resolveInfoIterator.next();
            // Only the class name is passed on. getMetaData looks the service up under the
            // application's own package, so only services declared in that package yield
            // meta-data; for any other service the lookup throws inside getMetaData and returns
            // null.
            String serviceName = resolveInfo.serviceInfo.name;
            List<PluginExtensionProvider> extensionProviders =
                    findExtensionProviders(AMCFFramework.getApplicationContext(), serviceName);

            // Null means the service has no extension meta-data or it could not be read, and such
            // a service adds nothing.
            if (extensionProviders != null) {
                for (PluginExtensionProvider extensionProvider : extensionProviders) {
                    // Each provider adds exactly one element: whatever it returns, null included.
                    pluginExtensions.add(extensionProvider.providePluginExtension(AMCFFramework));
                }
            }
        }

        return pluginExtensions;
    }

    private List<PluginExtensionProvider> findExtensionProviders(Context context, String serviceName){
        // The value must be a String. The generic cast is checked at this assignment, so any other
        // value type throws here, outside getMetaData's catch.
        String extensionsString = getMetaData(context, serviceName, PluginExtension.ACTION_PLUGIN_EXTENSION_PROVIDER);
        List<PluginExtensionProvider> extensionProviders = null;
        if (extensionsString != null) {
            String[] extensions = extensionsString.split(REGEX);
            extensionProviders = loadExtensionProviderList(context, extensions);
            Ln.d("%s Found plugin extension provider=[%s]", TAG, extensionProviders);
        }
        return extensionProviders;
    }

    /**
     * Returns the meta-data entry for metaName from the service's bundle, cast to the caller's
     * type. A missing bundle or key gives null, and any exception, such as an unknown component,
     * is logged and also gives null.
     */
    public static <T> T getMetaData(Context context, String serviceName, String metaName) {
        T result = null;
        Object value;
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName cn = new ComponentName(context, serviceName);
            ServiceInfo ai = pm.getServiceInfo(cn, PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                value = ai.metaData.get(metaName);
                // The cast is unchecked and erased, so no type check happens at this point.
                result = (T) value;
            }
        } catch (Exception e) {
            Ln.d("%s getMetaData<Couldn't find meta-data>: exception=[%s]", TAG, e);
            result = null;
        }
        return result;
    }

    private List<PluginExtensionProvider> loadExtensionProviderList(Context context, String[] extensions) {
        List<PluginExtensionProvider> extensionList = new ArrayList<PluginExtensionProvider>();
        // Provider classes must be visible to the class loader that loaded the context's class.
        ClassLoader loader = context.getClass().getClassLoader();
        for (String className : extensions) {
            try {
                // Passing false skips static initialisation at this point; it runs later, when
                // newInstance creates the object.
                Class<?> extensionClass = Class.forName(className.trim(), false, loader);
                if (isPluginExtensionProvider(extensionClass)) {
                    try {
                        // Needs an accessible no-argument constructor. If access or instantiation
                        // fails, the error is logged and only this name is dropped.
                        PluginExtensionProvider extension = (PluginExtensionProvider) extensionClass.newInstance();
                        extensionList.add(extension);
                    } catch (IllegalAccessException | InstantiationException e) {
                        Ln.e("%s loadExtensionProviderList<Couldn't create instance of extension provider>: exception=[%s]", TAG, e);
                    }
                } else {
                    Ln.d("%s loadExtensionProviderList<There is not PluginExtensionProvider class>: extensionClass=[%s]", TAG, extensionClass);
                }
            } catch (ClassNotFoundException e) {
                // An unknown class name is logged and skipped, and the remaining names still load.
                Ln.e("%s loadExtensionProviderList<Couldn't create class>: exception=[%s]", TAG, e);
            }
        }
        return extensionList;
    }

    private boolean isPluginExtensionProvider(Class<?> cls) {
        // Abstract classes and interfaces both report the abstract modifier and cannot be
        // instantiated, so they are excluded.
        return isSubclassOf(cls, PluginExtensionProvider.class) && !Modifier.isAbstract(cls.getModifiers());
    }

    private boolean isSubclassOf(Class<?> classToCheck, Class<?> superClass) {
        // Looks only at interfaces declared directly on the class, and passes only when there is
        // exactly one and it is PluginExtensionProvider. A class that declares a second interface,
        // or inherits the interface from a superclass, is therefore rejected.
        return classToCheck.getInterfaces() != null && (classToCheck.getInterfaces().length == 1 && classToCheck.getInterfaces()[0].equals(superClass));
    }
}
