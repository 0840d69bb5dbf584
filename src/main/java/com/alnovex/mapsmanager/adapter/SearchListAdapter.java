/*
 * Shows search results as title rows and colours the first case-insensitive match of the searched
 * text red by wrapping it in an HTML font tag. Titles and the row count come from poiList. Tapping
 * a row passes the unmarked title and its position to the EmkitMapSearchNotifier. The level line
 * in each row is always hidden.
 */
package com.alnovex.mapsmanager.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.emvenue.holder.EmkitMapSearchNotifier;
import com.alnovex.mapsmanager.R;

import java.util.ArrayList;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyViewHolder> {

    /**
     * Supplies each row's title and the row count.
     */
    private ArrayList<String> poiList;
    private ArrayList<String> poiDetailList;
    private ArrayList<String> poiListType;
    //search string typed in
    private String searchedString;
    private EmkitMapSearchNotifier emkitMapSearchNotifier;

    public SearchListAdapter(ArrayList<String> poiList, ArrayList<String> poiDetailList, String searchedString, EmkitMapSearchNotifier emkitMapSearchNotifier, ArrayList<String> poiListType) {
        this.poiList = poiList;
        this.poiDetailList = poiDetailList;
        this.searchedString = searchedString;
        this.emkitMapSearchNotifier = emkitMapSearchNotifier;
        this.poiListType = poiListType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emkit_map_search_list_item,
                parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchListAdapter.MyViewHolder holder, int position) {
        String title = poiList.get(position);
        // The click handler gets the raw title before highlighting, so the notifier receives plain
        // text rather than HTML markup.
        holder.bindContent(title, position);

        // When either the search text or the title is null or empty, highlighting is skipped, but
        // the title still goes through Html.fromHtml below.
        if(searchedString != null && searchedString.length() > 0
                && title != null && title.length() > 0) {

            //get start index of searched string
            int index = title.toUpperCase().indexOf(searchedString.toUpperCase());

            //highlighted title
            if(index != -1) {
                StringBuffer stringBuffer = new StringBuffer(title);
                //color the searched string red
                String str = "<font color='#EE0000'>" + title.substring(index, index + searchedString.length()) + "</font>";
                stringBuffer.replace(index, index + searchedString.length(), str);
                title = stringBuffer.toString();
            }
        }

        // Every title is parsed as HTML, whether or not it was highlighted.
        holder.title_textView.setText(Html.fromHtml(title));
        holder.level_textView.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return poiList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title_textView;
        public TextView level_textView;
        private ImageView search_imageView;

        private View parentView;

        public MyViewHolder(View view) {
            super(view);
            this.parentView = view;
            title_textView = view.findViewById(R.id.title_textView);
            level_textView = view.findViewById(R.id.level_textView);
            search_imageView = view.findViewById(R.id.search_imageView);
        }

        /**
         * The listener is replaced on every bind so that it carries the title and position now
         * shown in this row.
         */
        public void bindContent(final String title, final int position) {
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    emkitMapSearchNotifier.searchPoiId(title, position);
                }
            });
        }
    }
}
