// Stand-in for the Facebook Audience Network SDK: what an ad component view hands its work to.
package com.facebook.ads.internal.api;

public interface AdComponentViewApiProvider {
}
