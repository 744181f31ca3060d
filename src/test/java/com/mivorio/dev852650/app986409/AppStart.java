/*
 * Robolectric run that builds HomeActivity through setup, prints every shown, non-empty text in
 * its window depth-first and draws the decor view into an ARGB bitmap saved as PNG. Native
 * graphics mode makes the draw produce real pixels.
 */
package com.mivorio.dev852650.app986409;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: opens the launcher screen, prints the texts it shows and writes
 * its screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
   @Test
   public void start() throws Exception {
      Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
      View decor = home.getWindow().getDecorView();
      printTexts(decor);
      // setup has laid out the window, so the decor view already has the size of the emulated
      // display.
      Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      decor.draw(new Canvas(bitmap));
      // Relative to the working directory; the target folder must already exist or the stream
      // fails to open.
      File file = new File("target/home.png");
      try (OutputStream out = new FileOutputStream(file)) {
         bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: " + file.getAbsolutePath());
   }

   private static void printTexts(View view) {
      if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
         System.out.println(((TextView) view).getText());
      }
      if (view instanceof ViewGroup) {
         for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
         }
      }
   }
}
