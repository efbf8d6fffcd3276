package com.pelvavo.reader.adapter;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Snaps the scroll reader a screen at a time while only pay and loading pages show (the adapter
 * attaches it then, and detaches it for free scrolling through text).
 */
public class ReadPagerSnapHelper extends PagerSnapHelper {
}
