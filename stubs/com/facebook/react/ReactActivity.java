/*
 * Stand-in for React Native's ReactActivity, which no JVM can run (see README). It hands its
 * lifecycle to the ReactActivityDelegate that the app creates.
 */
package com.facebook.react;

import android.os.Bundle;
import androidx.activity.ComponentActivity;

public abstract class ReactActivity extends ComponentActivity {

  private ReactActivityDelegate delegate;

  protected abstract String getMainComponentName();

  protected abstract ReactActivityDelegate createReactActivityDelegate();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    delegate = createReactActivityDelegate();
    delegate.onCreate();
  }

  @Override
  protected void onResume() {
    super.onResume();
    delegate.onResume();
  }

  @Override
  protected void onDestroy() {
    delegate.onDestroy();
    super.onDestroy();
  }
}
