/*
 * Builds a chooser titled share_using around a plain-text send whose subject is the app name and
 * whose text is the name, a space and the store page link ending in "?id=" and the package name.
 */
package com.mivorio.dev852650.app986409;

import android.content.Context;
import android.content.Intent;

/**
 * Shares the app itself: its name and its store page.
 */
public final class ShareHelper {
   private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

   private ShareHelper() {
   }

   public static Intent getShareIntent(Context context) {
      String appName = context.getString(R.string.app_name);
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, appName);
      intent.putExtra(Intent.EXTRA_TEXT, appName + " " + STORE_PAGE + context.getPackageName());
      return Intent.createChooser(intent, context.getString(R.string.share_using));
   }
}
