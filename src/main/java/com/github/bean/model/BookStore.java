package com.github.bean.model;

import com.fold.recyclyerview.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One module of a store page: its definition (module), its books or banner slides (moduleData)
 * and, for a module whose view-all opens an in-app route, that route (uri). Its row type in the
 * store list is the module's type code.
 */
public class BookStore implements MultiItemEntity, Serializable {

    public ModuleBean module;
    public List<DataBean> moduleData = new ArrayList<>();
    public String uri;

    @Override
    public int getItemType() {
        return module == null ? 0 : module.module_type_code;
    }

    /** A module's definition: id, title and type code (which row layout shows it). */
    public static class ModuleBean implements Serializable {
        public int module_id;
        public String name;
        public int module_type_code;
    }

    /** A book in a module or list; banner slides also carry their picture (img) and link. */
    public static class DataBean implements Serializable {
        public String book_id;
        public String com_book_id;
        public String title;
        public String cover;
        public String intro;
        public String book_category;
        public long views_count;
        public int marketing_type;
        public int discount;
        public int finished;
        public String img;
        public String link;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public String getBook_category() {
            return book_category;
        }

        public long getViews_count() {
            return views_count;
        }

        public int getMarketing_type() {
            return marketing_type;
        }

        public int getDiscount() {
            return discount;
        }

        public int getFinished() {
            return finished;
        }
    }
}
