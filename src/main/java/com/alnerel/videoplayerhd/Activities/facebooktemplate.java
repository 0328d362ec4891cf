/*
 * Static helpers that load ads from two ad SDKs and attach them to containers the caller passes
 * in. One method shows a Google unified native ad in a template view. Others show Facebook native
 * ads in a scroll view, prebuilt native banner views at two heights, standard banner views at two
 * sizes, and a native ad laid out by hand from an inflated layout. Each method builds the ad
 * object, sets a listener and starts the load; views are added in the load callbacks, except in
 * the banner methods, which add the AdView before loading. Ad objects live in static fields, so
 * each call replaces the previous reference, and loadNativeAd also stores the context and layout
 * that inflateAd reads later.
 */
package com.alnerel.videoplayerhd.Activities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.alnerel.videoplayerhd.NativeTemplateStyle;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.TemplateView;

import java.util.ArrayList;
import java.util.List;

public class facebooktemplate {

    /**
     * Ad most recently requested by loadNativeAd; its load callback inflates an ad only if it is
     * still this same object.
     */
    public static NativeAd nativeAd;
    /**
     * Banner view from the latest createFBLoadBanner or createFBLoadBanner2 call; each call
     * overwrites it, including when the other size was loaded before.
     */
    public static AdView fbBannerAdView;
    /**
     * Shared by both native banner loaders, so it holds whichever request started last.
     */
    public static NativeBannerAd mNativeBannerAd;
    /**
     * onAdsLoaded reads this field when it fires, not a local copy, so it wraps whichever manager
     * was stored last.
     */
    public static NativeAdsManager manager;
    public static RelativeLayout rel;
    /**
     * Root of the hand-built native ad view, replaced by each inflateAd call.
     */
    public static LinearLayout adView;
    public static NativeAdLayout llad;
    /**
     * Context stored by loadNativeAd and used by inflateAd to inflate the layout and build the
     * options view; it must be set before the ad finishes loading.
     */
    public static Context appCntxt;
    /**
     * Container for the hand-built native ad, stored by loadNativeAd; inflateAd adds each new ad
     * view to it.
     */
    public static NativeAdLayout nativeAdLayout;
    public static NativeAdScrollView nativeAdScrollView;

    /**
     * Makes the template visible before the request. When an ad loads, it applies default styles
     * and then hands the ad to the template. The builder has no failure listener, so after a
     * failed request nothing more happens and the template stays visible.
     */
    public static void loadadmobNative(String adUnitId , final TemplateView templateView, Context con) {
        templateView.setVisibility(View.VISIBLE);
        AdLoader adLoader = new AdLoader.Builder(con, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Show the ad.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);

                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests one ad (the count 1 given to NativeAdsManager) and shows the container before the
     * load. When the ad loads, it wraps the manager in a scroll view of HEIGHT_400 native views
     * and adds that to the container. Each successful call adds another scroll view instead of
     * replacing the earlier one, and load errors are ignored.
     */
    public static void loadFbNative(Context context, NativeAdLayout native_ad_container, String FB_Native){

        native_ad_container.setVisibility(View.VISIBLE);
        manager = new NativeAdsManager(context, FB_Native,1);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                nativeAdScrollView = new NativeAdScrollView(context, manager, NativeAdView.Type.HEIGHT_400);
                native_ad_container.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError adError) {
            }
        });
        // The media cache flag is passed at load time, so the manager caches the ad's media as
        // part of this load.
        manager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Loads a native banner and, on success, renders it with the SDK's prebuilt HEIGHT_100 view
     * and appends it to the container. Unlike loadFbNative, it leaves the container's visibility
     * unchanged. Errors, clicks and impressions are ignored.
     */
    public static void loadFbNativebanner(Context context, NativeAdLayout native_ad_container, String FB_Native){

        mNativeBannerAd = new NativeBannerAd(context, FB_Native);
        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders the ad this listener was set on, even if a later banner load has replaced
                // the static field since.
                View adView = NativeBannerAdView.render(context, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_100);
                native_ad_container.addView(adView);

            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mNativeBannerAd.loadAd();
    }


    /**
     * Same flow as loadFbNativebanner but renders the compact HEIGHT_50 view; both write
     * mNativeBannerAd, so whichever runs last owns the field.
     */
    public static void loadFbNativebanner2(Context context, NativeAdLayout native_ad_container, String FB_Native){

        mNativeBannerAd = new NativeBannerAd(context, FB_Native);
        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Uses the callback's ad argument, not the shared field, so each request renders
                // into the container it was given.
                View adView = NativeBannerAdView.render(context, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_50);
                native_ad_container.addView(adView);

            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        mNativeBannerAd.loadAd();
    }

    /**
     * Adds a 50-high banner to the container before loading, so the view is in the layout at once.
     * Every listener method is empty, so failures go unreported.
     */
    public static void createFBLoadBanner(Context mContext, RelativeLayout containLayout, String BannerId) {
        fbBannerAdView = new AdView(mContext, BannerId, AdSize.BANNER_HEIGHT_50);
        containLayout.addView(fbBannerAdView);
        fbBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbBannerAdView.loadAd();
    }

    /**
     * Same as createFBLoadBanner with a 250-high rectangle; of the two banner methods, only this
     * one logs load errors, under the tag errorbaner.
     */
    public static void createFBLoadBanner2(Context mContext, RelativeLayout containLayout, String BannerId) {
        fbBannerAdView = new AdView(mContext, BannerId, AdSize.RECTANGLE_HEIGHT_250);
        containLayout.addView(fbBannerAdView);
        fbBannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("errorbaner",adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        fbBannerAdView.loadAd();
    }


    /**
     * Stores the context and target layout in static fields for inflateAd, then loads a native ad.
     * Because the callback compares the loaded ad with the current nativeAd, a second call made
     * before the first ad arrives means only the newer ad gets inflated.
     */
    public static void loadNativeAd(Context applicationContext, NativeAdLayout adLayout, String placementId, LinearLayout linearLayout) {
        appCntxt = applicationContext;
        nativeAdLayout = adLayout;
        nativeAd = new NativeAd(applicationContext, placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("khkhk",adError.getErrorMessage());
            }

            public void onAdLoaded(Ad ad) {
                if (facebooktemplate.nativeAd != null && facebooktemplate.nativeAd == ad) {
                    facebooktemplate.inflateAd(facebooktemplate.nativeAd);
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * Builds the ad view by hand. It detaches the ad from any earlier views, inflates the layout
     * without attaching it, then adds it to nativeAdLayout, so repeated loads stack views in the
     * same layout. It fills the text fields from the ad and registers only the title and button as
     * clickable, along with the media and icon views.
     */
    private static void inflateAd(NativeAd nativeAd2) {
        nativeAd2.unregisterView();
        adView = (LinearLayout) LayoutInflater.from(appCntxt).inflate(R.layout.facebook_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(appCntxt, nativeAd2, nativeAdLayout);
        // Clearing first makes sure the container holds only this ad's options view, placed at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd2.getAdvertiserName());
        nativeAdBody.setText(nativeAd2.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd2.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd2.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd2.getAdCallToAction());
        sponsoredLabel.setText(nativeAd2.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registered last, after every child is filled, with adView as the root that the SDK
        // tracks for impressions and clicks.
        nativeAd2.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
