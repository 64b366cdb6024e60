/*
 * Dialog click handler that, whichever button is pressed, opens the system location-source
 * settings screen through the activity passed to its constructor.
 */
package com.cyvolin;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class LocationSettingsListener implements DialogInterface.OnClickListener
{
    final SplashActivity activity;

    LocationSettingsListener(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface paramDialogInterface, final int paramInt)
    {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

}
