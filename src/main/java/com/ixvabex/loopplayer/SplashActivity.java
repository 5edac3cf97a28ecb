package com.ixvabex.loopplayer;

import android.content.Intent;
import android.os.Bundle;

import unnamed.b0;

public final class SplashActivity extends b0 {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    startActivity(new Intent(this, MainActivity.class));
    // Finishing right after starting MainActivity takes the splash screen off the back stack, so
    // Back does not return to it.
    finish();
  }
}
