/*
 * Base activity that handles the menu key itself on the flagged devices: the press is consumed on
 * key down, and the options menu is opened on key up.
 */
package com.garvalix.labs.androidquran.ui;

import android.os.Build;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

public abstract class QuranActionBarActivity extends AppCompatActivity {

  // LG devices on Jelly Bean mishandle the menu key, so the options menu is opened manually
  private static final boolean sBuggyMenuVersion = (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN &&
      "LGE".equalsIgnoreCase(Build.BRAND));

  @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Other keys, and every key on other devices, go to the default handling.
    return (keyCode == KeyEvent.KEYCODE_MENU && sBuggyMenuVersion) || super.onKeyDown(keyCode, event);
  }

    @Override
    public boolean onKeyUp (int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_MENU && sBuggyMenuVersion) {
      openOptionsMenu();
      return true;
    } else {
      return super.onKeyUp(keyCode, event);
    }
  }
}
