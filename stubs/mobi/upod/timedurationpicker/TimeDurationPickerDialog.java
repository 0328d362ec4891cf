// Stand-in for the time-duration picker library, which is not served: a plain dialog that shows
// the duration it was given and hands it to the listener when OK is pressed.
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.content.Context;

import java.util.Locale;

public class TimeDurationPickerDialog extends AlertDialog {

    public interface OnDurationSetListener {
        void onDurationSet(long duration);
    }

    public TimeDurationPickerDialog(Context context, OnDurationSetListener listener, long duration, int timeUnits) {
        super(context);
        long seconds = duration / 1000;
        setMessage(String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        setButton(BUTTON_POSITIVE, "OK", (dialog, which) -> listener.onDurationSet(duration));
    }
}
