// Stand-in for the Facebook Audience Network SDK: DynamicLoader, which makes the APIs behind its ad
// views.
package com.facebook.ads.internal.dynamicloading;

import com.facebook.ads.internal.api.MediaViewApi;

public interface DynamicLoader {

    MediaViewApi createMediaViewApi();
}
