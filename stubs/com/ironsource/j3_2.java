// Stand-in for the IronSource (LevelPlay) ads SDK: j3_2, one ad instance a controller call is for; h() is
// its id.
package com.ironsource;

public class j3_2 {

    private final String mId;

    public j3_2(String id) {
        mId = id;
    }

    public String h() {
        return mId;
    }
}
