package com.tormenix.newmoazen.ui.AdanActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.garvalix.labs.androidquran.R;
import com.tormenix.newmoazen.brodcasts.ExampleService;

/**
 * Shown by the services at prayer time while the adhan plays; its button stops the adhan and
 * closes the screen.
 */
public class AdanActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adan);
        Button stopAdan = findViewById(R.id.StopAdan);
        stopAdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adhan is stopped before finish(). The call is static, so it needs no
                // reference to a running service instance.
                ExampleService.stopmedia();
                finish();
            }
        });
    }
}
