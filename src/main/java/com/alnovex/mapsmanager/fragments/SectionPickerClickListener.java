/*
 * Opens the section picker for the level named in level_textview. It swaps the main layout for the
 * picker layout and empties the fragment's POI lists. It then collects the ids of Section POIs on
 * that level that are not OPEN_LEVEL actions and loads them into sectionNumberPicker, setting
 * sectionpickerid to the entry shown. If stores is null or has no maps, only the layout swap and
 * the list clearing happen.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

import com.alnovex.mapsmanager.holder.MappoiSectionItem;

class SectionPickerClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    SectionPickerClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.total_include_layout.setVisibility(0x8);
        outer.section_include_picker_layout.setVisibility(0);

        // The five POI lists are cleared together, guarded only by poiIds being non-null.
        if (outer.poiIds != null) {
            outer.poiIds.clear();
            outer.poiTitles.clear();
            outer.poiUrls.clear();
            outer.poiDesc.clear();
            outer.poiLevelname.clear();
        }

        if (outer.mapPoiItems != null) {
            outer.mapPoiItems.clear();
            outer.titles.clear();
        }

        if (outer.stores != null && outer.stores.getMaps() != null && outer.stores.getMaps().size() > 0) {

            if (outer.sectionNumberList != null) {
                outer.sectionNumberList.clear();
            }

            outer.mapPoiItems.add(new MappoiSectionItem(outer.level_textview.getText()
                    .toString(), true));

            for (int i = 0; i < outer.stores
                    .getMaps().size(); i++) {

                boolean poitypePresent = false;

                for (int j = 0; j < outer.stores.getMaps().get(i).getPoiList()
                        .size(); j++) {
                    if (!outer.stores.getMaps().get(i).getPoiList().get(j)
                            .getActionType().equals("OPEN_LEVEL")) {
                        poitypePresent = true;
                    }
                }


                for (int j = 0; j < outer.stores
                        .getMaps().get(i).getPoiList().size(); j++)
                {
                    // Level names match case-insensitively, so a label of level 1 matches a map
                    // named Level 1.
                    if (outer.stores.getMaps().get(i).getLevelName()
                            .equalsIgnoreCase(
                                    outer.level_textview.getText().toString())) {

                        if (!outer.stores.getMaps().get(i).getPoiList().get(j)
                                .getActionType().equals("OPEN_LEVEL")) {

                            if (outer.stores.getMaps().get(i).getPoiList().get(j)
                                    .getCategoryName().equals("Section")) {
                                // sectionNumberList is cleared above, so each open lists the
                                // ids of the shown level only.
                                outer.sectionNumberList.add(outer.stores.getMaps().get(i)
                                        .getPoiList().get(j).getId());
                            }

                        }
                    }

                }


                // This block sits inside the map loop, so it runs again after each map once the
                // list has ids, and the last run sees the full list. If the level has no Section
                // POIs it never runs, and the picker and sectionpickerid keep their earlier
                // values.
                if (outer.sectionNumberList != null && outer.sectionNumberList.size() > 0) {
                    outer.SECTION_NUMBERS = outer.sectionNumberList
                            .toArray(new String[outer.sectionNumberList
                                    .size()]);
                    // Displayed values are reset to null first because NumberPicker rejects a
                    // values array shorter than its current range, as happens when a level has
                    // fewer sections than the one before.
                    outer.sectionNumberPicker.setDisplayedValues(null);
                    outer.sectionNumberPicker.setMinValue(0);
                    // For three ids the range becomes 0 to 2, and a current value above the new
                    // max is pulled down to it.
                    outer.sectionNumberPicker
                            .setMaxValue(outer.SECTION_NUMBERS.length - 1);
                    outer.sectionNumberPicker
                            .setDisplayedValues(outer.SECTION_NUMBERS);
                    outer.sectionNumberPicker.setMinValue(0);
                    outer.sectionNumberPicker
                            .setMaxValue(outer.SECTION_NUMBERS.length - 1);
                    outer.sectionNumberPicker.setWrapSelectorWheel(true);
                    // The shown section is the choice until the wheel is moved.
                    outer.sectionpickerid = outer.SECTION_NUMBERS[outer.sectionNumberPicker.getValue()];
                }

            }
        }

    }
}
