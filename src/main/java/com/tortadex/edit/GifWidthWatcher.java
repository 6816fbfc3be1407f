/*
 * After each edit, parses the field's text as an int and stores it as the GIF item's width. An
 * empty field keeps the previous width. Input such as "-", or a value past 2147483647, throws
 * NumberFormatException from Integer.valueOf.
 */
package com.tortadex.edit;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tortadex.gif.GifItem;

public final class GifWidthWatcher implements TextWatcher {

    public final GifItem item;

    public GifWidthWatcher(GifItem item) {
        this.item = item;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        if (!TextUtils.isEmpty(str)) {
            int newValue = Integer.valueOf(str);
            item.width = newValue;
        }
    }
}
