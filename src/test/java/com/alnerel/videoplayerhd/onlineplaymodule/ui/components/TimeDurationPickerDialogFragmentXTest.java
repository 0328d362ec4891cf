/*
 * Shows a subclass of TimeDurationPickerDialogFragmentX over StartHomeActivity and checks that the
 * initial duration it supplies reaches the dialog text and, after OK is pressed, comes back
 * through onDurationSet. The subclass fixes the initial duration and records what it receives.
 */
package com.alnerel.videoplayerhd.onlineplaymodule.ui.components;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnerel.videoplayerhd.Activities.StartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeDurationPickerDialogFragmentXTest {

    /**
     * Public and static so the fragment manager can create it again through its no-argument
     * constructor.
     */
    public static class Picker extends TimeDurationPickerDialogFragmentX {
        /**
         * Starts at -1, so a listener that was never called cannot be mistaken for a duration of
         * 0.
         */
        long picked = -1;

        @Override
        protected long getInitialDuration() {
            return 90000L;
        }

        @Override
        public void onDurationSet(long duration) {
            picked = duration;
        }
    }

    @Test
    public void opensWithItsInitialDurationAndOkReachesOnDurationSet() {
        AppCompatActivity activity = Robolectric.buildActivity(StartHomeActivity.class).setup().get();
        Picker picker = new Picker();
        picker.show(activity.getSupportFragmentManager(), "picker");
        // show() commits the fragment transaction asynchronously; idling the looper runs it so
        // getDialog() returns the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) picker.getDialog();
        assertTrue(dialog.isShowing());
        // 90000 ms is 90 s, that is 0 h, 1 min, 30 s, shown as 0:01:30.
        assertEquals("0:01:30", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work posted by the button click before the recorded value is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000L, picker.picked);
    }
}
