/*
 * Lists test names, one row each, rewriting the bracketed part of each name as a test label.
 */
package com.dortevik.english.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortevik.english.grammarandtestnewver.R;

import java.util.ArrayList;

public class TestListAdapter extends ArrayAdapter<String>
{
    private final Context context;
    private final ArrayList<String> tests;
    
    public TestListAdapter(Context context, ArrayList<String> tests)
    {
        super(context, R.layout.item_test, tests);
        this.context = context;
        this.tests = tests;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated for every position; convertView is not reused.
        View rowView = inflater.inflate(R.layout.item_test, parent, false);
        
        TextView lessonname = rowView.findViewById(R.id.lessonname);
        // Turns each "(" into "- Test " and drops each ")", so "Past Simple(2)" reads "Past
        // Simple- Test 2"; a name without brackets shows unchanged.
        lessonname.setText(tests.get(position).replace("(", "- Test ").replace(")", ""));
        
        return rowView;
    }
}
