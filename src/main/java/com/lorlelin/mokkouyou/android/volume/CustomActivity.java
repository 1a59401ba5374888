/*
 * Edits up to four saved custom presets. onCreate labels four checkboxes with their saved names or
 * default labels, copies six integer extras from the launching intent into the static customValues
 * map, and hands the views to the listener classes. saveCustom writes every map entry under its
 * key plus "_" and the slot number, along with the slot's name and a use flag. deleteCustom
 * removes a slot's keys, rebuilt from VolumeControl values.
 */
package com.lorlelin.mokkouyou.android.volume;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.CustomCheck1Listener;
import unnamed.CustomCheck2Listener;
import unnamed.CustomCheck3Listener;
import unnamed.CustomCheck4Listener;
import unnamed.CustomDeleteListener;
import unnamed.CustomSaveListener;
import unnamed.ToastCompat;

public class CustomActivity extends AbstractActivity {

	/**
	 * Static and cleared by each onCreate, so it holds only the most recently created screen's
	 * values. Keys are the strings put below and values are Integer.
	 */
	public static Map customValues = new HashMap();

	private WebView adWebView;

	private CheckBox customCheck1, customCheck2, customCheck3, customCheck4;

	private EditText customNameEdit;

	private Button saveButton;
	private Button deleteButton;

	public static CheckBox getCustomCheck1(CustomActivity activity) {
		return activity.customCheck1;
	}

	public static CheckBox getCustomCheck2(CustomActivity activity) {
		return activity.customCheck2;
	}

	public static CheckBox getCustomCheck3(CustomActivity activity) {
		return activity.customCheck3;
	}

	public static CheckBox getCustomCheck4(CustomActivity activity) {
		return activity.customCheck4;
	}

	public static EditText getCustomNameEdit(CustomActivity activity) {
		return activity.customNameEdit;
	}

	//初期化
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.custom_layout);

        this.adWebView = (WebView)findViewById(R.id.ad);
        this.adWebView.getSettings().setJavaScriptEnabled(true);
        this.adWebView.loadUrl("http://ads.example/volumer/ad.html#ad");
        this.adWebView.setHorizontalScrollBarEnabled(false);
        this.adWebView.setVerticalScrollBarEnabled(false);

		this.customCheck1 = (CheckBox) this.findViewById(R.id.chkCustom1);
		// Each checkbox shows the name saved for its slot, or its default label when none is
		// saved.
		this.customCheck1.setText(this.prefs.getString("pref_cust_name_1", this.getText(R.string.label_custom1).toString()));
        customCheck2 = (CheckBox) this.findViewById(R.id.chkCustom2);
        customCheck2.setText(this.prefs.getString("pref_cust_name_2", this.getText(R.string.label_custom2).toString()));
        customCheck3 = (CheckBox) this.findViewById(R.id.chkCustom3);
        customCheck3.setText(this.prefs.getString("pref_cust_name_3", this.getText(R.string.label_custom3).toString()));
        customCheck4 = (CheckBox) this.findViewById(R.id.chkCustom4);
        customCheck4.setText(this.prefs.getString("pref_cust_name_4", this.getText(R.string.label_custom4).toString()));
        saveButton = (Button) this.findViewById(R.id.btnSave);
        deleteButton = (Button) this.findViewById(R.id.btnDelete);
        customNameEdit = (EditText) this.findViewById(R.id.etCustomName);

        final Intent intent = getIntent();
        if (intent == null) {
        	finish();
        	return;
        }
        //MapにIntentから渡された値をIDと定義値でセット
        CustomActivity.customValues.clear();
        // An extra missing from the intent is stored as 0, so saving writes 0 for it.
        CustomActivity.customValues.put("prefcustval_2131099664", intent.getIntExtra("prefcustval_2131099664", 0));

        CustomActivity.customValues.put("prefcustval_2131099656", intent.getIntExtra("prefcustval_2131099656", 0));
        CustomActivity.customValues.put("prefcustval_2131099668", intent.getIntExtra("prefcustval_2131099668", 0));

        CustomActivity.customValues.put("prefcustval_2131099672", intent.getIntExtra("prefcustval_2131099672", 0));
        CustomActivity.customValues.put("prefcustval_2131099660", intent.getIntExtra("prefcustval_2131099660", 0));

        CustomActivity.customValues.put("prefcustval_2131099676", intent.getIntExtra("prefcustval_2131099676", 0));

        this.deleteButton.setOnClickListener( new CustomDeleteListener(this)  );

        this.saveButton.setOnClickListener( new CustomSaveListener(this) );

        this.customCheck1.setOnCheckedChangeListener( new CustomCheck1Listener(this) );
        this.customCheck2.setOnCheckedChangeListener( new CustomCheck2Listener(this) );
        this.customCheck3.setOnCheckedChangeListener( new CustomCheck3Listener(this) );
        this.customCheck4.setOnCheckedChangeListener( new CustomCheck4Listener(this) );

	}





	public final void saveCustom(int customnum) {
        // The raw map is read as String-to-Integer entries, which holds while every put uses a
        // String key and an int value.
        Set<Map.Entry<String,Integer>> customSet = CustomActivity.customValues.entrySet();
        SharedPreferences.Editor editor = this.prefs.edit();
        String key;
        for (final Map.Entry<String, Integer> entry : customSet) {
        	// Each key gets the slot as a suffix, so an entry "prefcustval_X" saved in slot 2
        	// becomes "prefcustval_X_2".
        	key = entry.getKey() + "_" + customnum;
            editor.putInt(key, entry.getValue());
        }
        editor.putString("pref_cust_name_"+customnum, this.customNameEdit.getText().toString());
        editor.putBoolean("pref_cust_use_"+customnum, true);

        // Everything is committed before the switch, so a slot outside 1 to 4 is still written and
        // toasted before the IllegalArgumentException.
        editor.commit();

        ToastCompat.makeText(this, R.string.toast_chk_save, Toast.LENGTH_LONG).show();
        // Only the checkbox of the saved slot is relabelled with the typed name.
        switch (customnum) {
		case 1:
	        this.customCheck1.setText(this.customNameEdit.getText());
			break;
        case 2:
	        this.customCheck2.setText(this.customNameEdit.getText());
			break;
        case 3:
	        this.customCheck3.setText(this.customNameEdit.getText());
			break;
        case 4:
	        this.customCheck4.setText(this.customNameEdit.getText());
			break;
		default:
			throw new IllegalArgumentException("不正");
		}

		return ;
	}

	public final void deleteCustom(int customnum) {

		// Keys are rebuilt from VolumeControl.colorIdsBySeekBar values rather than from
		// customValues. A stored slot value is therefore removed only when its number is among
		// those values. The checkbox label is left unchanged.
		final Collection<Integer> colorIds = VolumeControl.colorIdsBySeekBar.values();
        SharedPreferences.Editor editor = this.prefs.edit();
        String key;
        for (final Integer iId : colorIds) {

        	key = "prefcustval_" + iId + "_" + customnum;
            editor.remove(key);
        }

		editor.remove("pref_cust_name_"+customnum);
		editor.remove("pref_cust_use_"+customnum);
		editor.commit();
        ToastCompat.makeText(this, R.string.toast_chk_delete, Toast.LENGTH_LONG).show();
	}


}
