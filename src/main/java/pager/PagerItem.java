package pager;

/**
 * A PageItem seen as data plus the title of its tab (the pager's page title).
 */
public class PagerItem<T> extends PageItem<T> {

    public T data;
    public String title;

    public PagerItem(T data) {
        super(data);
        this.data = data;
    }
}
