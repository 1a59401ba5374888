/*
 * Gives a temporary ad-free period: onAdLeftApplication stores an expiry four days ahead under
 * "code_to", and isAdFree checks that expiry against the clock while "use_no_ads" is on.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;

public final class AdFreeManager extends AdListener
{
    SharedPreferences prefs;

    /**
     * 現在が広告を表示しない期間かを判定します
     */
    public final boolean isAdFree() {
        if (!prefs.getBoolean("use_no_ads", false)) {
            return false;
        }
        long codeTo = prefs.getLong("code_to", 0);
        long current = System.currentTimeMillis();
        long diff = 6 * 24 * 60 * 60 * 1000;
        // True only while the expiry is ahead and less than six days away; e.g. one day after an
        // ad click the expiry is three days ahead, so this returns true.
        if (current < codeTo && current + diff > codeTo) {
            return true;
        } else {
            return false;
        }
    }

    public AdFreeManager(SharedPreferences prefs)
    {
        this.prefs = prefs;
    }

    @Override
    public void onAdLeftApplication()
    {
        prefs.edit().putLong("code_to", System.currentTimeMillis() + 4 * 24 * 60 * 60 * 1000).commit();
    }

}
