/*
 * Runnable that polls player data: each run fetches "Players" entities for the outer activity's
 * current location id, then posts itself again on the activity's handler, so polling repeats until
 * the callback is removed from that handler.
 */
package com.alnovex.mapsmanager.activity;

class FindAPlayerActivity$1 implements Runnable {
    final FindAPlayerActivity outer;

    FindAPlayerActivity$1(FindAPlayerActivity activity) {
        this.outer = activity;
    }

    // Reloads the player list and reschedules itself every 30 seconds.
    public void run() {
        FindAPlayerActivity activity = this.outer;
        activity.getMapEntityListDetails("Players", activity.maps.getLocationId());
        this.outer.handler.postDelayed(this, 30000L);
    }
}
