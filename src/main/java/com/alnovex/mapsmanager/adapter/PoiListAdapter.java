/*
 * Lists HolePojo items as rows with a title and an optional icon, and reports taps to a
 * HoleClickListener. setData copies the given items into an internal list and refreshes every row;
 * until it is first called the adapter reports zero rows. Each bind stores the bound item as the
 * row view's tag, and the click handler reads that tag back. A tap therefore reports the item the
 * row shows now, not the one present when the holder was created.
 */
package com.alnovex.mapsmanager.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.HolePojo;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends RecyclerView.Adapter<PoiListAdapter.PoiListAdapterViewHolder> {

     public interface HoleClickListener {
        public void onHoleClicked(HolePojo holePojo);
    }

    private final HoleClickListener mListener;

     class PoiListAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private ImageView imgIcon;

         /**
          * The click handler is set once per holder and takes its item from the view's tag, so it
          * needs no rebinding.
          */
         PoiListAdapterViewHolder(View view, final HoleClickListener mListener) {
            super(view);

            imgIcon = (ImageView) view.findViewById(R.id.icon);
            txtTitle = (TextView) view.findViewById(R.id.title);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The instanceof check ignores taps on a row whose tag holds no HolePojo.
                    if(view != null && view.getTag() instanceof HolePojo) {
                        mListener.onHoleClicked((HolePojo) view.getTag());
                    }
                }
            });
        }

        void bind(HolePojo item) {
            if(item == null) {
                return;
            }

            // A null subtext shows as an empty title instead of leaving text from an earlier row.
            txtTitle.setText(item.getSubtext() != null ? item.getSubtext() : "");

            if(imgIcon != null) {
                if (!TextUtils.isEmpty(item.getPoi_icon())) {
                    ImageLoader.load(item.getPoi_icon()).into(imgIcon);
                }else {
                    // Resource id 0 clears the icon, so a recycled row does not keep another
                    // item's image.
                    imgIcon.setImageResource(0);
                }
            }

             // The click handler in the constructor reads this tag.
             itemView.setTag(item);
        }
    }


    private List<HolePojo> mData;


    public PoiListAdapter(HoleClickListener pMListener) {
        mListener = pMListener;
    }

    @Override
    public PoiListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PoiListAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.poi_list_item,
                parent, false), mListener);
    }

    @Override
    public void onBindViewHolder(PoiListAdapterViewHolder viewHolder, int position) {
        viewHolder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * The internal list is created once and then reused. Clearing it and then adding all items
     * copies the entries, so later changes to the caller's list do not reach the adapter until
     * setData runs again. A null argument leaves the list empty.
     */
    public void setData(List<HolePojo> data) {
        if(mData == null) {
            mData = new ArrayList<>();
        }

        mData.clear();

        if(data != null) {
            mData.addAll(data);
        }

        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
