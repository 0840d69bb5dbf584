/*
 * Shows map categories as checkbox rows, each with its name in upper case and an optional image.
 * Selection state lives in each MapCategory. Binding reads isSelected to set the checkbox. A tap
 * writes the new state back to the category and reports the category id and new checked state to
 * the listener. The adapter keeps the caller's list object itself, so it reads and changes the
 * same items the caller holds.
 */
package com.alnovex.mapsmanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapCategory;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.List;

public class LegacyOutdoorMapFilterAdapter extends RecyclerView.Adapter<LegacyOutdoorMapFilterAdapter.MyViewHolder> {
    /**
     * The list passed to the constructor, not a copy; taps change the selected flag of its items
     * in place.
     */
    private List<MapCategory> categoryList;
    private OnItemChangedListener onItemChangedListener;

    public interface OnItemChangedListener{
        /**
         * isToToggle is the checkbox's state after the tap: true when it became checked, false
         * when it became unchecked.
         */
        void onItemChanged(String categoryId, boolean isToToggle);
    }

    public LegacyOutdoorMapFilterAdapter(List<MapCategory> drinksList, OnItemChangedListener onItemChangedListener) {
        this.categoryList = drinksList;
        this.onItemChangedListener = onItemChangedListener;
    }

    @Override
    public void onBindViewHolder(LegacyOutdoorMapFilterAdapter.MyViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public LegacyOutdoorMapFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emkit_map_filter_layout,
                parent, false);
        return new LegacyOutdoorMapFilterAdapter.MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read with no check.
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox check_box_container;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            check_box_container = itemView.findViewById(R.id.check_box_container);
            imageView = itemView.findViewById(R.id.imageview);
        }

        public void bindContent(int position) {
            MapCategory details = categoryList.get(position);
            if (details != null) {
                check_box_container.setText(details.getCategoryName().toUpperCase());
            }
            // Both branches set the checkbox, so a recycled row never keeps the previous
            // category's checked state.
            if (details.isSelected()) {
                check_box_container.setChecked(true);
            } else {
                check_box_container.setChecked(false);
            }
            // Rows with no URL, or an empty one, show no image, so none is left from an earlier
            // category.
            if (details.getCategoryImageUrl() != null && !details.getCategoryImageUrl().equalsIgnoreCase("")) {
                ImageLoader.load(details.getCategoryImageUrl()).into(imageView);
            } else {
                imageView.setImageDrawable(null);
            }
            // The listener is replaced on every bind and captures the category bound now, so a tap
            // on a recycled row acts on the right item.
            check_box_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // By the time onClick runs the CheckBox has already toggled itself, so
                    // isChecked is the new state. The listener is told first, then the model is
                    // updated.
                    if(check_box_container.isChecked()){
                        onItemChangedListener.onItemChanged(details.getCategoryId(), true);
                        details.setSelected(true);
                    }else{
                        onItemChangedListener.onItemChanged(details.getCategoryId(), false);
                        details.setSelected(false);
                    }
                }
            });
        }
    }
}
