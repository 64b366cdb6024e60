package com.cyvolin.afpendemointernal.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/**
 * A message dialog. Mode 2 is the busy form: the message with an indeterminate progress bar,
 * which the user cannot cancel; the code that showed it dismisses it when the work ends.
 */
public class MessageDialogFragment extends DialogFragment {

    public static MessageDialogFragment newInstance(String msg, int dialogmode) {
        MessageDialogFragment f = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putInt("mode", dialogmode);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = getArguments().getString("msg");
        int dialogMode = getArguments().getInt("mode");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(msg);
        if (dialogMode == 2) {
            ProgressBar progressBar = new ProgressBar(getActivity());
            progressBar.setIndeterminate(true);
            builder.setView(progressBar);
            setCancelable(false);
        }
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
