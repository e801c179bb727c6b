/*
 * Shows the no-coins message in an alert; the OK button has a null listener, so tapping it just
 * closes the alert.
 */
package skins.maps.mods.fnaf.pe.utils;

import android.app.AlertDialog;
import android.content.Context;

import skins.maps.mods.fnaf.pe.R;

public class NoCoinsDialog {
    public static void showDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.no_coins)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
