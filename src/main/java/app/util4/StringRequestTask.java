/*
 * Runnable that fetches text for query with WallpaperUtils.fetchText on whatever thread runs it,
 * substituting an empty Bundle for null params. It hands the text, or null after an IOException,
 * to callback; with no callback the result is dropped.
 */
package app.util4;

import android.os.Bundle;

import app.wallpaper2.WallpaperUtils;

import java.io.IOException;

public final class StringRequestTask implements Runnable
{
    public String query;
    public Bundle params;
    public StringCallback callback;

    @Override
    public final void run()
    {
        String result;
        try
        {
            if(params==null) this.params = new Bundle();
            result = WallpaperUtils.fetchText(query, params);
        }
        catch(IOException e)
        {
            e.printStackTrace();
            result = null;
        }

        this.params.toString();

        if (callback!=null) callback.back(result);
    }
}
