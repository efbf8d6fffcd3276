package com.pelvavo.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The main screen's page state, shared by its tabs (scoped to the activity): which kind of page
 * shows (pageType: 1 the library, 2 discover, -1 a page without the continue-reading prompt), and
 * whether the user has scrolled discover (mainVisible), which shrinks the prompt to a bar.
 */
public class SwitchPageViewModel extends ViewModel {

    private static final int DEFAULT_PAGE = -1;
    private static final int TARGET_PAGE = 2;

    private final MutableLiveData<Integer> pageType = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mainVisible = new MutableLiveData<>();
    private int currentPage = DEFAULT_PAGE;

    public LiveData<Integer> getPageType() {
        return pageType;
    }

    public LiveData<Boolean> getMainVisible() {
        return mainVisible;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Makes page the current page and tells the observers of pageType. */
    public void setCurrentPage(int page) {
        currentPage = page;
        pageType.setValue(page);
    }

    /** The page of tabs that show no prompt. */
    public int getDefaultPage() {
        return DEFAULT_PAGE;
    }

    /** The page that discover shows as. */
    public int getTargetPage() {
        return TARGET_PAGE;
    }

    public void setScrolling(boolean scrolling) {
        mainVisible.setValue(scrolling);
    }
}
