package com.cyvolin.afpendemointernal.activity.frag;

/**
 * Click callback that SettingFragment hands to its inner settings list (privacy and details rows).
 */
public interface PrivacyClick {
    void click();
}
