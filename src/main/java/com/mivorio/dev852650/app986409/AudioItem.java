/*
 * Parcelable with no state: writeToParcel writes nothing and the creator returns a fresh instance
 * without reading, so every unparcelled copy is identical.
 */
package com.mivorio.dev852650.app986409;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
   public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
      public final AudioItem createFromParcel(Parcel in) {
         return new AudioItem();
      }

      public final AudioItem[] newArray(int size) {
         return new AudioItem[size];
      }
   };

   private AudioItem() {
   }

   public final int describeContents() {
      return 0;
   }

   public final void writeToParcel(final Parcel out, int flags) {
   }
}
