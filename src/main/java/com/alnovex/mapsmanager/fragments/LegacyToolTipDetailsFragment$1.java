/*
 * Opens the vector floor view for the shown POI by building a LegacySvgFragment with the selected
 * level, a from-details flag and coordinates. It then clears the back stack and puts the new
 * fragment in frame_container.
 */
package com.alnovex.mapsmanager.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.holder.StoreEntrance;

class LegacyToolTipDetailsFragment$1 implements View.OnClickListener {
    LegacyToolTipDetailsFragment$1(LegacyToolTipDetailsFragment outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        FragmentManager fragmentManager = this.outer.getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        LegacySvgFragment vectorView = new LegacySvgFragment();
        Bundle b = new Bundle();
        b.putInt("levelSelection", this.outer.selectedLevelPostion);
        b.putBoolean("fromPoiDetailsScreen", true);
        // The POI's own position is used when X and Y both parse above zero; otherwise the first
        // entrance is used, then "0","0". For example, X "12.5" with Y "0" falls through to the
        // entrances, and a null entrance list puts no coordinates.
        if (this.outer.poiData.getPosition() != null && Float.valueOf(this.outer.poiData.getPosition().getX()).floatValue() > 0.0f && Float.valueOf(this.outer.poiData.getPosition().getY()).floatValue() > 0.0f) {
            b.putString("coOrdinateX", this.outer.poiData.getPosition().getX());
            b.putString("coOrdinateY", this.outer.poiData.getPosition().getY());
        } else if (this.outer.poiData.getAssociatedEntrances() != null) {
            if (this.outer.poiData.getAssociatedEntrances().size() > 0) {
                b.putString("coOrdinateX", ((StoreEntrance) this.outer.poiData.getAssociatedEntrances().get(0)).getX());
                b.putString("coOrdinateY", ((StoreEntrance) this.outer.poiData.getAssociatedEntrances().get(0)).getY());
            } else {
                b.putString("coOrdinateX", "0");
                b.putString("coOrdinateY", "0");
            }
        }
        vectorView.setArguments(b);
        // A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every back-stack entry.
        fragmentManager.popBackStack(null, 1);
        fragmentTransaction.replace(R.id.frame_container, vectorView, "").commit();
    }
    private final LegacyToolTipDetailsFragment outer;
}
