/*
 * Registers itself as the click listener of six buttons, and onClick starts the screen that
 * matches the clicked button's id: the library, favourites, the library opened on its history,
 * live streams, the policy page, or an ACTION_VIEW intent for the Common.Moreapplink address.
 */
package com.alnerel.videoplayerhd.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alnerel.videoplayerhd.R;
import com.alnerel.videoplayerhd.Utils.Common;
import com.alnerel.videoplayerhd.Utils.PlayerConstants;
import com.alnerel.videoplayerhd.Utils.PolicyActivity;
import com.alnerel.videoplayerhd.onlineplaymodule.ui.components.LiveStremActivity;

/**
 * The start screen: a button for each screen that nothing else opens.
 */
public class StartHomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_home);
        // Each id must exist in activity_start_home, or findViewById returns null and
        // setOnClickListener throws.
        for (int id : new int[]{R.id.btn_library, R.id.btn_favourites, R.id.btn_recent, R.id.btn_live,
                R.id.btn_policy, R.id.btn_more_apps}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_library:
                // No extra, so MainVideoActivity opens on MainFragment.
                startActivity(new Intent(this, MainVideoActivity.class));
                break;
            case R.id.btn_favourites:
                startActivity(new Intent(this, Favoutiteactivity.class));
                break;
            case R.id.btn_recent:
                // MainVideoActivity shows the played-videos history instead of its home screen.
                startActivity(new Intent(this, MainVideoActivity.class).putExtra(PlayerConstants.HISTORY, true));
                break;
            case R.id.btn_live:
                startActivity(new Intent(this, LiveStremActivity.class));
                break;
            case R.id.btn_policy:
                startActivity(new Intent(this, PolicyActivity.class));
                break;
            case R.id.btn_more_apps:
                // Handled by whichever installed app accepts ACTION_VIEW for that Uri; when none
                // does, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Common.Moreapplink)));
                break;
        }
    }
}
