package com.github.bean.enumclz;

/** How the reader turns pages: a page covers the last, curls like paper, or chapters scroll. */
public enum PageAnimMode {
    COVER, SIMULATION, SCROLL
}
