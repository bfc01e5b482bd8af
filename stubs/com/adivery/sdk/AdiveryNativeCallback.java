// Stand-in for the Adivery ad SDK: the native-ad callback type that a forwarder holds.
package com.adivery.sdk;

public abstract class AdiveryNativeCallback {
}
