/* Stand-in for Fabric's Kit (Fabric is not served here): the type a kit is. */
package io.fabric.sdk.android;

public abstract class Kit {
}
