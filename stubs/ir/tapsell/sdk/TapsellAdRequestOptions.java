// Stand-in for the Tapsell ad SDK: request options (none are read).
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
}
