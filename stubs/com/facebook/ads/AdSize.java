// Stand-in for the Audience Network SDK, which is not served: no ad ever loads and nothing goes to the network.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}
