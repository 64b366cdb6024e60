package com.cyvolin.afpendemointernal.activity.vm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyvolin.afpendemointernal.recogutil.RecogResHelper;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.FragmentPrivacyviewBinding;

/**
 * The privacy page shown from the settings: a full-size web view over the settings list, with the
 * copy bundled in assets as fallback when the page cannot be loaded. Back removes it.
 */
public class PrivacyWebviewFragment extends Fragment {

    FragmentPrivacyviewBinding binding;

    public static PrivacyWebviewFragment newInstance() {
        return new PrivacyWebviewFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPrivacyviewBinding.inflate(inflater, container, false);
        // Consumes touches so the settings list underneath does not receive them.
        binding.getRoot().setClickable(true);
        binding.wbv1.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (RecogResHelper.getInstance().getSystemLangCode().equals("zh_CN")) {
                    view.loadUrl("file:///android_asset/privacy_policycn.html");
                } else {
                    view.loadUrl("file:///android_asset/privacy_policycnen.mht");
                }
            }
        });
        binding.wbv1.loadUrl(getString(R.string.PRIVACY_HTTP_URL));
        return binding.getRoot();
    }
}
