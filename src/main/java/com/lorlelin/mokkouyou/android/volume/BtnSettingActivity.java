/*
 * Lets the user pick a button style from a radio group. It tracks the stored choice in
 * savedStyleId and the current choice in selectedStyleId, and the static accessors let the
 * listener classes read and change these fields. Pressing Back while the two ids differ opens a
 * discard dialog instead of leaving. Static helpers map the stored style name to drawables and a
 * text colour and apply them to a view, with -999 meaning "leave unchanged".
 */
package com.lorlelin.mokkouyou.android.volume;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import unnamed.BtnSettingDiscardListener;
import unnamed.BtnStyleCheckedListener;
import unnamed.BtnStyleSaveListener;

public class BtnSettingActivity extends AbstractActivity {

	/**
	 * Discard dialog opened by Back, kept here so onPause can dismiss it.
	 */
	AlertDialog styleDialog;
	private int savedStyleId;
	private int selectedStyleId;
	private RadioGroup styleGroup;

	public static int getSelectedStyleId(BtnSettingActivity activity) {
		return activity.selectedStyleId;
	}

	public static int setSelectedStyleId(BtnSettingActivity activity, int styleId) {
		activity.selectedStyleId = styleId;
		return styleId;
	}

	public static int setSavedStyleId(BtnSettingActivity activity, int styleId) {
		activity.savedStyleId = styleId;
		return styleId;
	}

	public static RadioGroup getStyleGroup(BtnSettingActivity activity) {
		return activity.styleGroup;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){

		// Only the key-down of Back is checked. When the saved and selected ids differ, the event
		// is consumed and the dialog opens; its negative button only closes the dialog.
		if(event.getKeyCode()== KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){

			if (savedStyleId != selectedStyleId) {

		        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setMessage(R.string.dialog_didnt_save);
		        builder.setPositiveButton(R.string.dialog_didnt_ok, new BtnSettingDiscardListener(this));
		        builder.setNegativeButton(R.string.dialog_didnt_no, null);
		        this.styleDialog = builder.show();

		    	return true;
			}
		}
		return super.dispatchKeyEvent(event);
    }

	@Override
	protected void onPause() {
		super.onPause();
		//表示中のダイアログを閉じる
		if (this.styleDialog != null && this.styleDialog.isShowing()) {
		    try{
		    	this.styleDialog.dismiss();
		    	this.styleDialog = null;
		    }catch (Exception e) {
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.btnsample);

    	this.styleGroup = ((RadioGroup) this.findViewById(R.id.rgBtn));
        //ボタンボタン選択リスナ登録
    	String name = this.prefs.getString("KEY_PREF_BTN_STYLE", null);
    	// With no stored name the normal button is preselected. Otherwise the name is resolved as
    	// an id resource, and getIdentifier returns 0 when no id has that name.
    	this.savedStyleId = (name == null) ? R.id.rbNormal : getResources().getIdentifier(name,"id",getPackageName());
    	this.selectedStyleId = this.savedStyleId;
    	styleGroup.check(this.selectedStyleId);

    	// The listener is attached after check, so the initial selection does not reach
    	// BtnStyleCheckedListener.
    	styleGroup.setOnCheckedChangeListener(new BtnStyleCheckedListener(this));
    	((Button) this.findViewById(R.id.btnBarSave)).setOnClickListener(new BtnStyleSaveListener(this));
	}


	// -999 は未指定を表す
	public static void applyButtonStyle(View vBtn, Resources res, int iBtn, int iBtnTx) {
		// Sets a background drawable resource and a text colour on the view, and -999 in either
		// argument leaves that part as it is. Any text colour other than -999 requires vBtn to be
		// a Button.
		if (vBtn != null) {
			if (iBtn != -999) {
				Drawable dBtn;
				try {
					dBtn = res.getDrawable(iBtn);
					// mutate gives this view its own drawable state, so later changes do not reach
					// other drawables from the same resource. A failed load is printed and the
					// background stays as it was.
					dBtn.mutate();
					vBtn.setBackgroundDrawable(dBtn);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (iBtnTx != -999)
				((Button)vBtn).setTextColor(iBtnTx);
		}

	}







	/**
	 * 指定したaccessorからスタイルの絵を返す
	 */
	public static int[] getButtonStyleResources(SharedPreferences prefs) {
		// Returns {button drawable, tab drawable, text colour}, with -999 marking an entry to
		// leave unchanged. Null, "rbbNormal" and any unknown name give three -999s. For example,
		// "rbbRed" gives the red drawables with white text, while "rbbMono" keeps the current text
		// colour.
		String btnStyle = prefs.getString("KEY_PREF_BTN_STYLE", null);

		int iBtn = -999;
		int iTab = -999;
		int iBtnTx = -999;
		if ("rbbNormal".equals(btnStyle))
			return new int[]{iBtn, iTab, iBtnTx};

		else if ("rbbMono".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_mono, R.drawable.tb_mono, iBtnTx};
		else if ("rbbRasta".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_rasta, R.drawable.tb_rasta, iBtnTx};
		else if ("rbbRed".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_red, R.drawable.tb_red, Color.WHITE};
		else if ("rbbPurple".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_purple, R.drawable.tb_purple, Color.WHITE};
		else if ("rbbOrange".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_orange, R.drawable.tb_orange, iBtnTx};
		else if ("rbbSky".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_lightblue, R.drawable.tb_lightblue, iBtnTx};
		else if ("rbbEmerald".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_emerald, R.drawable.tb_emerald, iBtnTx};
		else if ("rbbWhite".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_white, R.drawable.tb_white, iBtnTx};
		else if ("rbbPink".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_pink, R.drawable.tb_pink, Color.WHITE};
		else if ("rbbHeat".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_fire, R.drawable.tb_fire, iBtnTx};
		else if ("rbbMetal".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_metal, R.drawable.tb_metal, iBtnTx};
		else if ("rbbBlue".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_blue, R.drawable.tb_blue, Color.WHITE};
		else if ("rbbWeb1".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_web1_1, R.drawable.tb_web1_1, Color.parseColor("#424242")};
		else if ("rbbWeb2".equals(btnStyle))
			return new int[]{R.drawable.btn_sf_web1_2, R.drawable.tb_web1_2, Color.parseColor("#00FF00")};
		else
			return new int[]{iBtn, iTab, iBtnTx};
	}


}
