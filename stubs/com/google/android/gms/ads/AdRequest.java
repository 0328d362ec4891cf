// Stand-in for Google Mobile Ads, which is not served: no ad ever loads and nothing goes to the network.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
