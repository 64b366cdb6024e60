/*
 * A dialog fragment whose "mode" argument picks the dialog. In mode 1 it is a titled alert whose
 * two buttons forward to ClickCallback. In mode 2 it is the privacy-policy web page with a consent
 * checkbox and accept and reject buttons. For any other mode, onCreateDialog returns null. In mode
 * 2 the checkbox decides which button is enabled. Only after the page finishes loading do the
 * buttons get handlers, which set the host SplashActivity's own checkbox and remove this fragment.
 * onResume sizes the window to a share of the screen, and a failed page load falls back to a
 * bundled asset chosen by system language.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.cyvolin.SplashActivity;
import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.ofblepen.aipen.R;

public class PrivacyViewFragment extends DialogFragment {

    /**
     * Initial consent state from the arguments; it sets the checkbox and which button starts
     * enabled.
     */
    boolean alreadyChecked;
    boolean firstOpenWebview;
    int dialogFragmentMode=5;
    /**
     * Set in onCreateDialog to widthRatio times the screen width in pixels; for example, 1080 px ×
     * 0.95 gives 1026.
     */
    int dialogWidth;//AlterView大小
    /**
     * Also used in onResume for the window width on API 30 and above.
     */
    float widthRatio = 0.95f;//AlterView大小
    /**
     * Holds this fragment itself, so the button handlers in MyWebViewClient can remove it through
     * the fragment manager.
     */
    DialogFragment dialog;
    CountDownTimer countDownTimer;
    ClickCallback clickCallback;
    MaterialButton confirmButton;//webview
    MaterialButton rejectButton;//webview
    LinearLayout bottomLayout; //webview
    public AppCompatCheckedTextView chkPrivacy;//webview

    private ProgressBar mProgressBar;//webview

    /**
     * Measures the tight bounds of the button's current text with the button's own Paint and
     * returns their width in pixels.
     */
    private int getButtonTextSizeInPx(Button button) {
        Paint paint = button.getPaint();
        String text = button.getText().toString();
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }
    /**
     * The values travel in the arguments Bundle so they survive re-creation; onCreateDialog reads
     * them back by the same keys.
     */
    public static PrivacyViewFragment newInstance(String title, int dialogmode, boolean bFirstOpenPrivacyWebviewFragment, boolean bAlreadyChecked) {
        PrivacyViewFragment usbMenuDialog = new PrivacyViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("mode", dialogmode);
        bundle.putBoolean("bFirstOpenPrivacyWebviewFragment",bFirstOpenPrivacyWebviewFragment);
        bundle.putBoolean("bAlreadyChecked",bAlreadyChecked);
        usbMenuDialog.setArguments(bundle);
        return usbMenuDialog;
    }

    /**
     * Always opens mode 2 with an empty title and callbacks that do nothing, so the choice reaches
     * the activity only through the handlers set in MyWebViewClient.
     */
    public static void show(FragmentManager mFragmentManager, boolean bFirstOpenPrivacyWebviewFragment, boolean bAlreadyChecked) {
        PrivacyViewFragment myFancyDialogFragment = PrivacyViewFragment.newInstance("", 2, bFirstOpenPrivacyWebviewFragment, bAlreadyChecked);
        ClickCallback listener = new ClickCallback() {
            @Override
            public void positiveClick() {

            }

            @Override
            public void negativeClick() {

            }
        };
        myFancyDialogFragment.setClickCallback(listener);
        myFancyDialogFragment.show(mFragmentManager, "TAG_FRAGMENT_PRIVACY_WEBVIEW");
    }
    /**
     * Returns early when detached, since getResources needs a context. Otherwise it sets each
     * button to 36% of dialogWidth, for example 1026 × 0.36 ≈ 369 px, so dialogWidth must be set
     * first.
     */
    void updateButtonText(Button button, String text) {
        if (getContext() == null) return;
        button.setText(text);
        int textSize = (int) (button.getTextSize() * getResources().getDisplayMetrics().density);
        button.setWidth((int) (dialogWidth * 0.36));
        if (button.getMaxWidth() - textSize > 0) {
            int maxWidth = button.getMaxWidth();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Kept so the lambdas in MyWebViewClient can pass this fragment to remove().
        dialog = this;
        String title = getArguments().getString("title");
        int dialogMode = getArguments().getInt("mode");
        alreadyChecked = getArguments().getBoolean("bAlreadyChecked");
        firstOpenWebview = getArguments().getBoolean("bFirstOpenPrivacyWebviewFragment");
        // Modes 3, 4, 5 and unknown values break out of the switch and reach the final return of
        // null.
        switch (dialogMode) {
            case 1:
                // Mode 1: each button calls the matching clickCallback method only when a callback
                // has been set.
                return new AlertDialog.Builder(getActivity()).setTitle(title).setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (clickCallback != null) {
                            clickCallback.positiveClick();

                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (clickCallback != null) {
                            clickCallback.negativeClick();

                        }
                    }
                }).create();
            case 5:
                break;
            case 2:
                AlertDialog.Builder localAlertDialogBuilder= new AlertDialog.Builder(getActivity() );
                View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_privacy_webview,null);
                WebView webView = (WebView) root.findViewById(R.id.webview);
                bottomLayout = (LinearLayout) root.findViewById(com.lihang.R.id.bottom);
                ((AppCompatCheckedTextView) root.findViewById(R.id.chkPrivacy)).setChecked(alreadyChecked);

                confirmButton = root.findViewById(R.id.btnConfirm);
                rejectButton = root.findViewById(R.id.btnConfirmNo);

                // Measured before the updateButtonText calls below, which derive button widths
                // from dialogWidth.
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                dialogWidth = ((int) (dm.widthPixels * widthRatio));

                // Initial labels; onPageFinished sets the same texts again and attaches the click
                // handlers.
                updateButtonText(confirmButton, getString(R.string.SPLASHVC_PRIVACY_TEXT0));
                updateButtonText(rejectButton, getString(R.string.SPLASHVC_PRIVACY_TEXT_REJECT0));

                mProgressBar = root.findViewById(R.id.progress_bar);
                chkPrivacy = (AppCompatCheckedTextView) root.findViewById(R.id.chkPrivacy);

                // The checkbox text is a template whose placeholder is filled with the app name.
                CharSequence cspc = TextUtils.expandTemplate(getString(R.string.SPLASHVC_PRIVACY_CHKBOX_TXT), getString(com.lihang.R.string.app_name));
                SpannableString spannable = new SpannableString(cspc);
                // Checked enables confirm and disables reject, unchecked does the reverse, so one
                // button is enabled at a time.
                if (alreadyChecked) {
                    chkPrivacy.setChecked(true);
                    confirmButton.setEnabled(true);
                    rejectButton.setEnabled(false);
                } else {
                    chkPrivacy.setChecked(false);
                    confirmButton.setEnabled(false);
                    rejectButton.setEnabled(true);
                }
                chkPrivacy.setText(spannable);

                chkPrivacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The listener flips the checked state itself and keeps both buttons'
                        // enabled state in step with it.
                        if (chkPrivacy.isChecked()) {
                            chkPrivacy.setChecked(false);
                            confirmButton.setEnabled(false);
                            rejectButton.setEnabled(true);
                        } else {
                            chkPrivacy.setChecked(true);
                            confirmButton.setEnabled(true);
                            rejectButton.setEnabled(false);
                        }
                    }
                });

                // The client shows the progress bar, wires the buttons when loading ends and loads
                // a local page on error.
                webView.setWebViewClient(new MyWebViewClient());
                String url = getString(R.string.PRIVACY_HTTP_URL);
                webView.loadUrl(url);

                // getDimension returns a pixel value, and that number is passed as the default
                // font size.
                webView.getSettings().setDefaultFontSize((int) getResources().getDimension(R.dimen.sp_8));

                localAlertDialogBuilder.setView(root);
                Dialog dialog = localAlertDialogBuilder.create();
                // Taps outside the dialog do not close it.
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
            case 3:
                break;
            case 4:
                break;
            default://其它無效的模式
                break;
        }
        return null;
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        int systemBarsHeight;
        // From API 30 the window is set to 95% of the window width and 60% of its height, while
        // systemBarsHeight keeps the height minus top and bottom system-bar insets; for example,
        // 2400 px tall with 100 px of bars gives 2300.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 获取屏幕尺寸
            WindowMetrics windowMetrics = requireActivity().getWindowManager().getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            systemBarsHeight = windowMetrics.getBounds().width() - insets.left - insets.right;
            systemBarsHeight = windowMetrics.getBounds().height() - insets.top - insets.bottom;

            // 设置宽度和高度为屏幕尺寸的百分比
            int newWidth = (int) (windowMetrics.getBounds().width() * widthRatio);
            int newHeight = (int) (windowMetrics.getBounds().height() * 0.6);
            window.setLayout(newWidth, newHeight);
            window.setGravity(Gravity.CENTER);
        } else {
            // Below API 30 the window spans the full display width and wraps its content height,
            // and the full display height is kept.
            Point size = new Point();
            window.getWindowManager().getDefaultDisplay().getSize(size);

            int width = size.x; // 宽度
            systemBarsHeight = size.y; // 高度

            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        if (window != null) {
            LinearLayout wv = (LinearLayout) getDialog().findViewById(R.id.root);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wv.getLayoutParams();
            // The content root gets 60% of the kept height, for example 2300 × 0.6 = 1380 px; the
            // cast requires its parent to give FrameLayout parameters.
            layoutParams.height = (int) (systemBarsHeight * 0.6);
            wv.setLayoutParams(layoutParams);
        }
        // Called after the sizing, once the window and root layout have been set.
        super.onResume();
    }

    public void setClickCallback(ClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Called only from mode 1's positive and negative buttons.
     */
    public interface ClickCallback {
        public void positiveClick();

        public void negativeClick();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Returns when the fragment is detached, since getString needs a context.
            if (getContext() == null) return;
            mProgressBar.setVisibility(View.GONE);
            String okString = getString(R.string.SPLASHVC_PRIVACY_TEXT0);
            confirmButton.setText(okString);
            // Handlers are attached only here, so before the first load finishes, including a
            // fallback load, the buttons do nothing when pressed.
            confirmButton.setOnClickListener(v -> {
                // Outside SplashActivity the press does nothing; inside it, the activity's
                // checkbox gets the choice and this fragment is removed in a new transaction.
                if (getActivity() != null && getActivity() instanceof SplashActivity) {
                    ((SplashActivity) getActivity()).chkPrivacy.setChecked(true);

                    getActivity().getSupportFragmentManager().beginTransaction().remove(dialog).commit();
                }
            });
            rejectButton.setText(getString(R.string.SPLASHVC_PRIVACY_TEXT_REJECT0));
            rejectButton.setOnClickListener(v -> {
                if (getActivity() != null && getActivity() instanceof SplashActivity) {
                    ((SplashActivity) getActivity()).chkPrivacy.setChecked(false);
                    getActivity().getSupportFragmentManager().beginTransaction().remove(dialog).commit();
                }
            });

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown at every page start, including the fallback page loaded after an error.
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // The language code zh_CN selects one bundled asset page and any other code selects
            // the other; that load triggers onPageStarted and onPageFinished again.
            if (RecogResHelper.getInstance().getSystemLangCode().equals("zh_CN")) {
                view.loadUrl("file:///android_asset/privacy_policycn.html");
            } else {
                view.loadUrl("file:///android_asset/privacy_policycnen.mht");
            }
        }

    }

}
