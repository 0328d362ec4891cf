/*
 * Sets up the process at startup: attachBaseContext installs MultiDex, then onCreate stores the
 * singleton, initializes the Audience Network SDK and starts an asynchronous fetch of the ad
 * configuration. Getid finds the JSON entry whose PackageName equals this app's package and copies
 * its fields into Common's static ad ids and isadmob flag. When isadmob is false, it also loads an
 * interstitial through FbAdManager2; dismissing that ad opens StartHomeActivity and loads the next
 * one. uncaughtException ends the process outright.
 */
package com.alnerel.videoplayerhd.Utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.alnerel.videoplayerhd.Activities.FbAdManager2;
import com.alnerel.videoplayerhd.Activities.StartHomeActivity;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application implements Thread.UncaughtExceptionHandler {


    ICrashListener crashListener;

    // Fetches the ad unit configuration for this package from the remote JSON
    public void Getid() {
        // The request is asynchronous, so Getid returns at once and the overrides below run only
        // when a response arrives. Until then Common keeps its initial values, and a failed
        // request changes nothing there.
        final AsyncHttpClient client = new AsyncHttpClient();
        client.get("https://config.example/Adresponse/sampleapp/vidplayer.json", null, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.e("REspones", "" + response);
                try {
                    // Expects a top-level object with an array under "array". A missing key, or an
                    // entry without one of the fields read below, throws JSONException and ends
                    // the loop at that entry, so fields already copied stay and later entries are
                    // skipped.
                    JSONArray entries = response.getJSONArray("array");
                    for (int i = 0; i < entries.length(); i++) {
                        JSONObject entry = entries.getJSONObject(i);
                        String packageName = entry.getString("PackageName");
                        // Only the entry whose PackageName equals this app's package is applied;
                        // if several match, each is applied in turn and the last one wins.
                        if (packageName.equals(getPackageName()))
                        {
                            Common.adhomebanner = entry.getString("fbhomebanner");
                            Common.adrecentbanner = entry.getString("fbrecentbanner");
                            Common.livenativead = entry.getString("fbnative1");
                            Common.adsplashinter = entry.getString("adsplashinter");
                            Common.adhomefirstinter = entry.getString("adhomefirstinter");
                            Common.adsvideointer = entry.getString("adsvideointer");
                            Common.adhomesecondinter = entry.getString("adhomesecondinter");
                            Common.admainnativebanner1 = entry.getString("fbnativebanner1");
                            Common.admainnativebanner2 = entry.getString("fbnativebanner2");
                            Common.admainnativebanner3 = entry.getString("fbnativebanner3");


                            Common.admobappid = entry.getString("adappid");
                            Common.admobhomeinter = entry.getString("adinter1");
                            Common.admobliveinter = entry.getString("adinter2");
                            // getBoolean accepts a JSON boolean or the strings "true" and "false";
                            // the result decides below whether the interstitial is loaded here.
                            Common.isadmob =entry.getBoolean("isadmob");
                            Common.admobvideointer= entry.getString("adinter3");
                            Common.admobnative = entry.getString("adnative1");
                            Common.admobnative2= entry.getString("adnative2");

                            if (Common.adsplashinter != null)
                            {
                                // The FbAdManager2 instance is built with this Application before
                                // its static request method and FbInterstial2 are used.
                                new FbAdManager2(MyApplication.this);
                                if (!Common.isadmob)
                                {
                                    FbAdManager2.requestfb2NewInterstitial();
                                    FbAdManager2.FbInterstial2.setAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                            // FLAG_ACTIVITY_NEW_TASK is needed because this starts
                                            // an activity from the Application context, not from
                                            // an activity.
                                            startActivity(new Intent(MyApplication.this, StartHomeActivity.class)
                                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                            // Requests a new interstitial as soon as the shown one
                                            // is dismissed.
                                            FbAdManager2.requestfb2NewInterstitial();


                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {

                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {

                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }
                                    });
                                }
                            }


                        }
                        Log.e("dv", packageName);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                Log.e("Respones", "" + response);

            }


        });

    }


    public interface ICrashListener {
        void onCrash(Throwable ex);
    }

    /**
     * Kills this process by its own pid, then calls System.exit(10) if execution still continues.
     */
    private void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            killCurrentProcess();
        } catch (Exception e) {         }
    }


    @Override
    public void onCreate(){
        super.onCreate();
        // mInstance is set first, so getInstance returns this object from here on; before onCreate
        // it returns null.
        mInstance = this;
        AudienceNetworkAds.initialize(this);

        try {
            // Catches only exceptions thrown while starting the request; parse errors happen later
            // in the callback and are handled there.
            Getid();
        }
        catch (Exception e)
        {

        }
    }

    public static synchronized MyApplication getInstance(){
        return mInstance;
    }

    private static MyApplication mInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can load
        // once the application starts.
        MultiDex.install(this);
    }
}
