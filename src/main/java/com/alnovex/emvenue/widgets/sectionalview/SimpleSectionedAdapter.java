package com.alnovex.emvenue.widgets.sectionalview;

public class SimpleSectionedAdapter {
}
