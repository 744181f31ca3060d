package com.mivorio.dev852650.app986409;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's number and the options items that every screen handles alike.
 */
public final class AppIdProvider {
   private static final Pattern TRAILING_NUMBER = Pattern.compile("(\\d+)$");

   private AppIdProvider() {
   }

   /**
    * The number that ends the package name, e.g. 986409 for ...app986409; -1 when there is none.
    */
   public static int getAppId(Context context) {
      Matcher matcher = TRAILING_NUMBER.matcher(context.getPackageName());
      return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
   }

   /**
    * The up item goes back; any other item is left to the caller.
    */
   public static boolean handleOptionsItem(Activity activity, MenuItem item) {
      if (item.getItemId() == android.R.id.home) {
         activity.finish();
         return true;
      }
      return false;
   }
}
