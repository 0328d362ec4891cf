// Stand-in for the Audience Network SDK, which is not served: no ad ever loads and nothing goes to the network.
package com.facebook.ads;

public class NativeAdView {
    public enum Type { HEIGHT_400 }
}
