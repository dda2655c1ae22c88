// Stand-in for the Fabric SDK (io.fabric.sdk.android): only what this app calls.
package io.fabric.sdk.android;

/**
 * Base type of whatever is handed to {@link Fabric#with}. It carries nothing; the stand-in kits
 * only log.
 */
public abstract class Kit {
}
