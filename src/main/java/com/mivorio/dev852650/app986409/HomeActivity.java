/*
 * The launcher's start screen: as the main activity it gets no up arrow from setUpActivity, and
 * its title comes from the app_name string.
 */
package com.mivorio.dev852650.app986409;

/**
 * The launcher's home screen.
 */
public class HomeActivity extends DashboardActivity {
   @Override
   protected boolean isContentAdEnabled() {
      return true;
   }

   @Override
   protected boolean isHomeScreen() {
      return true;
   }

   @Override
   protected boolean isMainActivity() {
      return true;
   }

   @Override
   protected String getActivityTitle() {
      return getString(R.string.app_name);
   }

   @Override
   protected String getActivityTypeName() {
      return "Home";
   }
}
