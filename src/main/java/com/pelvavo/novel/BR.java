package com.pelvavo.novel;

/**
 * Binding-variable ids of the app module, as the data binding compiler numbers them; the mapper's
 * convertBrIdToString names the same three.
 */
public class BR {
    public static final int _all = 0;

    public static final int bookInfo = 1;

    public static final int tagName = 2;
}
