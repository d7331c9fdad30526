/*
 * Launches MainActivity through Robolectric and checks that the fragment in the container with id
 * R.id.view is an AzanFragment, so the app opens on that screen without any user action.
 */
package com.tormenix.newmoazen;

import static org.junit.Assert.assertTrue;

import com.tormenix.newmoazen.ui.Home.AzanFragment;
import com.tormenix.newmoazen.ui.main.MainActivity;
import com.garvalix.labs.androidquran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensOnTheHomeScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.view) instanceof AzanFragment);
    }
}
