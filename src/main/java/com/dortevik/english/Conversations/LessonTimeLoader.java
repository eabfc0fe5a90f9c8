/*
 * Reads conversations/lesson_time.json and returns the "-end" strings of one lesson's items in
 * file order, without parsing them. Any I/O or JSON error is printed, and the list gathered so far
 * is returned. The lesson is picked by position, so lessonIndex must use the same numbering as the
 * lessons in speak.json.
 */
package com.dortevik.english.Conversations;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LessonTimeLoader {
    public static ArrayList<String> loadLessonEndTimes(Context context, int lessonIndex) {
        String json = "";
        ArrayList<String> lessonLineTime = new ArrayList<>();

        try {
            InputStream is = context.getAssets().open("conversations/lesson_time.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
            JSONObject obj = new JSONObject(json);
            JSONObject root = obj.getJSONObject("root");

            JSONObject lessonsID = root.getJSONObject("lessons");
            JSONArray lessonArray = lessonsID.getJSONArray("lesson");
            JSONObject lessonID = lessonArray.getJSONObject(lessonIndex);
            JSONArray lessonLine = lessonID.getJSONArray("item");

            for (int i = 0; i < lessonLine.length(); i++) {
                JSONObject time = lessonLine.getJSONObject(i);
                // Kept as strings; AudioPlayer later parses them as seconds with Float.parseFloat.
                lessonLineTime.add(time.getString("-end"));
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lessonLineTime;
    }
}
