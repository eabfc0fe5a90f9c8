/*
 * Shows a multiple-choice test as a list, one row per Question with its text and up to four
 * radio-button answers. Ticking an answer stores its index in the Question. markAll later rewrites
 * each question's answer texts in place, so the next time a row is bound it shows the correct
 * answer and any wrong pick styled differently. Every position has its own view type, so a
 * recycled row always belongs to the same question. setAnswersClickable acts on the buttons of the
 * row that getView bound most recently.
 */
package com.dortevik.english.quiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortevik.english.grammarandtestnewver.R;
import com.dortevik.english.models.Question;

import java.util.ArrayList;

public class DoTestAdapter extends ArrayAdapter<Question> {
    
    Context context;
    ArrayList<Question> questions;
    /**
     * Buttons of the row most recently bound in getView; every bind overwrites them, so they refer
     * to one row only.
     */
    RadioButton answerButton0;
    RadioButton answerButton1;
    RadioButton answerButton2;
    RadioButton answerButton3;
    
    public DoTestAdapter(Context context, ArrayList<Question> questions) {
        super(context, R.layout.item_dotest, questions);
        this.context = context;
        this.questions = questions;
    }
    
    /**
     * Changes only the answer texts held by the questions; the list shows them when getView binds
     * the rows again.
     */
    public void markAll() {
        for(int i = 0; i < questions.size(); i++) {
            final Question question = questions.get(i);
            int selectedAnswer = question.getSelectedAnswer();
            int correctAnswer = question.getCorrectAnswer();
            paintAnswer(question, correctAnswer, selectedAnswer);
        }
    }
    
