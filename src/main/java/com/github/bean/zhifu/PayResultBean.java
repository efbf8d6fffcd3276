package com.github.bean.zhifu;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to a chapter bought with coins: where its content can be downloaded and the content
 * itself, and the balance left.
 */
public class PayResultBean {
    public List<DownloadUrl> downloadUrls = new ArrayList<>();
    public int coins;
    public int bonus;

    /** One bought chapter's content. */
    public static class DownloadUrl {
        public String url;
        public String chapterContent;
    }

    @Override
    public String toString() {
        return "PayResultBean{chapters=" + downloadUrls.size() + ", coins=" + coins + ", bonus=" + bonus + "}";
    }
}
