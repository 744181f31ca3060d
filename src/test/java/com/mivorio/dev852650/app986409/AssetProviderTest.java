/*
 * Checks FileAssetProvider as another app would reach it, through the content resolver under the
 * provider's authority. For an existing asset the query row, the reported type and both open calls
 * must match what AssetManager reads directly; for a missing one the query still answers with a
 * name but no size, and opening fails.
 */
package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class AssetProviderTest {
   private static final String BASE = "content://com.mivorio.dev852650.app986409.provider.FileAssetProvider/";
   private static final String PHOTO = "Gallery204745/gallery_0/photo2.png";
   private ContentResolver resolver;

   @Before
   public void setUp() {
      // Creating the provider registers it with Robolectric, so the resolver routes the authority
      // in BASE to it.
      Robolectric.buildContentProvider(FileAssetProvider.class).create();
      resolver = RuntimeEnvironment.getApplication().getContentResolver();
   }

   /**
    * Reads the whole descriptor through its own stream, which is closed afterwards.
    */
   private static byte[] read(AssetFileDescriptor fd) throws IOException {
      try (InputStream in = fd.createInputStream()) {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         in.transferTo(out);
         return out.toByteArray();
      }
   }

   @Test
   public void otherAppsReadAssetsThroughTheProvider() throws Exception {
      Uri uri = Uri.parse(BASE + PHOTO);
      byte[] expected;
      try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
         // These bytes, read straight from AssetManager, are what every route through the provider
         // must return.
         expected = in.readAllBytes();
      }
      try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
         // Columns come in this order, so the indexes below are name 0, size 1 and type 2; the
         // size must equal the asset's byte count.
         assertArrayEquals(new String[] {"_display_name", "_size", "mime_type", "_data"}, cursor.getColumnNames());
         assertTrue(cursor.moveToFirst());
         assertEquals("photo2.png", cursor.getString(0));
         assertEquals(expected.length, cursor.getLong(1));
         assertEquals("image/jpeg", cursor.getString(2));
      }
      assertEquals("image/jpeg", resolver.getType(uri));
      assertArrayEquals(expected, read(resolver.openAssetFileDescriptor(uri, "r")));
      assertArrayEquals(expected, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null)));
   }

   @Test
   public void missingAssetHasNoSizeAndCannotBeOpened() throws Exception {
      Uri uri = Uri.parse(BASE + "Gallery204745/gallery_0/missing.jpg");
      try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
         // Without the asset there is no _size column, so the type moves to index 1; the row and
         // its display name remain.
         assertArrayEquals(new String[] {"_display_name", "mime_type", "_data"}, cursor.getColumnNames());
         assertTrue(cursor.moveToFirst());
         assertEquals("missing.jpg", cursor.getString(0));
      }
      try {
         resolver.openAssetFileDescriptor(uri, "r");
         fail();
      } catch (FileNotFoundException e) {
         assertEquals("Unable to open " + uri, e.getMessage());
      }
      // The typed open must fail in the same way as the plain one.
      try {
         resolver.openTypedAssetFileDescriptor(uri, "image/*", null);
         fail();
      } catch (FileNotFoundException e) {
         assertEquals("Unable to open " + uri, e.getMessage());
      }
   }
}
