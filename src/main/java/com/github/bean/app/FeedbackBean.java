package com.github.bean.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feedback message: a problem the user sent (with its type and how many answers it has) or an
 * answer of customer service. Field names are the backend's JSON names.
 */
public class FeedbackBean implements Parcelable {
    public String id;
    public String content;
    public String createTime;
    public String typeName;
    public int answerCount;

    public FeedbackBean() {
    }

    protected FeedbackBean(Parcel in) {
        id = in.readString();
        content = in.readString();
        createTime = in.readString();
        typeName = in.readString();
        answerCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(typeName);
        dest.writeInt(answerCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackBean> CREATOR = new Creator<FeedbackBean>() {
        @Override
        public FeedbackBean createFromParcel(Parcel in) {
            return new FeedbackBean(in);
        }

        @Override
        public FeedbackBean[] newArray(int size) {
            return new FeedbackBean[size];
        }
    };
}
