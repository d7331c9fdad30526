/*
 * Hosts every screen in R.id.view and switches between them from the options menu. onCreate
 * publishes a shared editor of "MyPref" and places the prayer-times screen only on a fresh start.
 * Each menu choice replaces the current screen and records the change on the back stack. The
 * privacy item opens a separate activity instead.
 */
package com.tormenix.newmoazen.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.ui.Home.AzanFragment;
import com.tormenix.newmoazen.ui.Privacypolicies.PrivacyPolicies;
import com.tormenix.newmoazen.ui.fragments.AzkarFragment;
import com.tormenix.newmoazen.ui.fragments.MasagedFragment;
import com.tormenix.newmoazen.ui.fragments.PrayersTimeForNextDaysFragment;
import com.tormenix.newmoazen.ui.fragments.SheyokhFragment;
import com.tormenix.newmoazen.ui.fragments.SilentModel;
import com.tormenix.newmoazen.ui.fragments.SwarElQuranFragment;

/**
 * The launcher: shows the screens in R.id.view, today's prayer times first, and reaches the others
 * from the options menu.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Editor of "MyPref", shared with the screens that save through it (SilentModel).
     */
    public static SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The static editor is replaced each time the activity is created. Screens that save
        // through it must commit or apply their own changes.
        editor = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        // After recreation, for example on rotation, the fragment manager restores the visible
        // screen. Adding the home screen again would stack a duplicate.
        if (savedInstanceState == null) {
            // The first screen is not on the back stack, so pressing back from it leaves the
            // activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.view, new AzanFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment;
        if (id == R.id.MenuHome) {
            // Home builds a new instance rather than returning to the old one, so each pick adds
            // another back-stack entry.
            fragment = new AzanFragment();
        } else if (id == R.id.MenuNextDays) {
            fragment = new PrayersTimeForNextDaysFragment();
        } else if (id == R.id.MenuSilent) {
            fragment = new SilentModel();
        } else if (id == R.id.MenuQuran) {
            fragment = new SwarElQuranFragment();
        } else if (id == R.id.MenuAzkar) {
            fragment = new AzkarFragment();
        } else if (id == R.id.MenuHadith) {
            fragment = new SheyokhFragment();
        } else if (id == R.id.MenuMasaged) {
            fragment = new MasagedFragment();
        } else if (id == R.id.MenuPrivacy) {
            // It returns true at once, so no fragment transaction happens for this item.
            startActivity(new Intent(this, PrivacyPolicies.class));
            return true;
        } else {
            // Ids not handled here go to the default handling.
            return super.onOptionsItemSelected(item);
        }
        // on the back stack, so back returns to the screen the menu was opened from
        getSupportFragmentManager().beginTransaction().replace(R.id.view, fragment)
                .addToBackStack(null).commit();
        return true;
    }
}
