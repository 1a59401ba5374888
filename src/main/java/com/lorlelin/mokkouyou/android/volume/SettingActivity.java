package com.lorlelin.mokkouyou.android.volume;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import unnamed.OpenRecentTaskListener;

/**
 * Settings, kept in the same preference file that AbstractActivity opens; each key has the type
 * and default that its reader uses.
 */
public class SettingActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before addPreferencesFromResource, so the preferences read and write this
		// file rather than the default one.
		getPreferenceManager().setSharedPreferencesName("Volumer");
		setContentView(R.layout.setting);
		addPreferencesFromResource(R.xml.preferences);
		findViewById(R.id.btnRecentTask).setOnClickListener(new OpenRecentTaskListener(this));

		// IntentReceiver reads the icon order with getInt, so the list keeps it as an int itself.
		ListPreference iconOrder = (ListPreference) findPreference("pref_icon_order");
		// The stored int is shown as the list's string value; 1 is used when nothing is stored
		// yet.
		iconOrder.setValue(String.valueOf(getPreferenceManager().getSharedPreferences().getInt("pref_icon_order", 1)));
		iconOrder.setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// parseInt needs every entry value of the list to be a whole number, or it throws
		// NumberFormatException.
		preference.getSharedPreferences().edit()
				.putInt(preference.getKey(), Integer.parseInt((String) newValue)).commit();
		((ListPreference) preference).setValue((String) newValue);
		return false;
	}

	/**
	 * The framework style of the chosen theme; the plain Theme when none is chosen.
	 */
	public static int getThemeId(SharedPreferences prefs) {
		// Any theme value other than these two gets the plain Theme.
		String theme = prefs.getString("pref_theme", "default");
		if ("light".equals(theme)) {
			return android.R.style.Theme_Light;
		} else if ("notitle".equals(theme)) {
			return android.R.style.Theme_Black_NoTitleBar;
		}
		return android.R.style.Theme;
	}
}
