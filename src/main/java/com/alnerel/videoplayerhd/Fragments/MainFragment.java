/*
 * Builds the home screen with entries for all videos, folders, rating and sharing. All videos may
 * first show an interstitial from com.facebook.ads, and in that case the ad's dismissal callback
 * navigates to VideosListFragment. Folders opens FoldersFragment directly. Whether the ad is
 * requested at all depends on a random number drawn once per view creation, and no request is made
 * when Common.isadmob is set.
 */
package com.alnerel.videoplayerhd.Fragments;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.alnerel.videoplayerhd.Activities.CustomProgressbar;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.Common;

import java.util.Random;

public class MainFragment extends Fragment {

    View view;
    private static CustomProgressbar progressBar = new CustomProgressbar();
    InterstitialAd interstitialAd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
view=inflater.inflate(R.layout.home_fragmentactivity,container,false);
        RelativeLayout nav_all_videos = view.findViewById(R.id.nav_all_videos);
        RelativeLayout nav_folders = view.findViewById(R.id.nav_folders);
   ImageView nav_rate=view.findViewById(R.id.nav_rate);
        ImageView nav_share=view.findViewById(R.id.nav_share);
        int min=20;
        int max=80;
        // nextInt(61) yields 0 to 60, so random lies between 20 and 80 inclusive. Of those 61
        // values, 31 are even, and an even value means an ad is requested below. The listener
        // captures this value, so the same choice also governs the reload after dismissal.
        int random = new Random().nextInt((max - min) + 1) + min;

        // Built even when Common.isadmob is set, but then never loaded, so the all videos tap goes
        // straight to the list.
        interstitialAd = new InterstitialAd(getContext(), Common.adsvideointer);


        if (!Common.isadmob) {

            // The ad is only requested for roughly half of the screen openings
            if (random%2==0) {
                interstitialAd.loadAd();
            }


      interstitialAd.setAdListener(new InterstitialAdListener() {
          @Override
          public void onInterstitialDisplayed(Ad ad) {
              // Interstitial displayed callback
              Log.e("hj", "Interstitial ad displayed.");
          }

          @Override
          public void onInterstitialDismissed(Ad ad) {
              // Navigation waits for the ad to close; replace without a back-stack entry swaps the
              // home screen out.
              getFragmentManager().beginTransaction().replace(R.id.Fragment_containerf, VideosListFragment.newInstance(), "videos").commit();

              if (random%2==0) {
                  interstitialAd.loadAd();
              }
              // Interstitial dismissed callback
              Log.e("hj", "Interstitial ad dismissed.");

          }

          @Override
          public void onError(Ad ad, AdError adError) {
              // Ad error callback
              Log.e("hj", "Interstitial ad failed to load: " + adError.getErrorMessage());
          }

          @Override
          public void onAdLoaded(Ad ad) {
              // Interstitial ad is loaded and ready to be displayed
              Log.d("hj", "Interstitial ad is loaded and ready to be displayed!");

          }

          @Override
          public void onAdClicked(Ad ad) {
              // Ad clicked callback
              Log.d("hj", "Interstitial ad clicked!");
          }

          @Override
          public void onLoggingImpression(Ad ad) {
              // Ad impression logged callback
              Log.d("hj", "Interstitial ad impression logged!");
          }
      });
}

        nav_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Shares a text message carrying the store link built from this app's package
                // name, through the system chooser.
                share.setType("text/*");
                share.putExtra(Intent.EXTRA_TEXT, "Now you can play all format video using our application. So Download now https://play.google.com/store/apps/details?id=" + getContext().getPackageName());
                getContext().startActivity(Intent.createChooser(share, "Share App"));
            }
        });
        nav_all_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a loaded ad, the progress dialog shows for 2000 ms before the ad appears;
                // with none, the list opens at once.
                if (interstitialAd!=null&&interstitialAd.isAdLoaded()){


                    progressBar.show(getContext(), "Please Wait Ad Is Loading");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.getDialog().dismiss();
                            interstitialAd.show();



                        }}, 2000);

                }


                else {

                    getFragmentManager().beginTransaction().replace(R.id.Fragment_containerf, VideosListFragment.newInstance(), "videos").commit();
                }

            }
        });


        nav_folders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Folders never go through an ad from this screen.
                getFragmentManager().beginTransaction().replace(R.id.Fragment_containerf,FoldersFragment.newInstance(), "folders").commit();

            }
        });
        nav_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection only a toast is shown; otherwise the store page for this
                // app's package opens in whichever app handles the link.
                if (Common.isOnline(getContext())) {
                    try {
                        String packagename=getContext().getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                    } catch (ActivityNotFoundException ignored) {

                        String packagename=getContext().getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                    }
                }
                else {
                    Toast.makeText(getContext(), "No Internet Available", Toast.LENGTH_SHORT).show();
                }            }
        });
        return  view;
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next onCreateView makes a new ad, so this one and its listener are let go.
        interstitialAd.destroy();
    }

    @Override
    public void onResume() {


        super.onResume();

    }
    public static MainFragment newInstance() {
        return new MainFragment();
    }
}