    // Shows the correct answer in bold green and a wrong selected answer struck through in red
    public void paintAnswer(Question question, int correctAnswer, int selectedAnswer) {
        
        // Stays null when correctAnswer is not 0 to 3, and then no answer is made bold.
        SpannableStringBuilder correctText = null;
        switch(correctAnswer) {
            case 0:
                correctText = question.getAnswer0();
                break;
            case 1:
                correctText = question.getAnswer1();
                break;
            case 2:
                correctText = question.getAnswer2();
                break;
            case 3:
                correctText = question.getAnswer3();
                break;
        }
    
        if(correctText != null) {
            // toString drops any spans the answer already had, so styling starts from plain text
            // and repeated calls do not stack earlier styles.
            String s = correctText.toString();
            SpannableString tmpstring = new SpannableString(s);
            tmpstring.setSpan(new StyleSpan(Typeface.BOLD), 0, tmpstring.length(),
                              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tmpstring.setSpan(new ForegroundColorSpan(Color.parseColor("#00C853")), 0, tmpstring.length(), 0);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(tmpstring);
        
            // Stores a new builder in the question, replacing the old answer object rather than
            // editing it.
            switch(correctAnswer) {
                case 0:
                    question.setAnswer0(ssb);
                    break;
                case 1:
                    question.setAnswer1(ssb);
                    break;
                case 2:
                    question.setAnswer2(ssb);
                    break;
                case 3:
                    question.setAnswer3(ssb);
                    break;
            }
        }
    
        // Example: correct 2 and selected 0 make answer 2 bold green and answer 0 struck red;
        // selected 2 leaves only answer 2 styled. A selected index outside 0 to 3 finds no text,
        // so nothing is struck.
        if(selectedAnswer != correctAnswer) {
    
            SpannableStringBuilder selectedText = null;
            switch(selectedAnswer) {
                case 0:
                    selectedText = question.getAnswer0();
                    break;
                case 1:
                    selectedText = question.getAnswer1();
                    break;
                case 2:
                    selectedText = question.getAnswer2();
                    break;
                case 3:
                    selectedText = question.getAnswer3();
                    break;
            }
    
            if(selectedText != null) {
                String s = selectedText.toString();
                SpannableString tmpstring = new SpannableString(s);
                tmpstring.setSpan(new StrikethroughSpan(), 0, tmpstring.length(),
                                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tmpstring.setSpan(new ForegroundColorSpan(Color.parseColor("#D50000")), 0, tmpstring.length(), 0);
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append(tmpstring);
        
                switch(selectedAnswer) {
                    case 0:
                        question.setAnswer0(ssb);
                        break;
                    case 1:
                        question.setAnswer1(ssb);
                        break;
                    case 2:
                        question.setAnswer2(ssb);
                        break;
                    case 3:
                        question.setAnswer3(ssb);
                        break;
                }
            }
        }
    }
    
    /**
     * The fields must have been set by an earlier getView call; before any row is bound they are
     * null and this throws.
     */
    public void setAnswersClickable(boolean clickable) {
        answerButton0.setClickable(clickable);
        answerButton1.setClickable(clickable);
        answerButton2.setClickable(clickable);
        answerButton3.setClickable(clickable);
    }
    
    @Override
    public int getCount() {
        return this.questions.size();
    }
    
    // Every row has its own view type, so a row view is never reused for another question
    @Override
    public int getViewTypeCount() {
        // ListView reads this when the adapter is attached and rejects a value below 1, so an empty
        // question list still gets one type. The list must not grow after attaching.
        return Math.max(1, getCount());
    }
    
    @Override
    public int getItemViewType(int pos) {
        // Each position is its own type, so the values run from 0 to getCount()-1, below the count
        // that getViewTypeCount reports.
        return pos;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A non-null convertView comes from the same position, since each position is its own view
        // type, so its buttons already belong to this question.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_dotest, parent, false);
        }
    
        final TextView question = convertView.findViewById(R.id.question);
        answerButton0 = convertView.findViewById(R.id.Answer0);
        answerButton1 = convertView.findViewById(R.id.Answer1);
        answerButton2 = convertView.findViewById(R.id.Answer2);
        answerButton3 = convertView.findViewById(R.id.Answer3);
    
        final Question q = this.questions.get(position);
    
        // Runs after the fields above are assigned, so it acts on this row; for an unanswerable
        // question the buttons are set not clickable.
        setAnswersClickable(q.isAnswerable());
        // SPANNABLE buffers keep the colour, bold and strike-through spans that paintAnswer put
        // into the answer builders.
        question.setText(q.getQuestion(), TextView.BufferType.SPANNABLE);
        answerButton0.setText(q.getAnswer0(), TextView.BufferType.SPANNABLE);
        answerButton1.setText(q.getAnswer1(), TextView.BufferType.SPANNABLE);
        answerButton2.setText(q.getAnswer2(), TextView.BufferType.SPANNABLE);
        answerButton3.setText(q.getAnswer3(), TextView.BufferType.SPANNABLE);
    
        // Listeners are replaced on every bind and capture this row's question, so a check writes
        // the chosen index 0 to 3 into it; unchecking is ignored.
        answerButton0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    q.setSelectedAnswer(0);
                }
            }
        });
        answerButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    q.setSelectedAnswer(1);
                }
            }
        });
        answerButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    q.setSelectedAnswer(2);
                }
            }
        });
        answerButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    q.setSelectedAnswer(3);
                }
            }
        });
    
        // An answer reading "-" or empty hides its button, which lets a question show fewer than
        // four choices. A hidden button is not made visible again on a later bind of this row.
        if(answerButton0.getText().toString().equals("-") || answerButton0.getText().toString().equals("")) {
            answerButton0.setVisibility(View.GONE);
        }
        if(answerButton1.getText().toString().equals("-") || answerButton1.getText().toString().equals("")) {
            answerButton1.setVisibility(View.GONE);
        }
        if(answerButton2.getText().toString().equals("-") || answerButton2.getText().toString().equals("")) {
            answerButton2.setVisibility(View.GONE);
        }
        if(answerButton3.getText().toString().equals("-") || answerButton3.getText().toString().equals("")) {
            answerButton3.setVisibility(View.GONE);
        }
    
        return convertView;
    }
}
