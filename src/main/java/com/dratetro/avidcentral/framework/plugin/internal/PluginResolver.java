/*
 * Binds to one plugin service by explicit package and class name, waits for its binder, reads the
 * Plugin it provides, and unbinds. resolve calls bindToService first.
 * PluginServiceConnection.getPlugin then blocks on a lock and condition until onServiceConnected
 * sets the plugin and connected fields, or until the time limit passes. Finally unbindFromService
 * releases the binding. Each resolve call creates its own connection, so waiting state is never
 * shared between calls.
 */
package com.dratetro.avidcentral.framework.plugin.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dratetro.avidcentral.framework.plugin.Plugin;
import com.dratetro.avidcentral.framework.plugin.PluginBinder;
import com.dratetro.avidcentral.framework.util.Ln;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Plugin resolver binds to a plugin Service to acquire its {@link PluginBinder} and retrieve the
 * plugin it provides (or null, in case of failure).
 */
public class PluginResolver {

	public final static String TAG = PluginManager.TAG + "{PLUGIN RESOLVER}";

	/**
	 * Limit for each await in getPlugin. Because the single signal comes only after connected is
	 * set, the wait normally ends after at most ten seconds.
	 */
	private static final long BIND_TIMEOUT_SECONDS = 10;

	private final Context context;

	/**
	 * Binding goes through this context, while unbinding goes through its application context.
	 */
	public PluginResolver(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when binding fails, the service does not connect within BIND_TIMEOUT_SECONDS,
	 * the binder is not a PluginBinder, or the waiting thread is interrupted. The service is
	 * unbound as soon as the plugin is read.
	 */
	public Plugin resolve(String packageName, String className) {
		Ln.d("%s Resolve plugin: servicePackageName=[%s], serviceName=[%s]", TAG, packageName, className);

		Plugin plugin = null;

		PluginServiceConnection pluginConnection = this.bindToService(packageName, className);

		if (pluginConnection != null) {
			// Blocks until onServiceConnected runs or the time limit passes. Android delivers that
			// callback on the main thread, so resolve on the main thread always waits out the limit.
			plugin = pluginConnection.getPlugin();

			// Runs whether or not a plugin was read, so a binding that timed out is released as
			// well.
			this.unbindFromService(pluginConnection);
		}

		Ln.d("%s Resolved plugin: servicePackageName=[%s], serviceName=[%s], plugin=[%s]", TAG, packageName, className, plugin);

		return plugin;
	}

	/**
	 * Returns the connection only when bindService reports success. A false result or any
	 * exception yields null, which resolve treats as no plugin.
	 */
	private PluginServiceConnection bindToService(String packageName, String className) {
		PluginServiceConnection pluginConnection = null;

		try {
			Intent intent = new Intent();
			// An explicit component makes the intent target exactly the service that was found.
			intent.setClassName(packageName, className);

			// A new connection for each bind keeps the lock, plugin and flag of one service apart
			// from any other.
			pluginConnection = this.makeServiceConnection();

			// BIND_AUTO_CREATE starts the service if it is not running. A false result means the
			// bind was refused, and the connection is discarded.
			boolean bindResult = this.context.bindService(intent, pluginConnection, Context.BIND_AUTO_CREATE);

			if (bindResult) {
				Ln.d("%s Binding to service succeeded: intent=[%s], serviceConnection=[%s]", TAG, intent, pluginConnection);
			}
			else {
				Ln.d("%s Binding to service failed: intent=[%s]", TAG, intent);

				pluginConnection = null;
			}
		}
		catch (Exception e) {
			// Exceptions here, such as a SecurityException from bindService, are logged together
			// with both contexts and turned into a null result.
			Ln.d(e, "%s Binding to service failed: servicePackageName=[%s], serviceName=[%s], e=[%s]", TAG, packageName, className, e);
			Ln.d("%s Binding to service failed: Context=[%s]", TAG, this.context);
			Ln.d("%s Binding to service failed: ApplicationContext=[%s]", TAG, this.context.getApplicationContext());

			pluginConnection = null;
		}

		return pluginConnection;
	}

	private void unbindFromService(ServiceConnection serviceConnection) {
		Ln.d("%s Unbinding from service: serviceConnection=[%s]", TAG, serviceConnection);

		try {
			// Errors from unbinding, for example an unregistered connection, are logged and
			// swallowed, so resolve still returns the plugin it read.
			this.context.getApplicationContext().unbindService(serviceConnection);

			Ln.d("%s Unbound from service", TAG);
		}
		catch (Exception e) {
			Ln.e(e, "%s Could not unbind from service: serviceConnection=[%s]", TAG, serviceConnection);
		}
	}

	private PluginServiceConnection makeServiceConnection() {
		return this.new PluginServiceConnection();
	}

	/**
	 * Passes the result from the binder callback to the thread waiting in resolve.
	 * onServiceConnected writes plugin and connected under the lock and then signals, and
	 * getPlugin reads them under the same lock.
	 */
	private final class PluginServiceConnection implements ServiceConnection {

		private final ReentrantLock lockServiceConnection = new ReentrantLock();
		/**
		 * Tied to the lock, so await releases it while waiting and lets the callback take it.
		 */
		private final Condition conditionPluginBound = this.lockServiceConnection.newCondition();

		private Plugin plugin;
		/**
		 * Keeps a signal from being lost. If the callback ran before getPlugin took the lock, the
		 * loop sees true and returns at once without waiting.
		 */
		private boolean connected;

		public Plugin getPlugin() {
			this.lockServiceConnection.lock();

			try {
				while (!this.connected) {
					// await returns false when the limit passes with no signal, and null is then
					// returned even if the binding completes later.
					if (!this.conditionPluginBound.await(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
						return null;
					}
				}

				// Still null when the binder did not implement PluginBinder.
				return this.plugin;
			}
			catch (InterruptedException e) {
				Ln.e("%s getPlugin: e=[%s]", TAG, e);

				return null;
			}
			finally {
				this.lockServiceConnection.unlock();
			}
		}

		@Override
		public void onServiceConnected(ComponentName componentName, IBinder binder) {
			Ln.d("%s onServiceConnected: className=[%s], serviceBinder=[%s]", PluginResolver.TAG, componentName, binder);

			this.lockServiceConnection.lock();

			try {
				if (binder instanceof PluginBinder) {
					PluginBinder pluginBinder = (PluginBinder) binder;
					this.plugin = pluginBinder.getPlugin();
				}
				else {
					Ln.d("%s onServiceConnected: serviceBinder=[%s] does not implement PluginBinder", PluginResolver.TAG, binder);
				}

				// Set for any binder, so a waiter stops at once and receives null instead of
				// waiting out the full limit.
				this.connected = true;
				this.conditionPluginBound.signalAll();
			}
			finally {
				this.lockServiceConnection.unlock();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			Ln.d("%s onServiceConnected: componentName=[%s]", PluginResolver.TAG, componentName);

			// Clearing both fields makes a later getPlugin on this connection wait again.
			this.plugin = null;
			this.connected = false;
		}
	}
}
