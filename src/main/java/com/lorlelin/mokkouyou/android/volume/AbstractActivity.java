/*
 * Base screen for the app's activities. On creation it opens the private "Volumer" preferences
 * into prefs, applies the saved theme, hides the title bar below API 11, and sets or clears
 * full-screen from "pref_full_screen". It closes the screen when the internet or network-state
 * permission is not granted. Subclasses call super.onCreate first, then read prefs and set their
 * layout.
 */
package com.lorlelin.mokkouyou.android.volume;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import unnamed.ToastCompat;

public class AbstractActivity extends Activity {

	public SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		prefs = getSharedPreferences("Volumer", Context.MODE_PRIVATE);

		//テーマ選択用
		int styleId = SettingActivity.getThemeId(prefs);
		// The theme must be set before super.onCreate and before any layout is inflated. If
		// setTheme throws, the stored choice is removed so later launches start on the default
		// theme.
		if (styleId != android.R.style.Theme) {
			try{
			setTheme(styleId);
			}catch (Exception e) {
				// テーマが変われば再立ち上げだが、新しいテーマが無いので初期化
				prefs.edit().remove("pref_theme").commit();
				setTheme(android.R.style.Theme);
			}
		}

		super.onCreate(savedInstanceState);

	    //タイトルバー非表示にする
        try {
        	// requestWindowFeature must run before a subclass calls setContentView. An SDK string
        	// that cannot be parsed counts as level 3, so the title is still hidden.
        	int sdkInt = 3;
    		//SDKバージョン取得
    		String sdkStr = Build.VERSION.SDK;
    		try{
    			sdkInt = Integer.parseInt(sdkStr);
    		}catch (Exception e) {
    			sdkInt = 3;
			}
    		//API11未満の場合のみ
			if (sdkInt<11) {
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

        }catch (Exception e) {
	}

        boolean fullScreenMode = prefs.getBoolean("pref_full_screen", false);
        if (fullScreenMode)
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
        	getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        PackageManager pm = getApplicationContext().getPackageManager();
        if (pm.checkPermission(Manifest.permission.INTERNET, getPackageName())
            != PackageManager.PERMISSION_GRANTED
            || pm.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, getPackageName())
            != PackageManager.PERMISSION_GRANTED) {
            ToastCompat.makeText(this, R.string.message_invalid_library, Toast.LENGTH_SHORT).show();
            // finish does not end the subclass onCreate that called super, so the subclass setup
            // still runs.
            finish();
        }

	}

    @Override
    protected void onResume () {
    	super.onResume();
    }


}
