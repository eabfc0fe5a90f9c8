/*
 * Renders a conversation as a list of chat-style rows, one per SpeakLine, showing the speaker's
 * name and text. The speaker of the first line decides the layout: their rows use one bubble
 * layout and every other speaker's rows use the second. One row at a time can be highlighted;
 * callers set its position with setSelected and then call refresh so the list redraws.
 */
package com.dortevik.english.Conversations;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevik.english.grammarandtestnewver.R;

import java.util.ArrayList;

public class ConversationAdapter extends ArrayAdapter<SpeakLine> {
    
    /**
     * Index of the highlighted row, where -1 means none; the constructor sets it to 0, so the
     * first line starts out highlighted.
     */
    int selectedPosition = -1;
    
    private Context context;
    private ArrayList<SpeakLine> items;
    // Lines spoken by this person use the first layout, all others the second one
    String groupKey;
    public ConversationAdapter(ArrayList<SpeakLine> items, Context context) {
        super(context, R.layout.itemtype_area, items);
        this.context = context;
        this.items = items;
        // Reads the first element, so the list must not be empty or the constructor throws.
        this.groupKey = items.get(0).getPerson();
        selectedPosition = 0;
    }
    
    public void refresh() {
        
        // Redraws only while a row is selected; with a negative position the list is left as it
        // is.
        if(selectedPosition >= 0) {
            notifyDataSetChanged();
        }
    }
    
    public void setSelected(int position) {
        selectedPosition = position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and convertView is ignored, so the highlight
        // backgrounds set below never carry over to another row.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SpeakLine item = getItem(position);
        
        View rowView;
        String key = item.getPerson();
        if(key.equals(this.groupKey)) {
            rowView = inflater.inflate(R.layout.itemtype_area, parent, false);
            RelativeLayout rectangle = rowView.findViewById(R.id.rectangle);
            RelativeLayout arrow = rowView.findViewById(R.id.arrow);
            TextView tvname1 = rowView.findViewById(R.id.name1);
            TextView tvspeak1 = rowView.findViewById(R.id.speak1);
            
            tvname1.setText(key);
            tvspeak1.setText(item.getText());
            if(selectedPosition == position) {
                rectangle.setBackgroundResource(R.drawable.rectangle_select);
                arrow.setBackgroundResource(R.drawable.arrow_selected);
            }
        } else {
            rowView = inflater.inflate(R.layout.itemtype_age2, parent, false);
            RelativeLayout rectangle = rowView.findViewById(R.id.rectangle);
            RelativeLayout arrow = rowView.findViewById(R.id.arrow);
            TextView tvname2 = rowView.findViewById(R.id.name2);
            TextView tvspeak2 = rowView.findViewById(R.id.speak2);
    
            tvname2.setText(key);
            tvspeak2.setText(item.getText());
            if(selectedPosition == position) {
                rectangle.setBackgroundResource(R.drawable.rectangle_select);
                arrow.setBackgroundResource(R.drawable.arrow_selected2);
            }
        }

        return rowView;
    }
}
