// Stand-in for the Audience Network SDK, which is not served: no ad ever loads and nothing goes to the network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
