/*
 * Dialog that lets the user pause the lock screen for 2, 6 or 24 hours or switch it off, then
 * reports to a listener. Radio clicks only record lockOffType. OK turns that type into an end
 * time, saves it through LockRepository and reports false. Cancel, a tap outside or Back report
 * true. The listener therefore receives false only when OK is pressed.
 */
package com.galveno.portal_chat.lockscreen.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.lockscreen.Constants;
import com.galveno.portal_chat.lockscreen.source.LockDataSource;
import com.galveno.portal_chat.lockscreen.source.LockRepository;
import com.galveno.portal_chat.lockscreen.util.Injection;

import java.util.Calendar;

public class LockOffTypeDialogFragment extends DialogFragment {


    TextView cancelTextView;
    TextView okTextView;
    public static final String TAG = "LockOffTypeDialogFragment";
    private LockRepository repository;
    /**
     * Defaults to HOUR_2, so pressing OK without a radio click pauses for 2 hours.
     */
    private int lockOffType = Constants.LockOffType.HOUR_2;
    private LockDataSource.Callback<Boolean> mListener;
    private Context context;

    public void setListener(LockDataSource.Callback<Boolean> callback) {
        this.mListener = callback;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Falls back to the hosting activity when no context has been set.
        if (context == null) {

            context = getActivity();
        }

        repository = Injection.provideLockRepository(getActivity());
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View inflate = inflater.inflate(R.layout.dialog_lock_off_layout, null);

        cancelTextView = inflate.findViewById(R.id.cancel_btn);
        okTextView = inflate.findViewById(R.id.ok_btn);

        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onLockscreenFinished(true);
            }
        });

        okTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is saved before onLockscreenFinished dismisses the dialog; for FOREVER,
                // getLockOffTime also saves the lock screen as off, and the saved time is 0.
                repository.saveLockOffTime(getLockOffTime());
                onLockscreenFinished(false);

            }
        });

        inflate.findViewById(R.id.radio_2_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRadio2HourClicked();

            }
        });

        inflate.findViewById(R.id.radio_6_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRadio6HourClicked();
            }
        });

        inflate.findViewById(R.id.radio_24_hour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRadio24HourClicked();

            }
        });

        inflate.findViewById(R.id.radio_forever).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRadioForeverHourClicked();
            }
        });

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(inflate);

        final AlertDialog alertDialog = builder.create();
        // Hides the title. A tap outside or Back cancels the dialog, which answers as Cancel does.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setCanceledOnTouchOutside(true);


        return alertDialog;

    }

    /**
     * Returns now plus the chosen hours in milliseconds, with Calendar rolling over the day as
     * needed: HOUR_6 picked at 22:00 yields 04:00 the next day. FOREVER and any unrecognised type
     * break out of the switch, turn the lock-screen flag off and return 0.
     */
    private long getLockOffTime() {
        Calendar dt=Calendar.getInstance();

        switch (lockOffType) {
            case Constants.LockOffType.FOREVER:

                break;
            case Constants.LockOffType.HOUR_2:

                dt.add(Calendar.HOUR, 2);

                return dt.getTimeInMillis();

            case Constants.LockOffType.HOUR_6:

                dt.add(Calendar.HOUR, 6);

                return dt.getTimeInMillis();

            case Constants.LockOffType.HOUR_24:
                dt.add(Calendar.HOUR, 24);

                return dt.getTimeInMillis();
            default:


                break;

        }
        // Reached only for FOREVER or an unrecognised type; the timed cases return earlier.
        repository.saveLockScreen(false);
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onStart() {
        super.onStart();
        // Widens the window to full width with a transparent background once the dialog exists;
        // getDialog and getWindow can return null, hence the checks.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (dialog.getWindow() != null) {
                dialog.getWindow().setLayout(width, height);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Radio handlers only record the type; nothing is saved until OK is pressed.
     */
    public void onRadio2HourClicked() {
        lockOffType = Constants.LockOffType.HOUR_2;
    }

    public void onRadio6HourClicked() {
        lockOffType = Constants.LockOffType.HOUR_6;
    }

    public void onRadio24HourClicked() {
        lockOffType = Constants.LockOffType.HOUR_24;
    }

    public void onRadioForeverHourClicked() {
        lockOffType = Constants.LockOffType.FOREVER;
    }


    /**
     * Dismissal here comes from the framework's cancel, so only the listener is notified.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onDataLoaded(true);
        }
    }

    /**
     * Notifies the listener before dismissing; with no listener set, the dialog still closes.
     */
    public void onLockscreenFinished(boolean isLockOff) {
        if (mListener != null) {
            mListener.onDataLoaded(isLockOff);
        }
        this.dismiss();
    }

}
