package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
   @Test
   public void homeListsGalleryAndTapOpensIt() {
      ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
      HomeActivity home = controller.get();
      RecyclerView recycler = home.findViewById(R.id.recycler);
      assertEquals(1, recycler.getChildCount());
      TextView entry = recycler.getChildAt(0).findViewById(android.R.id.text1);
      assertEquals("Photo Gallery", entry.getText().toString());
      entry.performClick();
      Intent next = shadowOf(home).getNextStartedActivity();
      assertEquals(Gallery204745.class.getName(), next.getComponent().getClassName());
      Robolectric.buildActivity(Gallery204745.class, next).setup();
   }
}
