/*
 * The whole file is read and trimmed when the object is made, so content is a snapshot that never
 * refreshes. Subclasses build on this: the parcel order is path then content, and they append
 * their own fields after.
 */
package com.midelor.clean.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The text of one file under /proc (path and trimmed content), readable across processes. */
public class ProcFile extends File implements Parcelable {
    public final String content;

    protected ProcFile(String path) throws IOException {
        super(path);
        // Reading throws IOException when the file is missing, for example when the process has
        // gone.
        content = new String(Files.readAllBytes(toPath()), StandardCharsets.UTF_8).trim();
    }

    public ProcFile(Parcel in) {
        super(in.readString());
        content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAbsolutePath());
        dest.writeString(content);
    }
}
