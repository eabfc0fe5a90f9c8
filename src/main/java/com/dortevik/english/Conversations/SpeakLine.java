/*
 * Carries one conversation line's title, speaker, text and audio name as given, and exposes only
 * the speaker and text through getters.
 */
package com.dortevik.english.Conversations;

public class SpeakLine {
    String title;
    String person;
    String text;
    String audioPath;

    public SpeakLine(String title, String person, String text, String audioPath) {
        this.title = title;
        this.person = person;
        this.text = text;
        this.audioPath = audioPath;
    }

    public String getPerson() {
        return person;
    }

    public String getText() {
        return text;
    }
}
