package com.privolix.lakshmi_4d;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Sets the preferences that KRenderer reads: anim, bg, rotate and particle.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
