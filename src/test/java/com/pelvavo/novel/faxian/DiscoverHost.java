package com.pelvavo.novel.faxian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavo.baselibrary.fragment.CustomFragment;
import com.pelvavo.baselibrary.fragment.CustomFragmentActivity;
import com.pelvavo.baselibrary.fragment.FragmentFactory;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.config.ReaderState;
import cache.CacheCleaner;
import backend.BackendServer;
import testing.Backend;

/**
 * The Discover tests' start: the app (FoApplication) logged in to the backend stand-in as a guest,
 * and the Discover tab placed in a screen the way the main screen places its tabs.
 */
final class DiscoverHost {

    private static final List<ActivityController<CustomFragmentActivity>> opened = new ArrayList<>();

    private DiscoverHost() {
    }

    /**
     * Opens an empty screen once the app has logged in as a guest to server, with no answers kept
     * from earlier tests, and returns it.
     */
    static CustomFragmentActivity start(BackendServer server) throws InterruptedException {
        Backend.guest(server);
        CacheCleaner.instance.clear();
        ReaderState.currentIndex = 1;
        ActivityController<CustomFragmentActivity> host = Robolectric.buildActivity(CustomFragmentActivity.class).setup();
        opened.add(host);
        return host.get();
    }

    /** Closes the screens that start opened: left open, their pages still redraw in later tests. */
    static void closeAll() {
        for (ActivityController<CustomFragmentActivity> host : opened) {
            host.pause().stop().destroy();
        }
        opened.clear();
    }

    /** The Discover tab shown in activity, placed as MainActivity places a tab's fragment. */
    static FaxianFragment showDiscover(CustomFragmentActivity activity) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        CustomFragment fragment = FragmentFactory.create(activity, FaxianFragment.class, container, null);
        container.addView(fragment.getView(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (FaxianFragment) fragment;
    }

    /** The Discover channel page of this class, once the pager has made it. */
    static <T extends Fragment> T page(FaxianFragment discover, Class<T> cls) throws InterruptedException {
        await(() -> find(discover, cls) != null);
        return find(discover, cls);
    }

    private static <T extends Fragment> T find(FaxianFragment discover, Class<T> cls) {
        for (Fragment fragment : discover.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(fragment) && fragment.getView() != null) {
                return cls.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the view under root that shows text (the nearest one of it and its parents that takes taps). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown list (a RecyclerView with this id) under root once it holds count rows. */
    static RecyclerView list(View root, int id, int count) throws InterruptedException {
        RecyclerView[] list = new RecyclerView[1];
        await(() -> (list[0] = shown(root, id)) != null && list[0].getAdapter() != null
                && list[0].getAdapter().getItemCount() == count);
        return list[0];
    }

    private static RecyclerView shown(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof RecyclerView && root.getId() == id) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the app's clock and the backend's answers run until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
        } while (!condition.getAsBoolean());
    }

    /** The texts of the views under root that are shown, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                texts.add(((TextView) root).getText().toString());
            } else if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
