/*
 * Shows a TimeDurationPickerDialog whose result comes back to the subclass, which serves as its
 * OnDurationSetListener; subclasses may override the time units and initial duration, both zero by
 * default.
 */
package com.alnerel.videoplayerhd.onlineplaymodule.ui.components;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import mobi.upod.timedurationpicker.TimeDurationPickerDialog;

public abstract class TimeDurationPickerDialogFragmentX extends DialogFragment implements TimeDurationPickerDialog.OnDurationSetListener {



    @Override
    public Dialog onCreateDialog(Bundle state) {
        // getActivity() supplies the dialog's context.
        return new TimeDurationPickerDialog(getActivity(), this, getInitialDuration(), setTimeUnits());
    }

    protected int setTimeUnits() {
        return 0;
    }

    protected long getInitialDuration() {
        return 0L;
    }

}
