/*
 * Collects static helpers for drawing and dialogs. PageViewBuildThumbnail requests keyword
 * recognition for a page, then draws that page's bitmap over a background chosen from the book
 * info and saves the result as a PNG preview file. The dialog helpers build and show alert dialogs
 * and return them so the caller can dismiss them: a two-button confirm, a single text field with
 * an optional length cap and keyboard handling, and a non-cancelable loading dialog. The remaining
 * helpers convert dp to pixels, supply a date-time format and tint bands of a named pen image. The
 * methods share no state; each reads app resources through the given context or AppController.
 */
package com.cyvolin.afpendemointernal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvolin.afpendemointernal.busevt.EvtRecogPageEnd;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.ofblepen.aipen.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ViewUtil
{

    /**
     * The result is the PNG written to the preview path. Completion of recognition is signalled
     * only through the callback, which posts an EvtRecogPageEnd carrying the rawid it receives on
     * the default EventBus.
     */
    public static void PageViewBuildThumbnail(View view, Bitmap view_pageBitmap, AFPageInfo afPageInfo)
    {
        // step 0  page thumbnail recog at the same time
        Util.recogPageKeyword(afPageInfo.pageRawId, new Util.IRecogPageKeyword() {
            @Override
            public void pageRecogDone(long rawid) {
                EventBus.getDefault().post(new EvtRecogPageEnd(rawid));
            }
        });


        // step 1  page to thumbnail ===================================
        Log.e("PageViewBuildThumbnail",  String.format("%d %d %d",afPageInfo.pageNum,afPageInfo.rawpage,afPageInfo.rawsubpage));

        String fullname = Util.getPreviewFilePath(2, afPageInfo);

        // The output has exactly the page bitmap's size, so both layers below are stretched onto
        // the same full rectangle.
        Bitmap  thumb_bLimitBitmap = Bitmap.createBitmap( view_pageBitmap.getWidth(), view_pageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        Canvas canvas = new Canvas(thumb_bLimitBitmap);

        BookInfo bi = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(afPageInfo.specid);
        // A plain white background is used when bookType is 100 or the book is a board or A4 type;
        // otherwise a cover image is looked up by bi.cover_background.
        if (afPageInfo.bookType == 100 || bi.isBoard() || bi.isA4()) {
            canvas.drawRect(0, 0, thumb_bLimitBitmap.getWidth(), thumb_bLimitBitmap.getHeight(), paint);
        }else {
            Bitmap bg_coverImage;
            Resources res = AppController.getInstance().getResources();
            // getIdentifier returns 0 when no mipmap with that name is bundled, which sends the
            // lookup to the resources folder.
            int mResID = res.getIdentifier(bi.cover_background, "mipmap", AppController.getInstance().getPackageName());

            if(mResID!=0) {
                //project resource .png
                if(bi.cover_background.equals("notebk14202") ){
                    // For this name, a bitmap already held in GlobalObj is reused instead of
                    // decoding the resource again.
                    bg_coverImage = GlobalObj.getInstance().background1420;
                } else {
                    bg_coverImage = BitmapFactory.decodeResource(res, mResID);
                }
            }else {
                // not bundled, load from the resources folder
                File fs = new File(GlobalObj.getInstance().path_SETTING_RESOURCES_FOLDER_NAME, bi.cover_background + ".png" );
                // The fallback order is bundled mipmap, then the name plus .png in the resources
                // folder, then the blankbk mipmap.
                if(fs.exists()) {
                    bg_coverImage = BitmapFactory.decodeFile(fs.getAbsolutePath());
                } else {
                    bg_coverImage = BitmapFactory.decodeResource(res, R.mipmap.blankbk);
                }
            }

            //1  table or others real background image
            canvas.drawBitmap(bg_coverImage, new Rect(0, 0, bg_coverImage.getWidth(), bg_coverImage.getHeight()),
                    new Rect(0, 0, thumb_bLimitBitmap.getWidth(), thumb_bLimitBitmap.getHeight()), null);
        }

        //2  live data
        canvas.drawBitmap(view_pageBitmap, new Rect(0, 0, view_pageBitmap.getWidth(), view_pageBitmap.getHeight()),
                new Rect(0, 0, thumb_bLimitBitmap.getWidth(), thumb_bLimitBitmap.getHeight()), paint);

        // Any earlier preview at the same path is deleted first, so the new file replaces it.
        File browsFullFile = new File(fullname);
        if(browsFullFile.exists())
            browsFullFile.delete();

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(fullname);
            // PNG is lossless, so the quality argument 30 does not change the output.
            thumb_bLimitBitmap.compress(Bitmap.CompressFormat.PNG, 30, fos);
            fos.close();

        } catch (FileNotFoundException e) {
            // Failures are only printed; the caller gets no signal that the preview was not
            // written.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast truncates: at density 2.0, 10.3dp
     * gives 20.6 + 0.5 = 21.1, which becomes 21.
     */
    public static int dpToPx(float dp)
    {
        return (int) (dp * AppController.getInstance().getResources().getDisplayMetrics().density + 0.5F);
    }




    /**
     * title and msg are string resource ids; a value of 0 or less leaves that part out. The
     * positive button runs mOnclick, and the dialog is already showing when it is returned.
     */
    public static AlertDialog showBasicDialog(Context windowCxt, int title, int mOk, int mCancel, int msg, DialogInterface.OnClickListener mOnclick)
    {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(windowCxt);
        builder.setPositiveButton(mOk, mOnclick);
        // The negative listener does nothing itself; the dialog closes on its own after a button
        // click.
        builder.setNegativeButton(mCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //dismiss dialog
            }
        });
        if (msg > 0) {
            builder.setMessage(msg);
        }
        if (title > 0) {
            builder.setTitle(title);
        }
        builder.create();
        return builder.show();
    }



    /**
     * Shows a dialog with one text field, a hint and two buttons, with mOk receiving positive
     * clicks; when maxLength is above 0, typed or pasted input is cut to that length.
     */
    public static AlertDialog showInputDialog(Context windowCxt, int positiveString, int negativeString, int hint,
                                              final int maxLength, final DialogInterface.OnClickListener mOk)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(windowCxt);
        View dialogInputView = LayoutInflater.from(windowCxt).inflate(R.layout.dialog_input, null);
        builder.setView(dialogInputView);

        final TextInputLayout inputLayout = dialogInputView.findViewById(R.id.textInputLayout);
        if (maxLength > 0) {
            inputLayout.getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // With maxLength 5, pasting "abcdefg" leaves "abcde" with the cursor at 5.
                    // setText fires this watcher again, but the length then equals maxLength, so
                    // no further truncation happens.
                    if (s.length() > maxLength) {
                        String tmp = s.subSequence(0, maxLength).toString();
                        inputLayout.getEditText().setText(tmp);
                        inputLayout.getEditText().setSelection(tmp.length());
                    }
                }
            });
        }
        // The character counter is enabled regardless of maxLength.
        inputLayout.setCounterEnabled(true);
        inputLayout.setCounterMaxLength(maxLength);
        inputLayout.setHint(windowCxt.getString(hint));

        // Both listeners below capture this manager, so the keyboard is raised on show and hidden
        // on dismiss.
        final InputMethodManager imm = (InputMethodManager) windowCxt
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        builder.setPositiveButton(positiveString, mOk);
        builder.setNegativeButton(negativeString, null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface di) {
                // Focus moves to the field before the keyboard is toggled, so typed text lands in
                // it.
                if (dialog.isShowing()) {
                    inputLayout.requestFocus();
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The input layout's window token belongs to the dialog window that is closing.
                imm.hideSoftInputFromWindow(inputLayout.getWindowToken(), 0);
            }
        });
        // This is set before show() so the window asks for the soft keyboard from the start.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.show();
        return dialog;
    }


    /**
     * Shows the dialog_loading layout with the message as its title. Back presses and outside
     * touches cannot cancel it, so the caller must keep the returned dialog and dismiss it.
     */
    public static AlertDialog showLoadingDialog(Context context, @StringRes int message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogInputView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        builder.setView(dialogInputView);
        builder.setTitle(context.getString(message));
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        // The keyboard is kept hidden because this dialog has no input.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialog.show();

        return dialog;
    }


    /**
     * A new instance is built for each call, so callers never share one; SimpleDateFormat is not
     * thread-safe.
     */
    public static SimpleDateFormat simpleDateTimeFormatByCurrentLocale() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd hh:mm", Locale.getDefault());
        return format;
    }




    /**
     * Decodes the mipmap named drawableResName, copies it onto a fresh ARGB bitmap and paints
     * color_ink over fixed horizontal bands. Names other than ic_pen and penc_short come back as
     * an untinted copy.
     */
    public static Bitmap tintablePenImageWithOriginalImageRes(Context cxt, String drawableResName, int color_ink)
    {
        Bitmap penBitmapMipmap = BitmapFactory.decodeResource(cxt.getResources(), cxt.getResources().getIdentifier(drawableResName, "mipmap", cxt.getPackageName()) );
        final int imgWidth = penBitmapMipmap.getWidth();
        final int imgHeight = penBitmapMipmap.getHeight();
        Bitmap dstBm = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBm);
        {
            canvas.drawBitmap(penBitmapMipmap, 0, 0, null);
            Paint colorPaint = new Paint();
            colorPaint.setColor(color_ink);
            colorPaint.setAntiAlias(true);
            // SRC_ATOP draws the ink only where the pen image already has pixels, weighted by
            // their alpha, so transparent areas stay clear.
            PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
            colorPaint.setXfermode(mode);

            if("ic_pen".equals(drawableResName)) {
                // Bands are fractions of the height: for a 100px image, ic_pen tints rows 0 to 15
                // and 41 to 49.
                canvas.drawRect(0, 0, imgWidth, imgHeight * 0.15f, colorPaint);
                canvas.drawRect(0, imgHeight * 0.41f, imgWidth, imgHeight * 0.41f + 0.08f *imgHeight, colorPaint);
            } else if("penc_short".equals(drawableResName)) {
                //penc_short
                canvas.drawRect(0, imgHeight * 0.23f, imgWidth, imgHeight * 0.23f + 0.15f * imgHeight, colorPaint);
                // For a 100px image, penc_short tints rows 23 to 38 and 60 to 68.
                canvas.drawRect(0, imgHeight * 0.60f, imgWidth, imgHeight * 0.60f + 0.08f  * imgHeight, colorPaint);
            }
        }
        return dstBm;
    }

}
