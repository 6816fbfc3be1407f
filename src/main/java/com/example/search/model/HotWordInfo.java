package com.example.search.model;

/**
 * One hot search word: the text shown on its chip and the link opened when it is tapped.
 */
public final class HotWordInfo {
    public String title;
    public String link;
    /** The date of the news item the word comes from, as the hot-word feed gives it. */
    public String newsDate;
    /** The word as it travels in a Parcel (ItemParcelCreator type 2), read in this order. */
    public String id, word, url, iconUrl, type, tag, source, description, extra;
}
