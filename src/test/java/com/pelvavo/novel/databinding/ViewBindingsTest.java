/*
 * Finds every class compiled into target/classes for the databinding package and keeps those that
 * implement ViewBinding but not ViewDataBinding. Each one is inflated through its static
 * inflate(LayoutInflater, ViewGroup, boolean) with a FrameLayout parent and no attach. Each must
 * return a root and leave no public View field null, and the number of such classes is pinned.
 */
package com.pelvavo.novel.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The given ViewBinding-style classes (not data bindings) inflate their layouts, with every view
 * field bound and the root they return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewBindingsTest {

    @Test
    public void everyViewBindingBindsItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(app);
        // The path is relative to the working directory; if the directory is missing, dir.list()
        // returns null and the loop throws NullPointerException.
        File dir = new File("target/classes/com/pelvavo/novel/databinding");
        int count = 0;
        for (String file : dir.list()) {
            // "X.class" becomes the class name X; nested "X$Y.class" files load too and are
            // skipped by the check below.
            Class<?> type = Class.forName("com.pelvavo.novel.databinding." + file.replace(".class", ""));
            if (!ViewBinding.class.isAssignableFrom(type) || ViewDataBinding.class.isAssignableFrom(type)) {
                continue;
            }
            count++;
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class,
                    ViewGroup.class, boolean.class).invoke(null, inflater, new FrameLayout(app), false);
            assertNotNull(type.getSimpleName(), binding.getRoot());
            for (Field f : type.getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && View.class.isAssignableFrom(f.getType())) {
                    assertNotNull(type.getSimpleName() + "." + f.getName(), f.get(binding));
                }
            }
        }
        // Adding or removing a plain ViewBinding class changes this count of 24.
        assertEquals(24, count);
    }
}
