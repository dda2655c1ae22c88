/*
 * Read-only version of the segment row adapter. It inflates or reuses each row, caches the note,
 * author and colour views in a ViewHolder kept as the row's tag, and fills them from the
 * LoggingSegment at that position. Unlike SegmentArrayAdapter, it has no options button and no
 * click handling.
 */
package com.dratetro.avidcentral.logging.uis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dratetro.avidcentral.logging.R;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;

import java.util.List;

public class SimpleSegmentArrayAdapter
        extends ArrayAdapter<LoggingSegment> {

    /**
     * Three cached child views per row, stored as the view tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView note;
        private TextView author;
        private View colorIcon;
    }

    private final List<LoggingSegment> data;
    private final int resource;

    public SimpleSegmentArrayAdapter(Context context, int resource, List<LoggingSegment> data) {
        super(context, resource, data);

        this.resource = resource;
        this.data = data;
    }

    public List<LoggingSegment> getData() {
        return data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A null convertView means a new row must be inflated and its holder built. Otherwise the
        // saved holder is read back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(resource, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.note = (TextView)convertView.findViewById(R.id.segmentNote);
            viewHolder.author = (TextView)convertView.findViewById(R.id.segmentAuthor);

            viewHolder.colorIcon = convertView.findViewById(R.id.colorIcon);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        LoggingSegment loggingSegment = getItem(position);

        // A null item skips binding, so a recycled row keeps whatever values it last showed.
        if (loggingSegment != null) {
            viewHolder.note.setText(loggingSegment.getNote());
            viewHolder.author.setText(loggingSegment.getAuthor());

            // Color.parseColor throws IllegalArgumentException for a colour code it cannot parse.
            int color = Color.parseColor(loggingSegment.getColorCode());
            // The swatch background must be a GradientDrawable, or this cast throws
            // ClassCastException.
            GradientDrawable bgShape = (GradientDrawable)viewHolder.colorIcon.getBackground();
            bgShape.setColor(color);
        }

        return convertView;
    }
}
