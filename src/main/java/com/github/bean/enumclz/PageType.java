package com.github.bean.enumclz;

/** A page of the page view: the book's head page, a page of chapter text, or a chapter's lock page. */
public enum PageType {
    HEAD_PAGE, CONTENT, LOCKED
}
