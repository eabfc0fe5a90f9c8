/*
 * Wraps a QuestionRecord for the quiz screen. The question text and the correct index are fixed at
 * construction, while the four answers, the pick and the answerable flag can be changed through
 * setters.
 */
package com.dortevik.english.models;

import android.text.SpannableStringBuilder;

import com.dortevik.english.quiz.QuestionRecord;

/**
 * One quiz question as the test screen shows it: the answers as styled text, the selected answer
 * (-1 until one is picked) and whether the answers can still be changed.
 */
public class Question {
    private final String question;
    /**
     * Each answer starts as a SpannableStringBuilder built from the record's plain text, so
     * styling spans can be attached without touching the record.
     */
    private SpannableStringBuilder answer0;
    private SpannableStringBuilder answer1;
    private SpannableStringBuilder answer2;
    private SpannableStringBuilder answer3;
    /**
     * This is the index of the right answer among answer0 to answer3, taken unchanged from the
     * record.
     */
    private final int correctAnswer;
    /**
     * It stays -1 until setSelectedAnswer is called, and the setter stores any value without a
     * range check.
     */
    private int selectedAnswer = -1;
    /**
     * It starts true for every new question; only setAnswerable changes it.
     */
    private boolean answerable = true;

    public Question(QuestionRecord record) {
        question = record.question;
        answer0 = new SpannableStringBuilder(record.answer0);
        answer1 = new SpannableStringBuilder(record.answer1);
        answer2 = new SpannableStringBuilder(record.answer2);
        answer3 = new SpannableStringBuilder(record.answer3);
        correctAnswer = record.correctAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public SpannableStringBuilder getAnswer0() {
        return answer0;
    }

    public void setAnswer0(SpannableStringBuilder answer0) {
        this.answer0 = answer0;
    }

    public SpannableStringBuilder getAnswer1() {
        return answer1;
    }

    public void setAnswer1(SpannableStringBuilder answer1) {
        this.answer1 = answer1;
    }

    public SpannableStringBuilder getAnswer2() {
        return answer2;
    }

    public void setAnswer2(SpannableStringBuilder answer2) {
        this.answer2 = answer2;
    }

    public SpannableStringBuilder getAnswer3() {
        return answer3;
    }

    public void setAnswer3(SpannableStringBuilder answer3) {
        this.answer3 = answer3;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public int getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(int selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public boolean isAnswerable() {
        return answerable;
    }

    public void setAnswerable(boolean answerable) {
        this.answerable = answerable;
    }
}
