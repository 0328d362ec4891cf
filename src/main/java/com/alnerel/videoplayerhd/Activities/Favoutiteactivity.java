/*
 * Favourites screen: it shows a Preparing.. progress dialog for up to four seconds, passes the
 * bannerid layout and Common.adhomebanner to facebooktemplate when Common.isadmob is false, and
 * places a VideosListFragment in Fragment_containerf. The fragment gets a Favourites entry in its
 * arguments.
 */
package com.alnerel.videoplayerhd.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alnerel.videoplayerhd.Fragments.VideosListFragment;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.Common;

public class Favoutiteactivity extends AppCompatActivity {
    /**
     * One per instance, so each screen dismisses its own dialog.
     */
    private CustomProgressbar progressBar = new CustomProgressbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recentactivity);

        progressBar.show(this, "Preparing..");

        // After 4 * 1000 = 4000 ms this dismisses the dialog shown just above, if onDestroy has
        // not already.
        new Handler().postDelayed(new Runnable() {

            // Dismiss the progress dialog after the delay

            @Override

            public void run() {

                progressBar.getDialog().dismiss();

            }

        }, 4 * 1000);

       RelativeLayout relativeLayout = findViewById (R.id.bannerid);

        if(!Common.isadmob){
            facebooktemplate.createFBLoadBanner(this,relativeLayout, Common.adhomebanner);
        }


        // Arguments are set before the fragment is committed, so they are in place when the
        // fragment is created.
        Bundle bundle = new Bundle();
        bundle.putString("Favourites", "Favourites");
        VideosListFragment videosFragment = VideosListFragment.newInstance();
        videosFragment.setArguments(bundle);
        // Uses the framework fragment manager, not the support one, and tags the fragment
        // "videos".
        getFragmentManager().beginTransaction().replace(R.id.Fragment_containerf, videosFragment, "videos").commit();



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog shown in onCreate so it is not left showing once the activity is
        // gone.
        progressBar.getDialog().dismiss();
    }



}
