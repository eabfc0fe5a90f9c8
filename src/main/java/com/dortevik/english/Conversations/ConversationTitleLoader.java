/*
 * Reads the bundled asset conversations/speak.json and returns the "-en_title" of every entry in
 * root.lesson, in file order, as a list of strings.
 */
package com.dortevik.english.Conversations;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationTitleLoader {
    // The "-en_title" of each lesson in speak.json, in order
    public static ArrayList<String> loadTitles(Context context) {
        ArrayList<String> titles = new ArrayList<>();

        // An unreadable asset or a JSON error is only logged. The method then returns the titles
        // added before the failure, or an empty list if there were none, but never null.
        try {
            InputStream is = context.getAssets().open("conversations/speak.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            JSONObject root = new JSONObject(new String(buffer, "UTF-8")).getJSONObject("root");
            JSONArray lessons = root.getJSONArray("lesson");

            for (int i = 0; i < lessons.length(); i++) {
                titles.add(lessons.getJSONObject(i).getString("-en_title"));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return titles;
    }
}
