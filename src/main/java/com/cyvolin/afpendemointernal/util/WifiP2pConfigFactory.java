/*
 * Returns a new WifiP2pConfig.Builder each time create is called.
 */
package com.cyvolin.afpendemointernal.util;

import android.net.wifi.p2p.WifiP2pConfig;

public final class WifiP2pConfigFactory {

    public static WifiP2pConfig.Builder create(){
        return new WifiP2pConfig.Builder();
    }
}
