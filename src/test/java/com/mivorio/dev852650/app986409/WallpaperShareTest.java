/*
 * Tests sharing and setting a wallpaper from both the viewer and the index. AsyncTask work runs
 * inline, and MediaStoreStandIn serves MediaStore's authority so that the app's inserts return row
 * URIs. The helpers open each screen, read streams and assets into bytes, unwrap the intent a
 * screen wraps in a chooser, and pick a context menu item by group: the tests use group 1 to set a
 * wallpaper and group 3 to share. The tests follow the storage permission path through the
 * request, the rationale dialog, denial and grant, and the exported file names in the wallpaper
 * folder. They also cover the wallpaper picker or in-app setting when only the picker resolves or
 * nothing does. Finally, they check that an empty or missing photo entry starts nothing. The
 * static photoFiles replaces the photo list through subclasses whose getResources returns wrapped
 * resources.
 */
package com.mivorio.dev852650.app986409;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class WallpaperShareTest {
   private static final String PHOTO1 = "Gallery204745/gallery_0/photo1.jpg";
   private Application app;
   private File wallpaperFolder;

   /**
    * Test stand-in for the device's media store, which takes the file path that the app inserts;
    * Robolectric's own refuses that column.
    */
   public static class MediaStoreStandIn extends ContentProvider {
      /**
       * Counts inserts, so each insert gets the next row id: 1, then 2, and so on.
       */
      private int rows;

      @Override
      public boolean onCreate() {
         return true;
      }

      @Override
      public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
         return null;
      }

      @Override
      public Uri insert(Uri uri, ContentValues values) {
         // Appends the new id to the URI the app inserted into, so the returned row URI stays
         // under that collection; this is what the startsWith checks below rely on.
         return ContentUris.withAppendedId(uri, ++rows);
      }

      @Override
      public String getType(Uri uri) {
         return null;
      }

      @Override
      public int delete(Uri uri, String selection, String[] args) {
         return 0;
      }

      @Override
      public int update(Uri uri, ContentValues values, String selection, String[] args) {
         return 0;
      }
   }

   @Before
   public void setUp() {
      // Tasks run on the calling thread, so each export has finished before the menu click
      // returns.
      ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
      // Registers MediaStoreStandIn under MediaStore's authority, so the app's inserts reach it
      // instead of Robolectric's own provider.
      Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
      app = RuntimeEnvironment.getApplication();
      // Folder under public Pictures where exported wallpaper copies are expected.
      wallpaperFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "New Rabbit wallpaper");
   }

   private Gallery204745_Content openViewer() {
      // The intent carries no position extra, so the viewer opens on item 0, whose file the tests
      // compare with PHOTO1.
      Gallery204745_Content viewer = Robolectric.buildActivity(Gallery204745_Content.class, new Intent()).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      return viewer;
   }

   private Gallery204745 openIndex() {
      Gallery204745 index = Robolectric.buildActivity(Gallery204745.class).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      return index;
   }

   private static byte[] read(InputStream in) throws IOException {
      // try-with-resources closes the stream that was passed in, even when reading fails.
      try (InputStream stream = in) {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         stream.transferTo(out);
         return out.toByteArray();
      }
   }

   private byte[] asset(String path) throws IOException {
      return read(app.getAssets().open(path));
   }

   /**
    * Takes the next started activity, checks that it is a chooser, and returns the intent it wraps
    * after checking that intent's action. Because it consumes the started activity, each action is
    * checked once.
    */
   private static Intent chosen(Activity activity, String action) {
      Intent chooser = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
      Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
      assertEquals(action, inner.getAction());
      return inner;
   }

   /**
    * Builds the view's context menu as the framework would and returns the first item in the given
    * group. If no item has that group, the test fails.
    */
   private static MenuItem contextItem(android.view.View view, int group) {
      ContextMenu menu = new ContextMenuBuilder(view.getContext());
      view.createContextMenu(menu);
      for (int i = 0; i < menu.size(); i++) {
         if (menu.getItem(i).getGroupId() == group) {
            return menu.getItem(i);
         }
      }
      throw new AssertionError("no item in group " + group);
   }

   @Test
   public void viewerSharesACopyThroughTheFileProvider() throws Exception {
      // Creates FileProviderWrapper, so the shared content URI can be opened below.
      Robolectric.buildContentProvider(FileProviderWrapper.class).create();
      Gallery204745_Content viewer = openViewer();
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
      Intent send = chosen(viewer, Intent.ACTION_SEND);
      Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
      assertEquals(app.getPackageName() + ".provider", uri.getAuthority());
      assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
      // The shared copy must match the asset byte for byte.
      assertArrayEquals(asset(PHOTO1), read(app.getContentResolver().openInputStream(uri)));
      // The URI's last segment names the copy kept in the app's files folder.
      assertTrue(new File(app.getFilesDir(), uri.getLastPathSegment()).exists());

      // The photo's context menu shares the same way.
      android.view.View photo = viewer.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
      // Group 3 is the share action.
      assertTrue(viewer.onContextItemSelected(contextItem(photo, 3)));
      chosen(viewer, Intent.ACTION_SEND);
   }

   @Test
   public void viewerSetsWallpaperThroughExportedCopy() throws Exception {
      // Storage permission is granted up front, so the set goes straight through without a
      // request.
      shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      Gallery204745_Content viewer = openViewer();
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
      Intent attach = chosen(viewer, Intent.ACTION_ATTACH_DATA);
      // The data URI is a row from MediaStoreStandIn.insert, under the external images collection.
      assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
      assertEquals("image/*", attach.getType());
      // The first export is named wallpaper.jpg.
      File first = new File(wallpaperFolder, "wallpaper.jpg");
      assertArrayEquals(asset(PHOTO1), read(new java.io.FileInputStream(first)));

      // Again from the photo's context menu: a numbered name keeps the first file.
      android.view.View photo = viewer.pagerAdapter.fragmentRefs.get(0).get().getView().findViewById(R.id.photo);
      assertTrue(viewer.onContextItemSelected(contextItem(photo, 1)));
      chosen(viewer, Intent.ACTION_ATTACH_DATA);
      assertTrue(first.exists());
      assertTrue(new File(wallpaperFolder, "wallpaper1.jpg").exists());
   }

   @Test
   public void viewerAsksForStoragePermissionFirst() {
      String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
      Gallery204745_Content viewer = openViewer();
      // Moves to photo 2 first, so the later grant exports the photo that is current at that time.
      viewer.pager.setCurrentItem(2, false);
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
      // Request code 2 is the one the grant below answers.
      assertEquals(2, shadowOf(viewer).getLastRequestedPermission().requestCode);
      assertArrayEquals(new String[] {permission}, shadowOf(viewer).getLastRequestedPermission().requestedPermissions);
      // Robolectric records the permission request as a started activity; consuming it here lets
      // the null check below see only what the app starts.
      assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(viewer).getNextStartedActivity().getAction());

      // Denied or cancelled: nothing is set.
      viewer.onRequestPermissionsResult(2, new String[] {permission}, new int[] {PackageManager.PERMISSION_DENIED});
      // Empty arrays are what a cancelled request delivers.
      viewer.onRequestPermissionsResult(2, new String[0], new int[0]);
      assertNull(shadowOf(viewer).getNextStartedActivity());

      // Granted: the current photo goes to the set-as chooser.
      shadowOf(app).grantPermissions(permission);
      viewer.onRequestPermissionsResult(2, new String[] {permission}, new int[] {PackageManager.PERMISSION_GRANTED});
      chosen(viewer, Intent.ACTION_ATTACH_DATA);
      // The grant exported photo 2 to the first wallpaper name.
      assertTrue(new File(wallpaperFolder, "wallpaper.jpg").length() > 0);
   }

   @Test
   public void rationaleDialogComesBeforeTheRequest() {
      String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
      // With a rationale due, the screen must show a dialog before asking for the permission.
      shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
      Gallery204745 index = openIndex();
      RecyclerView recycler = index.findViewById(R.id.recycler);
      // Group 1 on the second cell asks to set photo 1 as the wallpaper.
      assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(1), 1)));
      assertNull(shadowOf(index).getLastRequestedPermission());
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
      // The negative button dismisses the dialog without a request.
      dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      assertNull(shadowOf(index).getLastRequestedPermission());

      assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(1), 1)));
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // The positive button leads to the request with code 2.
      assertEquals(2, shadowOf(index).getLastRequestedPermission().requestCode);
      shadowOf(app).grantPermissions(permission);
      // Consumes the permission request's started activity, so chosen reads the chooser instead.
      shadowOf(index).getNextStartedActivity();
      index.onRequestPermissionsResult(2, new String[] {permission}, new int[] {PackageManager.PERMISSION_GRANTED});
      Intent attach = chosen(index, Intent.ACTION_ATTACH_DATA);
      assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
      // The index exports photo 1 (a png) under the numbered wallpaper names too.
      assertTrue(new File(wallpaperFolder, "wallpaper.png").exists());
   }

   @Test
   public void withoutChooserThePickerOpensElseTheWallpaperIsSetHere() {
      shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      // With this check on, Robolectric throws when starting an intent that no activity resolves,
      // so only resolvable intents can start.
      shadowOf(app).checkActivities(true);
      ResolveInfo picker = new ResolveInfo();
      picker.activityInfo = new android.content.pm.ActivityInfo();
      picker.activityInfo.packageName = "picker";
      picker.activityInfo.name = "picker.Picker";
      Intent pick = new Intent(Intent.ACTION_SET_WALLPAPER);
      // Only ACTION_SET_WALLPAPER resolves, to this picker; the chooser does not.
      shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, picker);

      Gallery204745_Content viewer = openViewer();
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
      // The viewer falls back to the picker.
      assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(viewer).getNextStartedActivity().getAction());

      // With the picker removed, nothing resolves, so each screen must set the wallpaper itself.
      shadowOf(app.getPackageManager()).removeResolveInfosForIntent(pick, "picker");
      Gallery204745 index = openIndex();
      RecyclerView recycler = index.findViewById(R.id.recycler);
      // Runs the same checks for the viewer's menu item and for the index's context item on the
      // first cell.
      for (Activity activity : new Activity[] {viewer, index}) {
         if (activity == viewer) {
            assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
         } else {
            assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(0), 1)));
         }
         // Nothing is started when the wallpaper is set in the app.
         assertNull(shadowOf(activity).getNextStartedActivity());
         // Counts toasts before the broadcasts, so that only new ones are compared.
         int toasts = ShadowToast.shownToastCount();
         // One success toast for the wallpaper set here, none for a later change.
         app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
         shadowOf(Looper.getMainLooper()).idle();
         assertEquals(toasts + 1, ShadowToast.shownToastCount());
         assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
         app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
         shadowOf(Looper.getMainLooper()).idle();
         assertEquals(toasts + 1, ShadowToast.shownToastCount());
      }
   }

   @Test
   public void indexSharesThroughTheAssetProvider() throws Exception {
      // FileAssetProvider serves asset paths directly, without making a copy.
      Robolectric.buildContentProvider(FileAssetProvider.class).create();
      Gallery204745 index = openIndex();
      RecyclerView recycler = index.findViewById(R.id.recycler);
      // Group 3 on the first cell shares photo 0.
      assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(0), 3)));
      Intent send = chosen(index, Intent.ACTION_SEND);
      Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
      // The URI is the provider authority followed by the asset path.
      assertEquals("content://com.mivorio.dev852650.app986409.provider.FileAssetProvider/" + PHOTO1, uri.toString());
      assertArrayEquals(asset(PHOTO1), read(app.getContentResolver().openInputStream(uri)));
   }

   /** The photo files that the screens below read in place of the app's own. */
   private static String[] photoFiles;

   /**
    * Wraps the base assets, metrics and configuration in a Resources object whose getStringArray
    * returns photoFiles for the photo list id and passes every other id to the base.
    */
   private static Resources withPhotoFiles(Resources base) {
      return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
         @Override
         public String[] getStringArray(int id) {
            return id == R.array.Gallery204745_photo_files ? photoFiles : super.getStringArray(id);
         }
      };
   }

   /**
    * Viewer whose photo list comes from photoFiles.
    */
   public static class EmptyEntryViewer extends Gallery204745_Content {
      @Override
      public Resources getResources() {
         return withPhotoFiles(super.getResources());
      }
   }

   /**
    * Index whose photo list comes from photoFiles.
    */
   public static class EmptyEntryIndex extends Gallery204745 {
      @Override
      public Resources getResources() {
         return withPhotoFiles(super.getResources());
      }
   }

   @Test
   public void emptyOrMissingPhotoEntryIsNeitherSharedNorSet() {
      shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
      // An empty entry, as resources give it: not the same object as "".
      photoFiles = new String[] {new String("")};
      // Permission is granted, so only the empty entry can stop the share and the set below.
      Gallery204745_Content viewer = Robolectric.buildActivity(EmptyEntryViewer.class).setup().get();
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
      // Neither the share nor the set as wallpaper starts anything.
      assertNull(shadowOf(viewer).getNextStartedActivity());

      Gallery204745 index = Robolectric.buildActivity(EmptyEntryIndex.class).setup().get();
      RecyclerView recycler = index.findViewById(R.id.recycler);
      // Share and then set as wallpaper from the first cell, with the same expected result.
      assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(0), 3)));
      assertTrue(index.onContextItemSelected(contextItem(recycler.getChildAt(0), 1)));
      assertNull(shadowOf(index).getNextStartedActivity());

      // No entry at all: the viewer's current item 0 is out of range.
      photoFiles = new String[0];
      viewer = Robolectric.buildActivity(EmptyEntryViewer.class).setup().get();
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.share));
      assertTrue(shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper));
      assertNull(shadowOf(viewer).getNextStartedActivity());
      // With nothing exported, the wallpaper folder was never created.
      assertFalse(wallpaperFolder.exists());
   }
}
