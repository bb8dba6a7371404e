/*
 * Stand-in for the ConvenientBanner library's item click listener (the library is not served by any
 * registry). Written from this app's callers.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
