/*
 * Creates the splash interstitial from Common.adsplashinter and, when Common.isadmob is false, may
 * request it at once.
 */
package com.alnerel.videoplayerhd.Activities;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.alnerel.videoplayerhd.Utils.Common;

import java.util.Random;

public class FbAdManager2 {
    private Context ctx;
    /**
     * Static and shared, so each new manager replaces it and requestfb2NewInterstitial loads
     * whichever one is current.
     */
    public static InterstitialAd FbInterstial2;

    public FbAdManager2(Context ctx) {
        this.ctx = ctx;
        createAd();
    }

    public void createAd() {

        FbInterstial2 = new InterstitialAd(ctx, Common.adsplashinter);

        if(!Common.isadmob){
            requestfb2NewInterstitial();
        }

    }


    // Loads the interstitial only on some of the calls, chosen at random
    public static void requestfb2NewInterstitial(){

        Random random =new Random();
        int offset = 65 , bound = 15;
        // nextInt(15) gives 0 to 14, so rn is 65 to 79. Five of those fifteen values (66, 69, 72,
        // 75, 78) are multiples of 3 and skip loading, so about two calls in three load.
        int rn = random.nextInt(bound );
        rn = rn + offset ;
        if (rn%3 == 0)
        {

        }
        else
        {
            FbInterstial2.loadAd();
        }
    }

}
