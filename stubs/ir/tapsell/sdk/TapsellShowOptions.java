// Stand-in for the Tapsell ad SDK: show options (none are read).
package ir.tapsell.sdk;

public class TapsellShowOptions {
}
