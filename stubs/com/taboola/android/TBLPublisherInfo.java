// Stand-in for the Taboola SDK: TBLPublisherInfo, the publisher the feed is for.
package com.taboola.android;

public class TBLPublisherInfo {

    private final String mPublisherName;

    public TBLPublisherInfo(String publisherName) {
        mPublisherName = publisherName;
    }

}
