/*
 * Keeps sectionpickerid in step with the wheel; newVal indexes SECTION_NUMBERS, whose last index
 * equals the picker's max value.
 */
package com.alnovex.mapsmanager.fragments;

import android.widget.NumberPicker;

class SectionValueChangeListener implements NumberPicker.OnValueChangeListener
{
    final LegacySvgFragment outer;

    SectionValueChangeListener(LegacySvgFragment fragment)
    {
        outer = fragment;
    }

    public void onValueChange(NumberPicker numberPicker, int i, final int newVal)
    {
        outer.sectionpickerid = outer.SECTION_NUMBERS[newVal];
    }
}
