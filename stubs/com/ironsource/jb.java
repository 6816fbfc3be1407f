// Stand-in for the IronSource (LevelPlay) ads SDK: jb, the SDK's base for a task whose work is a().
package com.ironsource;

public abstract class jb implements Runnable {

    public abstract void a();

    @Override
    public void run() {
        a();
    }
}
