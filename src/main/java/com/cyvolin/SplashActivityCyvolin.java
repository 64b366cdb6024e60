/*
 * Entry screen that on Android 12 and later installs the AndroidX splash screen and lets it leave
 * at once, and on older versions shows a static layout; either way it immediately starts
 * SplashActivity and finishes itself.
 */
package com.cyvolin;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.splashscreen.SplashScreenViewProvider;

import com.cyvolin.ofblepen.aipen.R;

public class SplashActivityCyvolin extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            SplashScreen splashScreen = SplashScreen.installSplashScreen(this);

            // Returning false lets the system splash go away on the first drawn frame.
            splashScreen.setKeepOnScreenCondition(
                    () -> {
                        return false;
                    }
            );

            // Handle the splash screen transition.
            splashScreen.setOnExitAnimationListener(splashScreenViewProvider -> {

            });
        }else{
            setContentView(R.layout.activitysplashinit);
        }
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
