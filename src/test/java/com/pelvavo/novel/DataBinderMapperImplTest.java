/*
 * Checks the generated data-binding mapper against every layout it covers. The first test reads
 * the private INTERNAL_LAYOUT_ID_LOOKUP table by reflection and adds two tellenor module layouts.
 * For each layout it then checks that the tag lookup gives the id back, that inflation yields the
 * expected BindingImpl class, that the root maps back to the binding, that no public view field is
 * null, and that no bindings stay pending. The second test binds alias item layouts through their
 * root tags and inflates two base library layouts through that library's mapper.
 */
package com.pelvavo.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.SparseIntArray;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.pelvavo.novel.databinding.DotRecommendBookBinding;
import com.pelvavo.novel.databinding.ItemChangeLanguageBinding;
import com.pelvavo.novel.databinding.ItemFeedbackBinding;
import com.pelvavo.novel.databinding.ItemNewUpdateBookBinding;
import com.pelvavo.novel.databinding.ItemTaskInfoBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every layout the app's binding mapper knows (and the channel module's two) inflates through
 * DataBindingUtil into its own binding class, with every view field of the binding bound, and its
 * root tag looks the layout up again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperImplTest {

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The AppCompat theme is set before anything is inflated, so theme attributes the layouts
        // refer to can resolve.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        Field lookup = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookup.setAccessible(true);
        // The field is static, hence get(null); its keys are layout resource ids.
        SparseIntArray ids = (SparseIntArray) lookup.get(null);
        // Pins the table at 81 entries, so adding a layout to the mapper or removing one fails
        // here until this count changes.
        assertEquals(81, ids.size());

        Map<Integer, String> layouts = new LinkedHashMap<>();
        for (int i = 0; i < ids.size(); i++) {
            // Each value is the package prefix of the expected binding class; the LinkedHashMap
            // keeps the table's order, so layouts are checked in that order.
            layouts.put(ids.keyAt(i), "com.pelvavo.novel.databinding.");
        }
        layouts.put(com.tellenor.app.R.layout.layout_profile_fragment, "com.tellenor.app.databinding.");
        layouts.put(com.tellenor.app.R.layout.layout_rewards_fragment, "com.tellenor.app.databinding.");

        // The tag lookup, through the app's mapper and the modules it names, gives each layout back.
        MergedDataBinderMapper mapper = new MergedDataBinderMapper();
        mapper.addMapper(new DataBinderMapperImpl());
        for (Map.Entry<Integer, String> e : layouts.entrySet()) {
            String name = app.getResources().getResourceEntryName(e.getKey());
            // The tag has the form "layout/<name>_0", for example "layout/item_feedback_0", and
            // must resolve to the same resource id.
            assertEquals(name, (int) e.getKey(), mapper.getLayoutId("layout/" + name + "_0"));
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), e.getKey(), null, false);
            assertNotNull(name, binding);
            // For item_feedback the expected class is
            // com.pelvavo.novel.databinding.ItemFeedbackBindingImpl, built from the prefix,
            // camel(name) and "BindingImpl".
            assertEquals(name, e.getValue() + camel(name) + "BindingImpl", binding.getClass().getName());
            assertEquals(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // View fields are declared on the generated Binding superclass rather than on the
            // Impl, hence getSuperclass; only public instance fields are checked.
            for (Field f : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())) {
                    assertNotNull(name + "." + f.getName(), f.get(binding));
                }
            }
            // A single execution must leave nothing pending.
            binding.executePendingBindings();
            assertTrue(name, !binding.hasPendingBindings());
        }
    }

    /**
     * Item layouts that adapters name by another name bind, by their root's tag, to the binding
     * their holders cast to; the base library's list page binds through its module's mapper.
     */
    @Test
    public void aliasLayoutsAndLibraryLayoutsBind() {
        Application app = RuntimeEnvironment.getApplication();
        LayoutInflater inflater = LayoutInflater.from(app);
        // aliases and bindings are parallel arrays, where index i pairs a layout with the binding
        // class its holder casts to, so both need the same length and order.
        int[] aliases = {R.layout.item_reward_task, R.layout.item_recycler_language, R.layout.item_optimize,
                R.layout.item_home_read_dot, R.layout.item_fankui};
        Class<?>[] bindings = {ItemTaskInfoBinding.class, ItemChangeLanguageBinding.class,
                ItemNewUpdateBookBinding.class, DotRecommendBookBinding.class, ItemFeedbackBinding.class};
        for (int i = 0; i < aliases.length; i++) {
            // bind reads the root view's tag rather than the layout id it was inflated from, so an
            // alias layout resolves to the binding its tag names.
            ViewDataBinding binding = DataBindingUtil.bind(inflater.inflate(aliases[i], null, false));
            assertTrue(bindings[i].getSimpleName(), bindings[i].isInstance(binding));
        }
        // These layouts belong to the base library and resolve through that module's own mapper.
        ViewDataBinding base = DataBindingUtil.inflate(inflater, com.jess.baselibrary.R.layout.layout_base_content, null, false);
        assertTrue(base instanceof com.jess.baselibrary.databinding.LayoutBaseContentBinding);
        ViewDataBinding list = DataBindingUtil.inflate(inflater, com.jess.baselibrary.R.layout.common_list_layout2, null, false);
        assertTrue(list instanceof com.jess.baselibrary.databinding.CommonListLayout2Binding);
    }

    /**
     * Splits on underscores and upper-cases the first character of each part, so "item_task_info"
     * becomes "ItemTaskInfo"; an empty part from a leading or doubled underscore makes charAt(0)
     * throw.
     */
    private static String camel(String layout) {
        StringBuilder sb = new StringBuilder();
        for (String part : layout.split("_")) {
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.toString();
    }
}
