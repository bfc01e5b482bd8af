// Stand-in for the Adivery ad SDK: the reward callback type that a forwarder holds.
package com.adivery.sdk;

public abstract class d1$a {
}
