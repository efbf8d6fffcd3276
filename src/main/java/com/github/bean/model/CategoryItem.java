package com.github.bean.model;

/**
 * A genre of the genre grid: its id and name as a book category, the same as a tag (tag mode),
 * and its background picture.
 */
public class CategoryItem {
    public String book_category_id;
    public String book_category;
    public String tag_category_id;
    public String name;
    public String background;
}
