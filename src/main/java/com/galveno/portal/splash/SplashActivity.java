package com.galveno.portal.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galveno.portal.R;
import com.galveno.portal.main.MainActivity;

/**
 * Launcher: fetches the remote config, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity implements Contract.View {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Presenter(this, this).fetchFirebase();
    }

    @Override
    public void onLoadDone() {
        // The fetch may end on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
