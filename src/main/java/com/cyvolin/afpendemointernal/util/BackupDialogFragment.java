package com.cyvolin.afpendemointernal.util;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyvolin.ofblepen.aipen.databinding.DialogBackupBinding;

/**
 * Shows the dialog_backup panel with its two buttons. The start button reports a positive click
 * and the remove button a negative click to the listener; either closes the dialog.
 */
public class BackupDialogFragment extends DialogFragment {

    public interface RecogDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog);
        public void onDialogNegativeClick(DialogFragment dialog);
    }

    DialogBackupBinding binding;
    int mode;
    RecogDialogListener listener;

    public BackupDialogFragment(int mode, final RecogDialogListener listener) {
        super();
        this.mode = mode;
        this.listener = listener;
    }

    public BackupDialogFragment() {
        super();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        binding = DialogBackupBinding.inflate(getActivity().getLayoutInflater());
        binding.btnStartServer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDialogPositiveClick(BackupDialogFragment.this);
            }
            dismiss();
        });
        binding.btnRemovegroup.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDialogNegativeClick(BackupDialogFragment.this);
            }
            dismiss();
        });
        builder.setView(binding.getRoot());
        return builder.create();
    }
}
