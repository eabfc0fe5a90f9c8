/*
 * Shows each ListItem as a simple one-line row holding its title.
 */
package com.dortevik.english.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortevik.english.grammarandtestnewver.R;
import com.dortevik.english.models.ListItem;

import java.util.ArrayList;

public class SimpleItemAdapter extends ArrayAdapter<ListItem> implements View.OnClickListener {
    Context context;
    private ArrayList<ListItem> items;
    
    public SimpleItemAdapter(ArrayList<ListItem> data, Context context) {
        super(context, R.layout.item_simple, data);
        this.items = data;
        this.context = context;
        
    }
    
    @Override
    public void onClick(View v) {
        
        // Expects the clicked view's tag to hold its row position as an Integer; a missing tag
        // makes the unboxing throw.
        int position = (Integer) v.getTag();
        ListItem dataModel = getItem(position);
        v.getId();
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        ListItem dataModel = getItem(position);
        
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates a fresh row for every position without reusing convertView, then fills the
        // row's text from the title of the item at that position.
        View rowView = inflater.inflate(R.layout.item_simple, parent, false);
        TextView name = rowView.findViewById(R.id.name);
        
        name.setText(dataModel.getTitle());
        return rowView;
    }
}
