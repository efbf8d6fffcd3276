package com.github.bean.operation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A start-up banner: a picture (banner_type 0 top-up, 2 a category's list) or a book card (other
 * types; jump_page "0" opens the book's detail, else the reader). show_type is where it shows.
 * The splash hands the list to the ad screen in an intent, hence Parcelable.
 */
public class BannerDataBean implements Parcelable {
    public int banner_type;
    public int show_type;
    public String img;
    public String jump_page;
    public String book_id;
    public String com_book_id;
    public String book_title;
    public String book_des;
    public String book_cover;
    public String book_category;
    public String book_category_name;

    public BannerDataBean() {
    }

    protected BannerDataBean(Parcel in) {
        banner_type = in.readInt();
        show_type = in.readInt();
        img = in.readString();
        jump_page = in.readString();
        book_id = in.readString();
        com_book_id = in.readString();
        book_title = in.readString();
        book_des = in.readString();
        book_cover = in.readString();
        book_category = in.readString();
        book_category_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(banner_type);
        dest.writeInt(show_type);
        dest.writeString(img);
        dest.writeString(jump_page);
        dest.writeString(book_id);
        dest.writeString(com_book_id);
        dest.writeString(book_title);
        dest.writeString(book_des);
        dest.writeString(book_cover);
        dest.writeString(book_category);
        dest.writeString(book_category_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerDataBean> CREATOR = new Creator<BannerDataBean>() {
        @Override
        public BannerDataBean createFromParcel(Parcel in) {
            return new BannerDataBean(in);
        }

        @Override
        public BannerDataBean[] newArray(int size) {
            return new BannerDataBean[size];
        }
    };
}
