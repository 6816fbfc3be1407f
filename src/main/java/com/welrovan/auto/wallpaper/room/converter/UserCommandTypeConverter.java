package com.welrovan.auto.wallpaper.room.converter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** Stores a source's list of user commands as one JSON array text. */
public class UserCommandTypeConverter {
    public static String fromUserCommands(List<String> commands) {
        return commands == null ? null : new JSONArray(commands).toString();
    }

    public static List<String> toUserCommands(String text) {
        ArrayList<String> commands = new ArrayList<>();
        if (text == null) {
            return commands;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                commands.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Unreadable text holds no commands.
        }
        return commands;
    }
}
