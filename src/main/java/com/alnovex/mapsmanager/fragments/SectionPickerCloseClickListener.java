/*
 * Closes the section picker without a choice: the picker layout is hidden and the main layout is
 * shown again, leaving sectionpickerid unchanged.
 */
package com.alnovex.mapsmanager.fragments;

import android.view.View;

class SectionPickerCloseClickListener implements View.OnClickListener
{
    final LegacySvgFragment outer;

    SectionPickerCloseClickListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onClick(View view)
    {
        outer.section_include_picker_layout.setVisibility(0x8);
        outer.total_include_layout.setVisibility(0);
    }
}
