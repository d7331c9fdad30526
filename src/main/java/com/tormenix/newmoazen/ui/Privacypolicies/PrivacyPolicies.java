/*
 * Displays the privacy-policy layout; the activity has no further logic.
 */
package com.tormenix.newmoazen.ui.Privacypolicies;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garvalix.labs.androidquran.R;

public class PrivacyPolicies extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policies);


    }
}
