package com.github.bean.app;

/**
 * A language the app can be shown in: its code (e.g. "en") and its name in that language.
 * selected is set by the picker while it binds, for the language in use.
 */
public class LanguageItemBean {
    public String language;
    public String des_local;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
