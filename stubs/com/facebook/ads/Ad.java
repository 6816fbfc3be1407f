// Stand-in for the Facebook Audience Network SDK: Ad, the base of its ad types.
package com.facebook.ads;

public interface Ad {

    void destroy();
}
