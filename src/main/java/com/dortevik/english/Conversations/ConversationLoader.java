/*
 * Builds the rows for one conversation lesson from conversations/speak.json, pairing each spoken
 * line with its end time from LessonTimeLoader. Each row holds, in order, the lesson title, the
 * person, the text, the mp3 name and the end time. activitySpeak reads indexes 0 to 3 and
 * AudioPlayer reads the last element. A read or parse error is printed, and the rows built so far
 * are returned, which may be none.
 */
package com.dortevik.english.Conversations;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationLoader {
    public static Vector<ArrayList> loadSpeakLines(Context context, int lessonIndex) {
        Vector<ArrayList> lessonLines = new Vector<>();

        ArrayList<String> endTimeList = LessonTimeLoader.loadLessonEndTimes(context, lessonIndex);
        try {
            InputStream is = context.getAssets().open("conversations/speak.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");

            JSONObject obj = new JSONObject(json);
            JSONObject root = obj.getJSONObject("root");
            JSONArray lessons = root.getJSONArray("lesson");
            // A lessonIndex outside the array makes getJSONObject throw JSONException, so an empty
            // list comes back.
            JSONObject lessonN = lessons.getJSONObject(lessonIndex);
            JSONArray lessonArray = lessonN.getJSONArray("item");

            for (int i = 0; i < lessonArray.length(); i++) {
                ArrayList lesson = new ArrayList<>();
                JSONObject lessonItem = lessonArray.getJSONObject(i);
                // The lesson title is repeated in every row.
                lesson.add(lessonN.getString("-en_title"));
                lesson.add(lessonItem.getString("-person"));
                lesson.add(lessonItem.getString("-en_text"));
                lesson.add(lessonItem.getString("-mp3_normal"));
                // Lines past the last end time get the last end time with "100" appended
                if (i > endTimeList.size() - 1) {
                    // For example, a last end time of "42.5" becomes "42.5100", which still parses
                    // as a number. If no end times loaded, get(-1) throws
                    // IndexOutOfBoundsException, which is not caught here.
                    lesson.add(endTimeList.get(endTimeList.size() - 1) + "100");
                } else {
                    lesson.add(endTimeList.get(i));
                }
                lessonLines.add(lesson);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return lessonLines;
    }
}
