/*
 * Opens a screen where the user types a stream address and plays it. A progress dialog appears at
 * once and is dismissed after four seconds or when the activity is destroyed. Meanwhile the random
 * draw below may fill a native ad slot from either AdMob or Facebook, chosen by Common.isadmob.
 * Tapping the play button hands a non-empty entry to LocalVideoPlayer.
 */
package com.alnerel.videoplayerhd.onlineplaymodule.ui.components;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.alnerel.videoplayerhd.Activities.CustomProgressbar;
import com.alnerel.videoplayerhd.Activities.LocalVideoPlayer;
import com.alnerel.videoplayerhd.Activities.facebooktemplate;
import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.TemplateView;
import com.alnerel.videoplayerhd.Utils.Common;

import java.util.Random;

public class LiveStremActivity extends AppCompatActivity {

    private Button swOpenDirect;
    TemplateView my_template;
    /**
     * One per instance, so each screen dismisses its own dialog.
     */
    private CustomProgressbar progressBar =new CustomProgressbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlivestrem);
        EditText edit_query=findViewById(R.id.edit_query);
        NativeAdLayout nativeAdLayout=findViewById(R.id.nativeadj);

        progressBar.show(this,"Preparing..");
        // The dialog closes after a fixed 4000 ms, whether or not the ads have loaded, or at
        // onDestroy if that comes first.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progressBar.getDialog().dismiss();
            }
        }, 4000);

        my_template = findViewById(R.id.my_template);
        // Show a native ad roughly two times out of three
        Random random = new Random();
        // The result runs from 65 to 79. Five of these fifteen values (66, 69, 72, 75 and 78) are
        // multiples of 3, and for those neither branch runs, so no ad loads and both ad views keep
        // their layout visibility.
        int round = random.nextInt(15) + 65;
        // Common.isadmob picks the network: the view belonging to the other network is hidden and
        // the chosen one is handed to the matching loader.
        if (Common.isadmob) {
            if (round%3!=0)
            {
                nativeAdLayout.setVisibility(View.GONE);
                facebooktemplate.loadadmobNative(Common.admobnative,my_template,this);
            }
        }else {
            if (round%3!=0)
            {
                my_template.setVisibility(View.GONE);
                facebooktemplate.loadFbNative(this,nativeAdLayout,Common.livenativead);
            }
        }


        swOpenDirect = findViewById(R.id.playu);

        swOpenDirect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so text of just spaces or not shaped like a URL is
                // still passed on.
                if (!edit_query.getText().toString().isEmpty())
                {
                    videoTest_OnClick(edit_query.getText().toString());
                }else
                {
                    Toast.makeText(getApplicationContext(),"Plaese Enter Url",Toast.LENGTH_LONG).show();
                }

            }
        });

    }




    /**
     * The entered string reaches LocalVideoPlayer twice, as EXTRA_TEXT and, through Uri.parse, as
     * the intent data, alongside a fixed title.
     */
    public void videoTest_OnClick(String video_url){
        Intent intent = new Intent(this, LocalVideoPlayer.class);
        intent.putExtra(Intent.EXTRA_TEXT,video_url);
        intent.putExtra(Intent.EXTRA_TITLE,"Live Videos ");
        Uri uri = Uri.parse(video_url);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity ends before the four-second callback has dismissed
        // the dialog.
        progressBar.getDialog().dismiss();
    }
}
