/*
 * Shows the splash layout, then starts MainActivity and finishes at once, so pressing Back from
 * the main screen does not return to this screen.
 */
package com.ixvabex.loopplayer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public final class SplashActivity extends AppCompatActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }
}
