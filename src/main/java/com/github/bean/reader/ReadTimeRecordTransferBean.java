package com.github.bean.reader;

/** The reading time of one book as uploaded: from start_time to end_time, duration seconds. */
public class ReadTimeRecordTransferBean {
    private String book_id;
    private String start_time;
    private String end_time;
    private int duration;

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
