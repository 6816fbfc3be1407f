// Stand-in for MMKV's library loader callback (R8 name q7.AbsDeviceCallback): MMKV.d runs it before
// opening its store, in place of loading the native library.
package q7;

public interface AbsDeviceCallback {

    void loadLibrary();
}
