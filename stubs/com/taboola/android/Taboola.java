// Stand-in for the Taboola SDK: Taboola. There is no Taboola server here; init keeps the publisher
// and every page it hands out has no content to give.
package com.taboola.android;

public final class Taboola {

    private static TBLPublisherInfo sPublisherInfo;

    public static void init(TBLPublisherInfo publisherInfo) {
        sPublisherInfo = publisherInfo;
    }

    public static TBLClassicPage getClassicPage(String pageUrl, String pageType) {
        if (sPublisherInfo == null) {
            throw new IllegalStateException("Taboola.init was not called");
        }
        return new TBLClassicPage(pageUrl, pageType);
    }
}
