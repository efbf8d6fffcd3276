package com.github.bean.operation;

import java.util.List;

/**
 * One marketing entry from the activity-data endpoint: where it shows (position 1-3), as what
 * (tipsType 0 popup, 1 floating icon), its picture, how often, and an optional count-down.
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
}
