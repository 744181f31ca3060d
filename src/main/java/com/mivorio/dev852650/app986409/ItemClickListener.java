package com.mivorio.dev852650.app986409;

/**
 * Told the adapter position of a tapped list entry.
 */
public interface ItemClickListener {
   void onItemClick(int position);
}
