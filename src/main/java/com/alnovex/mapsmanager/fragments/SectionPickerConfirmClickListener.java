/*
 * Closes the section picker and passes the chosen section id to passsectionID, skipping the call
 * when the id is null or empty.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class SectionPickerConfirmClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    SectionPickerConfirmClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.section_include_picker_layout.setVisibility(0x8);
        outer.total_include_layout.setVisibility(0);

        if (outer.sectionpickerid != null && !outer.sectionpickerid.equals("")) {

            outer.passsectionID(outer.sectionpickerid);
        }
    }
}
