/*
 * Callback for a pick from a map search result list.
 */
package com.alnovex.emvenue.holder;

public interface EmkitMapSearchNotifier {
    /** A search result was picked: its title and its position in the result list. */
    void searchPoiId(String title, int position);
}
