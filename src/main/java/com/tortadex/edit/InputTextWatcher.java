/*
 * Text watcher with two roles picked by type. Type 0 applies a typed delay to every frame of a GIF
 * item, and any other value updates a character counter on the feedback screen.
 */
package com.tortadex.edit;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.example.feedback_client.MainActivity;
import com.tortadex.gif.GifItem;

public final class InputTextWatcher implements TextWatcher {

    public final int type;
    public final Object target;

    /**
     * target must be a GifItem when type is 0 and a MainActivity otherwise, because it is cast on
     * every edit.
     */
    public InputTextWatcher(Object target, int type) {
        this.type = type;
        this.target = target;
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
        switch (type) {
            case 0:
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    GifItem gifItem = (GifItem) target;
                    // Typing 80 sets every entry of frameDelays to 80. With null frameDelays
                    // nothing changes. Non-numeric text throws NumberFormatException here.
                    int delayTime = Integer.valueOf(str);
                    if (gifItem.frameDelays != null) {
                        for (int i = 0; i < gifItem.frameDelays.length; i++) {
                            gifItem.frameDelays[i] = delayTime;
                        }
                    }

                }
                break;
            default:
                MainActivity activity = (MainActivity) target;
                // Shows the length over 1000, for example "1001 / 1000". The colour turns red from
                // 1001 characters.
                activity.countText.setText(s.length() + " / 1000");
                if (s.length() >= 1001) {
                    activity.countText.setTextColor(Color.RED);
                }
                break;
        }
    }
}
