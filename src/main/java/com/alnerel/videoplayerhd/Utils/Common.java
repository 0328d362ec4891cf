/*
 * Holds process-wide static state that other code reads and writes: the page addresses, the isfav
 * and isremovefav flags, the ad unit ids and the isadmob switch, plus a network check.
 * MyApplication.Getid overwrites every ad field from a matching remote JSON entry, so the values
 * set here apply only until that asynchronous request succeeds.
 */
package com.alnerel.videoplayerhd.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Common {

  public static String Privacypolicylink="https://sites.google.com/view/example-studio/home";
  public static String Moreapplink="https://play.google.com/store/apps/developer?id=Example+Studio";

  public static boolean isfav=false;

  /**
   * Returns false when there is no active network, and otherwise whether that network reports it
   * is connected.
   */
  public static boolean isOnline(Context c) {
    NetworkInfo info = ((ConnectivityManager) c
            .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    return (info != null && info.isConnected());
  }

  public static boolean isremovefav=false;

  public static String admobappid="";

  public static String adhomebanner="";
  public static String adhomefirstinter="";
  public static String adhomesecondinter="2";
  public static String adrecentbanner="";
  public static String adsplashinter="";
  public static String adsvideointer="";


  public static String admainnativebanner1="";
  public static String admainnativebanner2="";
  public static String admainnativebanner3="2";
  public static String livenativead="";

  public static String admobnative="";
  public static String admobnative2="";
  public static String admobhomeinter="";
  public static String admobliveinter="";
  public static String admobvideointer="";

  public static boolean isadmob=true;

}
