package com.github.bean.operation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One marketing entry from the activity-data endpoint: where it shows (position 1-3), as what
 * (tipsType 0 popup, 1 floating icon), its picture, text and books, how often, and an optional
 * count-down.
 */
public class ActivityDataBean {
    public String marketingId;
    /** 1 when the entry is to be shown at all. */
    public int isShow;
    /** 0 popup, 1 floating icon. */
    public int tipsType;
    public int jumpType;
    public String imgUrl;
    public String bookCover;
    public String copywritingTitle;
    /** Seconds left from the server; ActivityDataPool turns it into an elapsedRealtime deadline in ms. */
    public long countDown;
    public int frequencyNum;
    /** Screens (1, 2, 3) that show the entry. */
    public List<Integer> position;
    /** The text over a recommended-books popup. */
    public String copywriting;
    /** Where a tap on the picture leads: a route link or a web page. */
    public String uri;
    /** The books the entry recommends. */
    public List<ActivityBookBean> bookList;

    /** One book of an entry, handed to the popups in their arguments. */
    public static class ActivityBookBean implements Parcelable {
        public String bookId;
        public String comBookId;
        public String bookTitle;
        public String bookCover;
        public String bookDesc;
        public String bookCategory;
        public Integer marketingType;
        public Integer discount;

        public ActivityBookBean() {
        }

        protected ActivityBookBean(Parcel in) {
            bookId = in.readString();
            comBookId = in.readString();
            bookTitle = in.readString();
            bookCover = in.readString();
            bookDesc = in.readString();
            bookCategory = in.readString();
            marketingType = (Integer) in.readValue(Integer.class.getClassLoader());
            discount = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bookId);
            dest.writeString(comBookId);
            dest.writeString(bookTitle);
            dest.writeString(bookCover);
            dest.writeString(bookDesc);
            dest.writeString(bookCategory);
            dest.writeValue(marketingType);
            dest.writeValue(discount);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityBookBean> CREATOR = new Creator<ActivityBookBean>() {
            @Override
            public ActivityBookBean createFromParcel(Parcel in) {
                return new ActivityBookBean(in);
            }

            @Override
            public ActivityBookBean[] newArray(int size) {
                return new ActivityBookBean[size];
            }
        };
    }
}
