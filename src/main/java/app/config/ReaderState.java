/*
 * Mutable public static fields that any code can read or overwrite; the index starts at -1 and the
 * strings and list start empty.
 */
package app.config;

/**
 * 静态全局状态
 */
public class ReaderState {

    public static String currentUrl = "";
    public static int currentIndex = -1;
    public static String currentTitle = "";
    public static String[] currentList = new String[0];

}
