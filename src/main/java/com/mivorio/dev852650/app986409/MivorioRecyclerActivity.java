/*
 * Builds a list of the app's screens from the activity_000_classes array, labelling each with its
 * manifest label or, failing that, its class name. A tap hands the row's position back through
 * ItemClickListener, which maps it to a component in this package and starts it through
 * ActivityLauncher, so the start waits on the interstitial gate. setUpActivity must run before the
 * recycler is looked up.
 */
package com.mivorio.dev852650.app986409;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's screens (activity_000_classes), each under its title; a tap opens it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {
   protected RecyclerView recyclerView;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // setUpActivity inflates photo_index_main through setContentLayout; before it, findViewById
      // below would find no recycler.
      setUpActivity();
      String[] classes = getActivityClasses();
      CharSequence[] titles = new CharSequence[classes.length];
      PackageManager packageManager = getPackageManager();
      for (int i = 0; i < classes.length; i++) {
         try {
            // Uses the same component as a tap, so an entry not declared in the manifest throws
            // NameNotFoundException and shows its raw class name instead.
            titles[i] = packageManager.getActivityInfo(screen(i), 0).loadLabel(packageManager);
         } catch (PackageManager.NameNotFoundException e) {
            titles[i] = classes[i];
         }
      }
      recyclerView = findViewById(R.id.recycler);
      // One column across the display's shorter side; auto-fit adds columns on wider displays.
      recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 1));
      recyclerView.setAdapter(new ScreenAdapter(titles, this));
   }

   @Override
   protected void setContentLayout() {
      setContentView(R.layout.photo_index_main);
   }

   @Override
   public String[] getActivityClasses() {
      return getResources().getStringArray(R.array.activity_000_classes);
   }

   @Override
   public void onItemClick(int position) {
      ActivityLauncher.launch(this, new Intent().setComponent(screen(position)));
   }

   private ComponentName screen(int position) {
      // Entries are class names relative to the package, e.g. Gallery204745 becomes
      // com.mivorio.dev852650.app986409.Gallery204745; the array is read again on each call.
      return new ComponentName(this, getPackageName() + "." + getActivityClasses()[position]);
   }

   /**
    * Shows the titles in order, one simple_list_item_1 row each; titles and classes share indexes,
    * so a row's position names its screen.
    */
   static final class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.ScreenViewHolder> {
      private final CharSequence[] titles;
      private final ItemClickListener listener;

      ScreenAdapter(CharSequence[] titles, ItemClickListener listener) {
         this.titles = titles;
         this.listener = listener;
      }

      @Override
      public int getItemCount() {
         return titles.length;
      }

      @Override
      public ScreenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
         return new ScreenViewHolder(view, listener);
      }

      @Override
      public void onBindViewHolder(ScreenViewHolder holder, int position) {
         holder.title.setText(titles[position]);
      }

      static final class ScreenViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
         final TextView title;
         private final ItemClickListener listener;

         ScreenViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.title = itemView.findViewById(android.R.id.text1);
            this.listener = listener;
            // Registered once per holder; the position is read at click time, so a holder that has
            // been bound again reports its current row.
            itemView.setOnClickListener(this);
         }

         @Override
         public void onClick(View view) {
            listener.onItemClick(getAdapterPosition());
         }
      }
   }
}
