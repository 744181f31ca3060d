package com.mivorio.dev852650.app986409;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery204745 extends MivorioActivity implements ItemClickListener {

    private static boolean wallpaperEnabled = !DeviceFeatures.isWallpaperRestricted();
    private static boolean shareEnabled = true;

    public static final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View itemView, int columnWidth, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // A context menu listener is attached only when at least one menu entry can
                // appear, so a long press on a photo with both actions off shows no empty menu.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if(thumbnail != null) {
                    // Thumbnails are square, with a side equal to the column width computed in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
                }
            }

            @Override
            public final void onClick(View v) {
                if(listener != null) {
                    int pos = getAdapterPosition();
                    listener.onItemClick(pos);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                int pos = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // The menu item id carries the adapter position and the group id carries the
                    // action. onContextItemSelected reads both back, so group 1 (wallpaper) and
                    // group 3 (share) must match the cases there.
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }

        }

        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        int photoArrayRes = R.array.Gallery204745_photo_index_files;
        String[] photoFiles;
        Resources resources;
        private int thumbWidth;
        private ItemClickListener listener;

        public PhotoAdapter(Context context, int columnWidth, ItemClickListener listener) {
            super();
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoArrayRes);
            thumbWidth = columnWidth;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(v, thumbWidth, listener);
        }

        @Override
        public final void onBindViewHolder(PhotoViewHolder holder, int position) {
            if(holder != null && holder.thumbnail != null) {
                // The thumbnail path uses the index file list, while full photos use the separate
                // photo files array. Both arrays must have the same order and length.
                String filename = "Gallery204745/gallery_0/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(holder.thumbnail, filename);
                // The tag records which file the view is waiting for, so an asynchronous load can
                // tell whether a recycled view still wants its result. It is cleared when the
                // image comes straight from the loader.
                holder.thumbnail.setTag(filename);
                BitmapDrawable newImage = imageLoader.loadDrawable(filename, task);
                if(newImage != null) {
                    holder.thumbnail.setImageDrawable(newImage);
                    holder.thumbnail.setTag(null);
                }
            }
        }
    }

    int appId = -1;

    /**
     * Stores the position of the photo that the user chose from the context menu
     * to be set as wallpaper.
     */
    private int selectedPosition;

    /**
     * Stores the request code of a permission request that is awaiting the user's approval.
     */
    int pendingAction;

    private int pendingIndex = -1;

    /**
     * Set while a wallpaper is being applied, so that the wallpaper change broadcast
     * can confirm it to the user.
     */
    private boolean wallpaperPending = false;

    /**
     * A broadcast receiver that receives an event when the wallpaper has changed.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * The pixel width of thumbnails.
     */
    private int columnWidth = 0;

    /**
     * The number of columns in the grid view.
     */
    private int columnCount = 0;

    /**
     * A layout mode. Set to 0 for list mode, which will force a single thumbnail per row.
     * Set to 1 for grid mode which will show as many thumbnails as possible.
     */
    private int layoutMode = 1;

    private static MivorioActivity.OptionChecker helper = new MivorioActivity.OptionChecker();

    protected RecyclerView recyclerView;
    protected PhotoAdapter photoAdapter;
    protected RecyclerView.LayoutManager layoutManager;

    private final class WallpaperChangeReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only changes started from this screen show the toast. The flag is cleared so that
            // one confirmation is shown per request.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

    }

    /**
     * Copies the specified asset to a new file.
     * @param assetFd The asset file to copy.
     * @param targetFile The target file to create.
     * @throws IOException if an error occurs while creating the new file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFd, File targetFile) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            // Copying uses an 8 KB buffer and writes only the bytes actually read on each pass, so
            // the last partial chunk is not padded.
            byte[] data = new byte[8192];
            input = new BufferedInputStream(assetFd.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(targetFile));
            int read;
            while ((read = input.read(data)) != -1) {
                output.write(data, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;    // Re-throw.
        } finally {
            // Both streams are closed even when the copy fails. A close failure is rethrown as
            // well, which can replace an exception raised during the copy.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;    // Re-throw.
            }
        }
    }

    /**
     * Returns a valid pathname to a file, using the given directory, proposed file name and extension.
     * In the case of the file already existing in the proposed path, the name will be suffixed
     * with an incremental value until a unique name has been created. This ensures that the previous
     * file is retained and is not overwritten.
     * @param directory The parent directory containing the file.
     * @param file The name of the file, excluding any extension.
     * @param extension The file's extension.
     * @return A file URI including the file name. In the case of a file name already existing,
     * the file name will be suffixed with an incremental numeric index until an unique name is generated.
     * This is done so that existing files are not overwritten.
     */
    private static String uniqueFilePath(String directory, String file, String extension) {
        // Test if the file already exists.
        String filename = file + extension;
        File test = new File(directory, filename);
        int index = 0;
        while (test.exists()) {
            ++index;
            filename = file + index + extension;
            test = new File(directory, filename);
        }
        // A file scheme URI is returned so callers can parse it and take its path component back
        // as a local file path.
        return "file://" + directory + File.separator + filename;
    }

    /**
     * Returns the MediaStore URI to the specified file, adding the file to the media store
     * if it is not yet known there.
     * @param context Execution context.
     * @param file The file to located in the media store.
     * @return The Uri of the file, or null if the specified file could not be found.
     */
    private static Uri findMediaUri(Context context, File file) {
        Uri wallpaperUri = null;
        String filePath = file.getAbsolutePath();
        // The lookup matches on the absolute path stored in the DATA column, so the path must be
        // exactly what the file was saved under.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{ filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            wallpaperUri = Uri.withAppendedPath(baseUri, "" + id);
        }
        else {
            // Add the file to the media store if it exists.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                wallpaperUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return wallpaperUri;
    }

    /**
     * Saves the asset file to the public pictures directory.
     *
     * @param galleryIndex Photo index. This corresponds to the index into the pictures array as
     * defined as a string array resource.
     * @param wallpaper True if the photo is to be used as a wallpaper. In this case, the file
     * will use the file name "wallpaper", otherwise it keeps the asset's file name.
     * @return The file URI of the saved file. Will return null if the file cannot be created.
     */
    private Uri saveWallpaperFile(final int galleryIndex, final boolean wallpaper) {
        // Build the asset path.
        String assetPath = getPhotoPath(galleryIndex);
        String file = null;
        String extension = null;
        File target = null;
        Uri wallpaperUri = null;
        // An empty path comes from getPhotoPath when the resource entry is empty, and no file is
        // written in that case.
        if(assetPath != "") {
            wallpaperUri = Uri.parse(assetPath);
            if (wallpaperUri != null) {
                file = wallpaperUri.getLastPathSegment();
                // The extension keeps its leading dot, so "a.png" gives ".png".
                extension = file.substring(file.lastIndexOf("."));
                // Use the asset filename.
                if (wallpaper) {
                    if (file != null && !"".equals(file)) {
                        // Keep the asset's extension.
                        extension = file.substring(file.lastIndexOf("."));
                        file = "wallpaper";
                    }
                    else {
                        // Default filename and extension.
                        file = "wallpaper";
                        extension = ".jpg";
                    }
                }
                else if (file == null || "".equals(file)) {
                    // Set default filename & extension.
                    file = "image";
                    extension = ".jpg";
                }

                // Use public storage on post Froyo.
                File picturesDirectory;
                // Froyo added the public pictures directory. Older releases build the same folder
                // path by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesDirectory = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "New Rabbit wallpaper");
                }
                else {
                    picturesDirectory = new File(Environment.getExternalStorageDirectory()
                            + File.separator + "Pictures" + File.separator + "New Rabbit wallpaper");
                }

                // mkdirs also creates missing parents. Its result is not checked, so a later
                // failure shows up when the file is opened for writing.
                if (!picturesDirectory.exists()) {
                    picturesDirectory.mkdirs();
                }
                // Pick a file name that does not overwrite an existing file.
                String directoryPath = picturesDirectory.getAbsolutePath();
                String filePath = null;
                if (directoryPath != null) {
                    filePath = uniqueFilePath(directoryPath, file, extension);
                }
                if(filePath != null)
                {
                    wallpaperUri = Uri.parse(filePath);
                    if(wallpaperUri != null) {
                        target = new File(wallpaperUri.getPath());
                    }
                }
                else {
                    wallpaperUri = null;
                }

                if(target != null) {
                    try {
                        AssetFileDescriptor fd = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(fd, target);
                        // Notify the media store.
                        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", wallpaperUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is removed, so findMediaUri makes no entry for it.
                        target.delete();
                    }
                }
            }
        }
        // The URI is null only when no path could be built. If the copy fails, the file URI is
        // still returned, but the partial file is deleted.
        return wallpaperUri;
    }

    /**
     * Returns the full relative path to the photo at index 'photo' as defined in the 'photo_files'
     * array of string resources.
     * @param photo Photo index.
     * @return The full path to the photo. This includes the containing asset directory, and may be
     * used to for the purpose of reading its contents.
     */
    private String getPhotoPath(final int photo) {
        String f = "";
        String files[] = getResources().getStringArray(R.array.Gallery204745_photo_files);
        // An empty entry in the photo files array marks a photo with no asset, and the method
        // returns an empty string for it. Callers test for that value before opening anything.
        if(!"".equals(files[photo])) {
            f = "Gallery204745/gallery_0/" + files[photo];
        }
        return f;
    }

    /**
     * Sets the photo as wallpaper.
     *
     * @param photoNum The index of the photo that is to be set as wallpaper.
     */
    private void setWallpaper(final int photoNum) {
        if (wallpaperEnabled) {
            // From Gingerbread on, or where the chooser is supported, offer the set-as chooser.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isChooserSupported()) {
                openSetAsChooser(photoNum);
                return;
            }
            // Older devices: set the wallpaper directly from the asset.
            String assetName = getPhotoPath(photoNum);
            if(assetName != "") {
                try {
                    // The flag is raised before setStream so the wallpaper changed broadcast,
                    // which may arrive while the call is still in progress, finds it set and shows
                    // the confirmation. On failure it is cleared so a later unrelated change does
                    // not show the toast.
                    wallpaperPending = true;
                    try (InputStream inStream = getResources().getAssets().open(assetName)) {
                        WallpaperManager.getInstance(this).setStream(inStream);
                    }
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void openSetAsChooser(final int photoNum) {
        if (wallpaperEnabled) {
            // Copy the photo to disk and offer a set-as chooser for it.

            String assetName = getPhotoPath(photoNum);
            if (assetName != "") {
                // Save the photo where other apps can read it.
                Uri wallpaperUri = saveWallpaperFile(photoNum, wallpaperEnabled);
                File target = new File(wallpaperUri.getPath());

                // The receiving app is given a media store content URI rather than the raw file
                // URI. The file is inserted into the media store if it is not yet there.
                Uri mediaUri = findMediaUri(this, target);
                if (mediaUri != null) {
                    Intent chooser = new Intent(Intent.ACTION_ATTACH_DATA);
                    chooser.setDataAndType(mediaUri, "image/*");
                    chooser.putExtra("mimeType", "image/*");
                    // Read and write grants let the receiving app open the content URI without
                    // holding storage permission itself.
                    chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent wrapped = Intent.createChooser(chooser, getString(R.string.set_as_chooser_title));
                    // Starting in a new task keeps the chooser and the app picked from it separate
                    // from this activity's back stack.
                    wrapped.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    try {
                        startActivity(wrapped);
                    } catch (ActivityNotFoundException e) {
                        // If no activity handles the chooser, the system wallpaper picker is tried
                        // first. The wallpaper is set directly from the asset only when the picker
                        // cannot be opened either.
                        if (WallpaperHelper.hasWallpaperPicker()) {
                            WallpaperHelper.openWallpaperPicker(this);
                            return;
                        }
                        // No application handles the chooser, so set the wallpaper directly.
                        try {
                            if (assetName != "") {
                                try {
                                    wallpaperPending = true;
                                    try (InputStream inStream = getResources().getAssets().open(assetName)) {
                                        WallpaperManager.getInstance(this).setStream(inStream);
                                    }
                                } catch (IOException ex) {
                                    wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (NullPointerException ex) {
                            // No action required.
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the photo position placed there by the view holder. A value of -1 means
        // the holder had no adapter position, so no photo can be resolved and the menu event goes
        // to the superclass.
        int photoNum = item.getItemId();
        if(photoNum == -1)
        {
            return super.onContextItemSelected(item);
        }

        Intent intent = null;
        switch (item.getGroupId()) {
            case 1:
                // set wallpaper
                if (wallpaperEnabled) {
                    // The pending request code must match both the code passed to
                    // requestPermissions and the case in onRequestPermissionsResult. All three use
                    // 2.
                    pendingAction = 2;
                    // The position is kept in a field because the permission result arrives later
                    // in a separate callback, which has no access to the menu item.
                    selectedPosition = photoNum;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String rationale = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener okAction = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dlg, int button) {
                                    if (button == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery204745.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                pendingAction);
                                    }
                                }
                            };
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(rationale)
                                    .setPositiveButton(android.R.string.ok, okAction)
                                    .setNegativeButton(android.R.string.cancel, okAction)
                                    .create()
                                    .show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }
                    } else {
                        // The permission is already held, so the wallpaper is applied at once. The
                        // permission path reaches the same call only after the user grants access.
                        setWallpaper(selectedPosition);
                    }
                }
                return true;
            case 2:
                return true;
            case 3:
                // share
                if (shareEnabled) {
                    intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        String file = getPhotoPath(photoNum);
                        if(file != "") {
                            // Sharing goes through the app's asset provider, so the asset is
                            // served without first being copied to storage. The asset path is
                            // appended directly after the provider authority.
                            String sharePath = "content://com.mivorio.dev852650.app986409.provider.FileAssetProvider/" + file;
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(sharePath));
                            intent = Intent.createChooser(intent, getString(R.string.share_using));
                        }
                        else {
                            intent = null;
                        }
                    }
                    if (null != intent) {
                        startActivity(intent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public final void onItemClick(int position) {
        try {
            // The class is looked up by name, and if it cannot be found the tap does nothing.
            Class<?> contentActivityClass = Class.forName("com.mivorio.dev852650.app986409.Gallery204745_Content");
            // Create a new intent, specifying this activity for context
            // and the content activity class as the class to be started.
            Intent intent = new Intent(this, contentActivityClass);
            // CLEAR_TOP reuses an existing content activity in the task instead of stacking a new
            // one for each tap.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add the index number to the expanded content.
            intent.putExtra("index_position", position);
            // Launch the content activity.
            ActivityLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) { }
    }

    @Override
    protected final boolean isMainActivity() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTypeName() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery204745_activity_title);
    }

    @Override
    protected final boolean checkOption() {
        return helper.check(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperChanged = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered here and unregistered in onDestroy. The two calls must stay
        // paired over the whole activity lifetime.
        registerReceiver(wallpaperReceiver, wallpaperChanged);

        // The id is looked up only once per instance, since the field starts at -1.
        if(appId == -1) {
            appId = AppIdProvider.getAppId(this);
        }
        setUpActivity();

        recyclerView = findViewById(R.id.recycler);
        if(recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Requested thumb size in pixels. Width should be 1/3 of the screen, or 1/3 of the screen height. Whichever is smaller thumb.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            // Calculate number of columns.
            columnCount = display.getWidth() / columnWidth;
            // If not all of the last column is 'on screen', increase column count and re-calc thumb.
            if (columnCount < (double) display.getWidth() / columnWidth) {
                ++columnCount;
            }
            // The width is recomputed from the final column count so the columns together span the
            // display. With 1080 pixels and 3 columns each column is 360; with 1000 pixels and a
            // 333 start, the count becomes 4 and the width 250.
            columnWidth = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            switch(layoutMode) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            photoAdapter = new PhotoAdapter(this, columnWidth, this);
            // Spacing is added only in grid mode, where thumbnails sit next to each other.
            if(layoutMode == 1) {
                SpacingItemDecoration decoration = new SpacingItemDecoration(this, 4.0f);
                recyclerView.addItemDecoration(decoration);
            }
            recyclerView.setAdapter(photoAdapter);
        }
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.showBanner(this, adLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted, so the wallpaper is not
                // set. A denial is also silently ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(selectedPosition);
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Reloads the banner ad.
     */
    @Override
    public final void loadAds() {
        super.loadAds();
        final LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBannerLoader.showBanner(this, adLayout);
    }

}
