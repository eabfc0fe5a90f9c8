package com.dortevik.english.quiz;

/**
 * One row of the question bank. choiceCategory names the test the question belongs to, such as
 * "Comparison(1)", and category the lesson or group that holds the test.
 */
public class QuestionRecord {
    public final String category;
    public final String choiceCategory;
    public final String question;
    public final String answer0;
    public final String answer1;
    public final String answer2;
    public final String answer3;
    public final int correctAnswer;

    public QuestionRecord(String category, String choiceCategory, String question, String answer0,
                          String answer1, String answer2, String answer3, int correctAnswer) {
        this.category = category;
        this.choiceCategory = choiceCategory;
        this.question = question;
        this.answer0 = answer0;
        this.answer1 = answer1;
        this.answer2 = answer2;
        this.answer3 = answer3;
        this.correctAnswer = correctAnswer;
    }
}
