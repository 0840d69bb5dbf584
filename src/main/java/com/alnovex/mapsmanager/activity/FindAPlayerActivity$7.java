/*
 * Search-box watcher that filters the outer activity's loaded posts by title and switches between
 * the results list and the map. Only onTextChanged does anything; the other two callbacks are
 * empty. Each match is added to three parallel lists (titles, external ids, thumbnail URLs).
 * Entries at the same index belong to the same post, and the three lists feed a new
 * PlayersRecyclerAdapter.
 */
package com.alnovex.mapsmanager.activity;

import android.text.Editable;
import android.text.TextWatcher;

class FindAPlayerActivity$7 implements TextWatcher {
    final FindAPlayerActivity outer;

    FindAPlayerActivity$7(FindAPlayerActivity activity) {
        this.outer = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Non-empty text selects list mode. Clearing the box falls through to the else branch,
        // which brings the map view back.
        if (sequence.length() > 0) {
            this.outer.mapView.setVisibility(8);
            this.outer.recyclerView.setVisibility(0);
            this.outer.top_layout.setVisibility(0);
            this.outer.emkit_btn_outdoor_refocus.setVisibility(8);
            // The three lists are cleared together so their indexes stay aligned. Only
            // playerstitles is null-checked, so the other two must exist whenever it does.
            if (this.outer.playerstitles != null) {
                this.outer.playerstitles.clear();
                this.outer.playersids.clear();
                this.outer.playerImages.clear();
            }

            // With no posts loaded, the method returns with the lists empty and the view still in
            // list mode.
            if (this.outer.posts == null || this.outer.posts.size() <= 0) {
                return;
            }

            for (int i = 0; i < this.outer.posts.size(); ++i) {
                // Case-insensitive substring match: typing "an" matches a title such as "Grand
                // Slam".
                if (this.outer.posts.get(i).getEntityTitle().toLowerCase().contains(sequence.toString().toLowerCase())) {
                    this.outer.playerstitles.add(this.outer.posts.get(i).getEntityTitle());
                    this.outer.playersids.add(this.outer.posts.get(i).getExternalEntityId());
                    this.outer.playerImages.add(this.outer.posts.get(i).getEntityImageThumbnailUrl());
                }
            }

            if (this.outer.playerstitles != null && this.outer.playerstitles.size() > 0) {
                FindAPlayerActivity activity = this.outer;
                activity.playersRecyclerAdapter = activity.new PlayersRecyclerAdapter(this.outer, activity.playerstitles, this.outer.playersids, this.outer.playerImages);
                this.outer.recyclerView.setAdapter(this.outer.playersRecyclerAdapter);
            } else {
                this.outer.mapView.setVisibility(0);
                this.outer.recyclerView.setVisibility(8);
                this.outer.top_layout.setVisibility(8);
                this.outer.follow_imageView.setVisibility(0);
                this.outer.emkit_btn_outdoor_refocus.setVisibility(0);
            }
        } else {
            this.outer.mapView.setVisibility(0);
            this.outer.recyclerView.setVisibility(8);
            this.outer.top_layout.setVisibility(8);
            this.outer.follow_imageView.setVisibility(0);
            this.outer.emkit_btn_outdoor_refocus.setVisibility(0);
        }
    }
}
