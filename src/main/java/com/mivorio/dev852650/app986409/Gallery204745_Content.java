/*
 * Shows one gallery's bundled photos in a swipeable pager and lets the user share a photo or set
 * it as wallpaper from the options or context menu. Photo names come from a string-array resource,
 * and getPhotoAssetPath turns a pager index into an asset path that every action goes through.
 * Setting a wallpaper first passes through ensureStoragePermission. It then exports the asset to
 * public picture storage, registers it with the media store and launches an attach-data chooser,
 * falling back to the wallpaper manager. Caption visibility lives in captionsShown, is saved
 * across recreation and is pushed to the live pager fragments, whose weak references the adapter
 * records. A receiver registered in onCreate and unregistered in onDestroy reports a wallpaper
 * change only while wallpaperPending is set.
 */
package com.mivorio.dev852650.app986409;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery204745_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * The pager widget that shows the photos.
     */
    PhotoViewPager pager;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    PhotoPagerAdapter pagerAdapter;

    int initialIndex = -1;
    /**
     * When true, onCreate reads an index_position extra from the launching intent to pick the
     * starting photo.
     */
    private boolean useIntentIndex = true;
    /**
     * Wallpaper actions are offered only on devices that support wallpapers; both menus and both
     * wallpaper methods check this flag.
     */
    private boolean wallpaperEnabled = !DeviceFeatures.isWallpaperUnsupported();
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;
    /**
     * Created with the activity so that onCreate registers, and onDestroy unregisters, the very
     * same instance.
     */
    private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
    /**
     * Set just before a wallpaper-manager write and cleared on failure or once the receiver sees
     * the change, so the success toast appears only for wallpapers written here.
     */
    private boolean wallpaperPending = false;
    /**
     * Current caption visibility; it starts from captionsEnabled and is then replaced by saved
     * state or toggled by the captions menu item.
     */
    private boolean captionsShown = captionsEnabled;
    /**
     * Request code for the storage-permission request; ensureStoragePermission sets it to 2, the
     * case onRequestPermissionsResult matches.
     */
    private int permissionRequestCode;

    /**
     * Looks up the media store entry of a file, inserting one if there is none yet.
     */
    private static Uri findOrInsertMediaUri(Context context, File file)
    {
        // The media store is searched by its DATA column, which holds absolute paths, so only an
        // exact path match finds an existing entry.
        String filePath = file.getAbsolutePath();

        String[] columns = { MediaStore.Images.Media._ID };
        String orderBy = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor c = resolver.query(uri, columns, MediaStore.Images.Media.DATA+"=? ", new String[] {filePath}, orderBy);

        long imageId = 0;
        // A row means the file is already indexed; its id is appended to the external images URI,
        // e.g. id 42 gives the images media URI ending in /42.
        if (null != c && c.moveToFirst()) {
            int idIndex = c.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            imageId = c.getInt(idIndex);
            c.close();

            uri = Uri.withAppendedPath(uri, String.valueOf(imageId));
            return uri;
        }
        if (null != c) {
            c.close();
        }

        // An entry is inserted only for a file that exists; otherwise null is returned, and
        // startSetAsIntent then skips the chooser.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);

            // not found, just create a new entry
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri;
        } else {
            return null;
        }
    }

    /**
     * Generates a unique file name in a directory with an extension
     */
    private static String uniqueFileUri(String directory, String baseName, String extension)
    {
        // Tries the plain name first, then appends 1, 2 and so on before the extension; e.g. with
        // wallpaper.jpg taken and wallpaper1.jpg free it settles on wallpaper1.jpg.
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        int index = 0;
        while (file.exists()) {
            index++;
            fileName = baseName + index + extension;
            file = new File(directory, fileName);
        }

        // The result is a file-scheme string, not a bare path; exportPhoto parses it into a Uri
        // and takes that Uri's path to get the File back.
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Exports the photo from the assets to a new file and returns the Uri
     */
    private Uri exportPhoto(int photoIndex, boolean savingWallpaper) {
        // Returns a file URI of the copy in public Pictures storage, or null when the index has no
        // asset; the URI is returned even when the copy fails, because IOException is only
        // printed; the partial file is deleted then.
        String assetPath = getPhotoAssetPath(photoIndex);

        Uri result = null;
        File destFile = null;

        if (assetPath != "") {
            // Get just the name of the file so we can preserve it
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                // The last path segment keeps the asset's own name, and the extension is
                // everything from its last dot, e.g. .png for sunset.png.
                String fileName = assetUri.getLastPathSegment();
                String fileExt = fileName.substring(fileName.lastIndexOf("."));

                String subfolder;

                // No file name? Do your best!
                if (savingWallpaper) {
                    // Wallpaper we don't care about file name as we name it sequentially
                    if (fileName == null || "".equals(fileName)) {
                        fileExt = ".jpg";
                    } else {
                        fileExt = fileName.substring(fileName.lastIndexOf("."));
                    }
                    // Wallpaper copies all share the base name wallpaper, so uniqueFileUri numbers
                    // them one after another instead of overwriting.
                    fileName = "wallpaper";
                    subfolder = "New Rabbit wallpaper";
                } else {
                    // Regular image - we care about the name
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExt = ".jpg";
                    }
                    subfolder = "New Rabbit wallpaper";
                }

                // Lets check on SD Card if we have folder. If not folder then create that first.
                File baseDir;
                // From API 8 the public Pictures directory is asked for; older releases build the
                // same Pictures path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    baseDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + subfolder);
                } else {
                    baseDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + subfolder);
                }
                if (!baseDir.exists()) {
                    // mkdirs also creates any missing parent folders.
                    baseDir.mkdirs();
                }

                String baseDirPath = baseDir.getAbsolutePath();
                if (baseDirPath != null) {
                    // From here baseDirPath holds a file URI string for a name not yet taken in
                    // that folder, not the folder path.
                    baseDirPath = uniqueFileUri(baseDirPath, fileName, fileExt);
                }

                if (baseDirPath != null) {
                    result = Uri.parse(baseDirPath);
                    if (result != null) {
                        destFile = new File(result.getPath());
                    }
                }
            }
        }

        if (destFile != null) {
            try {
                // openFd works only for assets stored uncompressed in the package; after the copy,
                // the media scanner broadcast asks the system to index the new file.
                AssetFileDescriptor assetFd = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(assetFd, destFile);
                sendBroadcast( new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so no media entry or chooser is made for it.
                destFile.delete();
            }
        }

        return result;
    }

    /**
     * Dumps an asset to a file
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File destFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;

        try {
            // Copies in 8 KB chunks until read returns -1; an IOException is printed and rethrown
            // to exportPhoto, and the finally block closes the input before the output.
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(assetFd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            for (int bytesRead; (bytesRead = in.read(buffer)) != -1;)
                out.write(buffer, 0, bytesRead);
        }
        catch (IOException e)	{
            e.printStackTrace();
            throw e;
        }
        finally {
            try {
                if (in != null)		in.close();
                if (out != null)	out.close();
            }
            catch (IOException e)	{
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // One listener is handed to both the positive and negative buttons; the listener from
        // ensureStoragePermission acts only on BUTTON_POSITIVE and ignores every other which
        // value.
        alertDialog.setMessage(message)
                .setPositiveButton(android.R.string.ok, onClickListener)
                .setNegativeButton(android.R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /**
     * Builds an ACTION_SEND intent by copying the asset into app-private files storage and
     * exposing the copy through a FileProvider content URI. Returns null when sharing is off, the
     * index has no asset, or any step of the copy throws.
     */
    private Intent createShareIntent(int photoIndex) {

        if (!shareEnabled) {
            return null;
        }

        Intent resultIntent;

        resultIntent = new Intent(Intent.ACTION_SEND);
        resultIntent.setType("image/*");

        String assetPath = getPhotoAssetPath(photoIndex);
        if (assetPath != "") {
            String fileExt = assetPath.substring(assetPath.lastIndexOf("."));

            // Naming the copy by the current millisecond count plus the asset's extension, e.g.
            // the count followed by .jpg, keeps repeated shares from overwriting each other.
            String fileName = System.currentTimeMillis() + fileExt;
            File destFile = new File(getFilesDir(), fileName);

            try {
                byte[] buffer = new byte[1024];
                int length;

                try (InputStream inStream = getAssets().open(assetPath);
                     FileOutputStream outStream = new FileOutputStream(destFile)) {
                    // Copies 1 KB at a time until read reports no more bytes.
                    while ((length = inStream.read(buffer, 0, buffer.length)) > 0) {
                        outStream.write(buffer, 0, length);
                    }
                }

                // The authority is the package name plus .provider, which has to match this app's
                // declared FileProvider; the read-grant flag gives the receiving app access to
                // that one URI.
                Uri contentUri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", destFile);
                resultIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                resultIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            } catch (Exception e) {
                resultIntent = null;
            }
        } else {
            resultIntent = null;
        }

        return resultIntent;
    }

    /**
     * Wraps the share intent in a system chooser titled with share_using; callers skip
     * startActivity when this returns null.
     */
    private Intent createShareChooser(int photoIndex) {

        if (!shareEnabled) {
            return null;
        }

        // Chooser of file types to open
        Intent shareIntent = createShareIntent(photoIndex);
        Intent resultIntent;
        if (shareIntent != null) {
            resultIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
        } else {
            resultIntent = null;
        }

        return resultIntent;
    }

    private String getPhotoAssetPath(int photoIndex) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery204745_photo_files);
        // Maps a pager index to its asset under Gallery204745/gallery_0/; e.g. index 0 with a
        // first entry of a.jpg gives Gallery204745/gallery_0/a.jpg, and out-of-range indexes fall
        // through to an empty result.
        if (photoIndex >= 0 && photoIndex < photoFiles.length && !"".equals(photoFiles[photoIndex])) {
            return "Gallery204745/gallery_0/" + photoFiles[photoIndex];
        }
        return "";
    }

    /**
     * Set image as wallpaper, via the ACTION_ATTACH_DATA chooser or, on old devices, the wallpaper manager.
     */
    private void setAsWallpaper(int photoIndex) {

        if (!wallpaperEnabled) {
            return;
        }

        // From API 9, or when WallpaperHelper.isChooserSupported says so, the chooser path is taken;
        // only older devices stream the asset straight into WallpaperManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {
            startSetAsIntent(photoIndex);
        } else {
            String assetPath = getPhotoAssetPath(photoIndex);
            if (assetPath != "") {
                try {
                    // The flag is raised before setStream so that the change broadcast arriving
                    // afterwards is counted as ours and shows the success toast.
                    wallpaperPending = true;
                    try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    // Show a notification of failure
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Attempts to set the wallpaper via an intent. If it fails, use WallpaperManager as a fallback.
     */
    private void startSetAsIntent(int photoIndex) {

        if (!wallpaperEnabled) {
            return;
        }

        String assetPath = getPhotoAssetPath(photoIndex);
        if (assetPath != "") {

            // Passes wallpaperEnabled, which is always true past the guard above, so the export
            // takes the wallpaper naming branch.
            Uri uri = exportPhoto(photoIndex, wallpaperEnabled);

            // The exported file is swapped for its media store content URI, inserting an entry if
            // none exists yet; a null result skips the chooser entirely.
            uri = findOrInsertMediaUri(this, new File(uri.getPath()));

            if (uri != null) {

                // ACTION_ATTACH_DATA with an image type offers every app that accepts an image to
                // attach; the mimeType extra carries the same type as a plain string.
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                String title = getString(R.string.set_as_chooser_title);
                Intent chooser = Intent.createChooser(intent, title);
                // NEW_TASK lets the chosen handler start in its own task.
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // If no activity resolves the chooser, the wallpaper picker opens when
                // WallpaperHelper reports one. Only otherwise is the asset streamed into
                // WallpaperManager, with the same pending flag and failure toast as
                // setAsWallpaper.
                try {
                    startActivity(chooser);
                } catch (ActivityNotFoundException e) {
                    if (WallpaperHelper.hasWallpaperPicker()) {
                        WallpaperHelper.openWallpaperPicker(this);
                    } else {

                        // Nothing handles the intent, so fall back on the wallpaper manager.
                        try {
                            if (assetPath != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                                        WallpaperManager.getInstance(this).setStream(inputStream);
                                    }
                                } catch (IOException e2) {
                                    // Show a notification of failure
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException e2) {
                            // Ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * With write-storage permission already held, the wallpaper is set for the current page at
     * once. Otherwise permission is requested, after a rationale dialog when the platform asks for
     * one, and onRequestPermissionsResult sets the wallpaper if it is granted.
     */
    private void ensureStoragePermission() {
        permissionRequestCode = 2;
        int hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean hasPermissionAlready = (hasPermission == PackageManager.PERMISSION_GRANTED);
        if (hasPermissionAlready) {
            setAsWallpaper(pager.getCurrentItem());
        } else {
            // No permission yet
            boolean needRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (needRationale) {
                DialogInterface.OnClickListener callback = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery204745_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };

                String message = getString(R.string.file_save_permission_request);

                showMessageDialog(message, callback);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                boolean permissionGranted = false;

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                }

                if (permissionGranted) {
                    setAsWallpaper(pager.getCurrentItem());
                }

                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * Updates the caption state of the fragment at a specified position.
     */
    private void updateFragmentAt(int position, boolean isVisible, boolean animate)
    {
        // The bounds check makes positions past the last page, such as position+1 on the final
        // page, do nothing.
        if (position >= 0 && position < pagerAdapter.getCount()) {
            // instantiateItem returns the fragment already held for the position or creates one
            // through getItem, and the adapter override also records it in fragmentRefs.
            PhotoViewerFragment viewerFragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (viewerFragment != null) {
                viewerFragment.setCaptionVisible(isVisible, animate);
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int photoIndex = pager.getCurrentItem();
        if (photoIndex == -1) {
            return super.onContextItemSelected(item);
        }

        // Items are told apart by group id, matching the groups added in onCreateContextMenu: 1 is
        // wallpaper and 3 is share, and group 2 is consumed without action.
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    ensureStoragePermission();
                }
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                if (shareEnabled) {
                    Intent shareIntent = createShareChooser(photoIndex);
                    if (shareIntent != null) {
                        startActivity(shareIntent);
                    }
                }
                break;
            }
            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        // Set the menu title and add the available actions
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        // These group ids are what onContextItemSelected switches on, so the two methods must
        // change together.
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean actionHandled = true;
        int id = item.getItemId();

        switch (id) {
            case R.id.captions: {
                // The current page animates its caption change, while other live fragments found
                // through the adapter's weak references switch without animation. Pages not yet
                // created pick up captionsShown when getItem builds them.
                captionsShown = !captionsShown;
                int currentPos = pager.getCurrentItem();
                updateFragmentAt(currentPos, captionsShown, true);
                // Update the other fragments still held by the adapter
                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    Fragment fragment = null;
                    WeakReference<Fragment> fragmentRef = pagerAdapter.fragmentRefs.get(i);
                    if (fragmentRef != null) {
                        fragment = fragmentRef.get();
                    }
                    PhotoViewerFragment viewerFragment = (PhotoViewerFragment) fragment;
                    if (i != currentPos && viewerFragment != null) {
                        viewerFragment.setCaptionVisible(captionsShown, false);
                    }
                }
                break;
            }

            case R.id.set_as_wallpaper: {
                // No wallpaperEnabled check is needed here, because onCreateOptionsMenu removes
                // this item when the flag is false.
                ensureStoragePermission();
                break;
            }

            case R.id.share: {
                Intent shareIntent = createShareChooser(pager.getCurrentItem());
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                break;
            }

            default: {
                actionHandled = super.onOptionsItemSelected(item);
                break;
            }
        }

        return actionHandled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws, so the two calls must stay matched.
        unregisterReceiver(wallpaperChangeReceiver);
    }

    /**
     * Save orientation changes (so we know if captions are showing or not)
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Save custom values into the bundle

        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The CaptionState key is read back in onCreate and onRestoreInstanceState, both
            // defaulting to true.
            savedInstanceState.putBoolean("CaptionState", captionsShown);
        }
    }

    /**
     * To support screen orientation changes preserving our state
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        // Restore the caption visible state (so we know whether to show the text or not)
        if (savedInstanceState != null) {
            // Applies the same saved value that onCreate already read from this bundle.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery204745_activity_title);
    }

    @Override
    protected final String getActivityTypeName() {
        return "Photo";
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final int getDetailOverrideStyle() {
        // The photo viewer always uses the pinned variant of the style
        int titleOverlayMode = super.getDetailOverrideStyle();
        // Each unpinned style maps to its pinned counterpart; any other style, including ones
        // already pinned, is returned unchanged.
        if (titleOverlayMode == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            titleOverlayMode = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (titleOverlayMode == R.style.DetailOverrides_UnpinnedNoImage) {
            titleOverlayMode = R.style.DetailOverrides_PinnedNoImage;
        }
        return titleOverlayMode;
    }

    /**
     * Static, so every instance of this activity shares one helper.
     */
    private static MivorioActivity.InterstitialHelper interstitialHelper = new MivorioActivity.InterstitialHelper();

    @Override
    protected final boolean showInterstitial() {
        return interstitialHelper.show(this, "none");
    }

    @Override
    public final void loadAds() {
        super.loadAds();
        // Reloads the content-position banner into contentAdLayout after the base class reloads
        // its own ads, as at the end of onCreate.
        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(this, contentAdLayout, AdConfig.Position.CONTENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity();
        // Restore the caption visible state (so we know whether to show the text or not)
        captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;

        // The loader must exist before the adapter, since getItem hands it to every new fragment.
        imageLoader = ImageLoader.getInstance(this);

        // Listen for wallpaper changes while this activity exists.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperChangeReceiver, intentFilter);

        // Instantiate a ViewPager and a PagerAdapter.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = findViewById(R.id.pager);
        // A 16 dp gap between pages converted to pixels, e.g. 32 px at a display density of 2.0.
        int pixelMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin(pixelMargin);
        pager.setAdapter(pagerAdapter);
        // The activity receives the pager's callbacks through its onPageSelected and onPageScrolled
        // methods, which refresh caption state as pages change.
        pager.setOnPageChangeListener(this);

        // Check for an index passed in the intent
        if (useIntentIndex) {
            int itemIndexFromIntent = -1;
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing extra or key gives -1 and leaves the pager as it is; any other value
                // goes to pager.setCurrentItem without smooth scrolling.
                itemIndexFromIntent = extras.getInt("index_position", -1);
            }
            if (itemIndexFromIntent != -1) {
                pager.setCurrentItem(itemIndexFromIntent, false);
            }
        }

        LinearLayout contentAdLayout = this.findViewById(R.id.contentAdLayout);
        AdBannerLoader.load(this, contentAdLayout, AdConfig.Position.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);

        // Inflated items whose feature is off are removed. Share is added in code under the
        // R.id.share id that onOptionsItemSelected handles, and is always shown as an action
        // button.
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        // Add share as a button
        if (shareEnabled) {
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onPageSelected(int position) {
        // Clears the pager's d field, then applies captionsShown to the fragment at position
        // without animation.
        pager.d = null;

        updateFragmentAt(position, captionsShown, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Refreshes the page at position and the one after it, so the neighbour also gets
        // captionsShown; a position+1 past the last page is ignored by updateFragmentAt.
        updateFragmentAt(position, captionsShown, false);
        updateFragmentAt(position+1, captionsShown, false);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Shows a confirmation when the wallpaper set from this activity has changed.
     */
    final class WallpaperChangeReceiver extends BroadcastReceiver {

        private WallpaperChangeReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every wallpaper change arrives here, but only one made while the flag is set shows a
            // toast. Clearing the flag keeps one write to one toast, and the chooser path never
            // sets it.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Shared loader handed to every fragment; it stays null until onCreate fills it.
     */
    private ImageLoader imageLoader = null;

    /**
     * Used to automatically manage the viewing fragments a constructing new ones as necessary.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        // Allows us to keep a reference to the fragment
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<>();

        /**
         * Instantiates a new pager adapter.
         *
         * @param fragmentManager The fragment manager.
         */
        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final int getCount() {
            // The page count is read from the photo files array on every call; getItem indexes the
            // titles and captions arrays by the same position, so they must be at least as long.
            return getResources().getStringArray(R.array.Gallery204745_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position) {
            // Returns null only when resources or an array are unavailable; otherwise the new
            // fragment gets the asset path, title, caption, current captionsShown and the shared
            // loader.
            Fragment retVal = null;

            Resources resources = getResources();

            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery204745_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery204745_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery204745_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    String assetPath = "Gallery204745/gallery_0/" + photoFiles[position];
                    retVal = PhotoViewerFragment.newInstance(assetPath, photoTitles[position], photoCaptions[position], captionsShown, imageLoader);
                }
            }

            return retVal;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clearing the reference makes the caption loop in onOptionsItemSelected skip this
            // position; the map entry itself remains.
            WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Each call replaces the position's entry, so fragmentRefs always points at the
            // fragment currently in use for that page, whether new or reused.
            Object obj = super.instantiateItem(container, position);
            if (obj != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                WeakReference<Fragment> fragmentRef = fragmentRefs.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

    }
}
