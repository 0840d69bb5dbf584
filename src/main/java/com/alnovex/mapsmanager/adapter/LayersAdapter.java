/*
 * ListView adapter with two modes chosen by flag. When true, it lists map levels from
 * map_items_list by level name. When false, it lists POIs from five parallel lists (ids, titles,
 * descriptions, level names, image URLs), where entries at the same index belong to the same POI.
 * Only level rows have a click action, which passes the MapItem and its position to the
 * LayersNotifier. Each row view keeps a LayersWidgetHolder in its tag.
 */
package com.alnovex.mapsmanager.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnovex.mapsmanager.R;
import com.alnovex.mapsmanager.model.MapItem;
import com.alnovex.mapsmanager.notifier.LayersNotifier;
import com.lanmefen.utils.network.images.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LayersAdapter extends BaseAdapter {

	Context context;
	List<MapItem> map_items_list;
	/**
	 * True for level mode, false for POI mode; getCount, getItem and getView all read it.
	 */
	boolean flag;
	LayersNotifier notifier;
	LayoutInflater mInflater;
	/**
	 * POI mode reads the five lists by position and counts rows by poiIds, so all five must be set
	 * and at least as long as poiIds before the list is shown.
	 */
	ArrayList<String> poiIds;
	ArrayList<String> poiTitles;
	ArrayList<String> poiDesc;
	ArrayList<String> poiLevelname;
	ArrayList<String> poiUrls;
	/**
	 * Holder of the row bound last; every getView call replaces it.
	 */
	LayersWidgetHolder widgetHolder = null;

	public LayersAdapter(Context context, List<MapItem> map_items_list, boolean flag, LayersNotifier notifier) {
		this.context = context;
		this.map_items_list = map_items_list;
		this.flag = flag;
		this.notifier = notifier;
	}

	@Override
	public int getCount() {
		if (flag) {
			return map_items_list.size();
		}else {
			return poiIds.size();
		}
	}

	@Override
	public Object getItem(int position) {

		if (flag) {
			// POI mode returns the id string, not a model object.
			return map_items_list.get(position);
		}else {
			return poiIds.get(position);
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = convertView;
		// A new row is inflated and its holder stored in the view tag; a recycled row takes the
		// holder back from the tag.
		if (convertView == null) {
			v = mInflater.inflate(R.layout.emkit_map_layers_list_items, null);

			widgetHolder = new LayersWidgetHolder();
			widgetHolder.layers_items_textView = (TextView) v.findViewById(R.id.layers_items_textView);
			widgetHolder.title_textView = (TextView) v.findViewById(R.id.title_textView);
			widgetHolder.desc_textView = (TextView) v.findViewById(R.id.desc_textView);
			widgetHolder.poi_layout = (LinearLayout) v.findViewById(R.id.poi_layout);
			widgetHolder.poi_imageView = v.findViewById(R.id.poi_imageView);
			widgetHolder.level_textView = v.findViewById(R.id.level_textView);
			v.setTag(widgetHolder);
		} else {
			widgetHolder = (LayersWidgetHolder) v.getTag();
		}
		// Both modes share one layout, and each hides the other mode's section, so a row recycled
		// from the other mode still shows correctly.
		if (flag) {
			widgetHolder.layers_items_textView.setVisibility(View.VISIBLE);
			widgetHolder.poi_layout.setVisibility(View.GONE);
		}else {
			widgetHolder.layers_items_textView.setVisibility(View.GONE);
			widgetHolder.poi_layout.setVisibility(View.VISIBLE);
		}

		if (flag) {
			// Removing the transformation method shows the level name as written, with no all-caps
			// from the style. Html.fromHtml renders any markup in it.
			widgetHolder.layers_items_textView.setTransformationMethod(null);
			widgetHolder.layers_items_textView.setText(Html.fromHtml(map_items_list.get(position).getLevelName()));
		}else {
			// Empty or null POI fields clear the text, so a recycled row shows no text from
			// another POI.
			if (poiTitles.get(position)!=null && !poiTitles.get(position).equals("")){
				widgetHolder.title_textView.setText(Html.fromHtml(poiTitles.get(position)));
			} else {
				widgetHolder.title_textView.setText("");
			}
			if (poiDesc.get(position)!=null && !poiDesc.get(position).equals("")) {
				widgetHolder.desc_textView.setText(Html.fromHtml(poiDesc.get(position)));
			} else {
				widgetHolder.desc_textView.setText("");
			}
			if (poiLevelname.get(position)!=null && !poiLevelname.get(position).equals("")){
				widgetHolder.level_textView.setText(Html.fromHtml(poiLevelname.get(position)));
			} else {
				widgetHolder.level_textView.setText("");
			}
			ImageLoader.load(poiUrls.get(position)).into(widgetHolder.poi_imageView);
		}
		widgetHolder.poi_imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// This listener is set in both modes, but the view is GONE in POI mode, so only level rows
		// fire it, with this bind's position.
		widgetHolder.layers_items_textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (notifier!=null ) {
                    notifier.onLayerClickEvent(map_items_list.get(position),position);
                }
            }
        });

		return v;

	}

	class LayersWidgetHolder {
		TextView layers_items_textView,title_textView,desc_textView,level_textView;
		LinearLayout poi_layout;
		ImageView poi_imageView;
	}



}
