/*
 * Shows a page's recognition result in an editable text field inside a non-cancelable AlertDialog.
 * The positive button writes the current text, as the user may have edited it, to a .docx file
 * with Apache POI and opens a share chooser for it. The negative button forwards to the
 * RecogDialogListener. RecogPageResult travels as a Parcelable in the fragment arguments, so
 * onCreate can read it back. The listener is kept only in a field, so it must come from the
 * constructor or from setListener.
 */
package com.cyvolin.afpendemointernal.recogutil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.RecogPageResult;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.DialogRecogResultBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STPageOrientation;

public class RecogDialogFragment extends DialogFragment {
    /**
     * Created in onCreateDialog; the positive button reads the edited text from it.
     */
    DialogRecogResultBinding binding;

    RecogPageResult recogPageResult;
    String recogText;

    public interface RecogDialogListener {
        public void onDialogPositiveClick(DialogFragment dialog);
        public void onDialogNegativeClick(DialogFragment dialogB);
    }
    RecogDialogListener listener;

    /**
     * Stores the result in the arguments as well, because onCreate reloads recogPageResult and
     * recogText from them.
     */
    public RecogDialogFragment(RecogPageResult recogPageResult,final RecogDialogListener listener){
        super();
        this.recogPageResult = recogPageResult;
        this.recogText = recogPageResult.text;
        this.listener = listener;
        Bundle args = new Bundle();
        args.putParcelable("recogPageResult", recogPageResult);
        setArguments(args);
    }

    public RecogDialogFragment(){
        super();
    }

    /**
     * Sets no listener; call setListener afterwards if negative clicks must be reported.
     */
    public static RecogDialogFragment newInstance(RecogPageResult recogPageResult) {
        RecogDialogFragment fragment = new RecogDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("recogPageResult", recogPageResult);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Replaces whatever the constructor stored with the copy from the arguments; recogText
            // stays unchanged when the parcel is absent.
            recogPageResult = getArguments().getParcelable("recogPageResult");
            if(recogPageResult!=null) {
                recogText = recogPageResult.text;
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        binding = DialogRecogResultBinding.inflate(getActivity().getLayoutInflater());
        // Shows the styled spannable text rather than the plain recogText.
        binding.recogresult.setText(recogPageResult.mSpannableStringBuilder);
        binding.recogresult.setSelectAllOnFocus(true);

        // Transparent fill with a 2 px red border.
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#00ffffff"));
        shape.setStroke(2, Color.RED);
        binding.recogresult.setBackground(shape);

        String copyTip = getString(R.string.dialog_recog_action_copy);
        String shareTip = getString(R.string.dialog_recog_action_share);
        String sharepdfString = getString(R.string.dialog_book_operation_sharepdf);
        String sharedocxString = getString(R.string.dialog_book_operation_shardocx);

        // While the field has focus, the parent is stopped from intercepting touches so the text
        // can scroll itself. An ACTION_SCROLL event releases the parent again and is consumed;
        // every other event returns false so the field still handles it.
        binding.recogresult.setOnTouchListener((view, event) -> {
            if (binding.recogresult.hasFocus()) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_SCROLL:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                }
            }
            return false;
        });

        // setCancelable(false) keeps back presses and outside taps from closing the dialog; only
        // the two buttons close it.
        builder.setView(binding.getRoot())
                .setCancelable(false)
                .setTitle(R.string.dialog_title_recog)
                .setPositiveButton(getString(R.string.dialog_book_operation_shardocx), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Points POI's StAX input, output and event factories at the Aalto
                        // implementations before the document is built.
                        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
                        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
                        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");


                        // Share doc

                        String recogText = binding.recogresult.getText().toString();

                        // This local recogText shadows the field and holds the field's current,
                        // possibly edited, text.
                        try {

                            XWPFDocument document = new XWPFDocument();
                            XWPFParagraph tmpParagraph;
                            XWPFRun tmpRun;


                            //region set page size (twips)
                            int tmpPageWidthInTwip = (int) Math.round(8391.6);
                            // Twips are 1/1440 inch: 8391.6 / 1440 ≈ 5.83 in ≈ 148 mm and 11907 /
                            // 1440 ≈ 8.27 in ≈ 210 mm, a 148 × 210 mm portrait page. Math.round
                            // turns the width into 8392.
                            int tmpPageHeightInTwip = (int) Math.round(11907.0);
                            CTSectPr addNewSectPr = document.getDocument().getBody().addNewSectPr();
                            CTPageSz pgsz;
                            // Reuses a page-size element if the section already has one; otherwise
                            // adds one, so the width and height below are always applied.
                            if (addNewSectPr.isSetPgSz()) {
                                pgsz = addNewSectPr.getPgSz();
                            } else {
                                pgsz = addNewSectPr.addNewPgSz();
                            }
                            pgsz.setOrient(STPageOrientation.PORTRAIT);
                            pgsz.setW(BigInteger.valueOf(tmpPageWidthInTwip));
                            pgsz.setH(BigInteger.valueOf(tmpPageHeightInTwip));
                            //endregion set page size

                            // Normal text
                            tmpParagraph = document.createParagraph();
                            tmpRun = tmpParagraph.createRun();
                            // Writes everything into one run with a break after each line, so
                            // "ab\ncd" becomes ab, break, cd, break. String.split drops trailing
                            // empty strings, so blank lines at the end are lost.
                            for (String s : recogText.split("\n")) {
                                tmpRun.setText(s);
                                tmpRun.addBreak();
                            }

                            String pathDocx = GlobalObj.getInstance().get_temp_share_path(8, "recog");
                            FileOutputStream out = new FileOutputStream(pathDocx);
                            document.write(out);
                            out.close();



                            // The authority must match a FileProvider declared as package name
                            // plus ".fileprovider"; otherwise getUriForFile throws.
                            Uri fileUrl2 = FileProvider.getUriForFile(
                                    getContext(),
                                    AppController.getInstance().getApplicationContext().getPackageName() + ".fileprovider",
                                    new File(pathDocx));

                            Intent share = new Intent(Intent.ACTION_SEND);
                            // The main type is application/msword, and EXTRA_MIME_TYPES offers
                            // both the .docx type and msword so more receivers can match.
                            share.setType("application/msword");
                            String[] types = {
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                    "application/msword"
                            };
                            share.putExtra(Intent.EXTRA_MIME_TYPES, types);
                            share.putExtra(Intent.EXTRA_STREAM, fileUrl2);
                            Intent shareIntent = Intent.createChooser(share, "分享檔案");

                            // Verify that the intent will resolve to an activity
                            if (share.resolveActivity(AppController.getInstance().getPackageManager()) != null) {
                                startActivity(shareIntent);
                            }

                        } catch (IOException e) {
                            // Only IOException is caught, and it is only logged. The AlertDialog
                            // button still dismisses the dialog afterwards.
                            e.printStackTrace();

                        }

                    }
                })
                .setNegativeButton(R.string.dialog_normal_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Pass the negative button event to the listener
                        if (listener != null) {
                            listener.onDialogNegativeClick(RecogDialogFragment.this);
                        }
                    }
                });

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View result = super.onCreateView(inflater, container, savedInstanceState);

        // Also marks the fragment non-cancelable, matching the builder's setting, so the system
        // does not close the dialog on back or outside taps.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return result;
    }

    /**
     * Supplies the negative-button callback for instances that were not given one in the
     * constructor.
     */
    public void setListener(final RecogDialogListener listener) {
        this.listener = listener;
    }
}
