/*
 * One pager page whose content lives in its arguments bundle: newInstance fills it, onCreateView
 * reads it, and setCaptionVisible writes the caption state back so a rebuilt view or restored
 * fragment starts as last set. The photo comes from the ImageLoader cache or, on a miss, from an
 * ImageLoadTask that applies its result only while the view's tag still holds the same path.
 */
package com.mivorio.dev852650.app986409;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
   private static final String ASSET_PATH = "assetPath";
   private static final String TITLE = "title";
   private static final String CAPTION = "caption";
   private static final String CAPTION_VISIBLE = "captionVisible";

   private ImageLoader imageLoader;
   /**
    * Null whenever the page has no view; setCaptionVisible then only records the state.
    */
   private TextView captionView;

   public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageLoader imageLoader) {
      Bundle args = new Bundle();
      args.putString(ASSET_PATH, assetPath);
      args.putString(TITLE, title);
      args.putString(CAPTION, caption);
      args.putBoolean(CAPTION_VISIBLE, captionVisible);
      PhotoViewerFragment fragment = new PhotoViewerFragment();
      fragment.setArguments(args);
      fragment.imageLoader = imageLoader;
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle args = getArguments();
      View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
      ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
      captionView = view.findViewById(R.id.caption);
      captionView.setText(args.getString(CAPTION));
      // captionView is set just above, so the saved state is applied now, without fading.
      setCaptionVisible(args.getBoolean(CAPTION_VISIBLE), false);

      // A fragment the pager restored after recreation was not handed a loader.
      if (imageLoader == null) {
         imageLoader = ImageLoader.getInstance(inflater.getContext());
      }
      String path = args.getString(ASSET_PATH);
      ImageView photo = view.findViewById(R.id.photo);
      // A long press on the photo opens the viewer's context menu.
      getActivity().registerForContextMenu(photo);
      // The tag must be set before the load starts, since the task compares its path with it when
      // it finishes.
      photo.setTag(path);
      BitmapDrawable drawable = imageLoader.loadDrawable(path, new ImageLoadTask(photo, path));
      if (drawable != null) {
         photo.setImageDrawable(drawable);
         // A cache hit starts no task, and a null tag keeps any load task for this view from
         // replacing the photo later.
         photo.setTag(null);
      }
      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      captionView = null;
   }

   /**
    * Shows or hides the caption, fading when animate is set; a page without a view yet takes the
    * state when it makes one.
    */
   public void setCaptionVisible(final boolean visible, boolean animate) {
      // Needs the arguments that newInstance sets; a page made without them fails here.
      getArguments().putBoolean(CAPTION_VISIBLE, visible);
      final TextView caption = captionView;
      if (caption == null) {
         return;
      }
      // Cancelling drops the end action of a fade still running, so that action cannot reset the
      // visibility after this call.
      caption.animate().cancel();
      if (animate) {
         // Made visible first so a fade in can be seen; on hide, the end action turns it invisible
         // once alpha reaches 0 after 300 ms.
         caption.setVisibility(View.VISIBLE);
         caption.animate().alpha(visible ? 1f : 0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
               caption.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
         });
      } else {
         caption.setAlpha(visible ? 1f : 0f);
         caption.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
   }
}
