/*
 * Binds LoggingSegment items into list rows and adds an options button to each row. getView
 * inflates or reuses a row and caches its child views in a ViewHolder. It then fills in the note,
 * the author and the colour swatch, tints the options icon, and registers this adapter as the
 * button's click listener. A click opens an edit and delete popup through PopupMenuBuilder, and
 * the chosen item comes back to callBack, which logs it.
 */
package com.dratetro.avidcentral.logging.uis.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetro.avidcentral.common.uis.popup.PopupMenuBuilder;
import com.dratetro.avidcentral.framework.util.Ln;
import com.dratetro.avidcentral.framework.util.ThemeColorResolver;
import com.dratetro.avidcentral.logging.R;
import com.dratetro.avidcentral.logging.domain.segment.LoggingSegment;

import java.util.List;

public class SegmentArrayAdapter
        extends ArrayAdapter<LoggingSegment>
        implements View.OnClickListener, PopupMenuBuilder.PopupCallback {

    private static final String TAG = "{SegmentArrayAdapter}";

    /**
     * Cached child views of one row, stored as the row's tag so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private TextView note;
        private TextView author;
        private View colorIcon;
        private ImageView segmentOptions;
    }

    /**
     * The same list passed to the ArrayAdapter superclass, kept so getData can return it.
     */
    private final List<LoggingSegment> data;
    private final int resource;

    public SegmentArrayAdapter(Context context, int resource, List<LoggingSegment> data) {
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

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is built. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(resource, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.note = (TextView)convertView.findViewById(R.id.segmentNote);
            viewHolder.author = (TextView)convertView.findViewById(R.id.segmentAuthor);

            viewHolder.colorIcon = convertView.findViewById(R.id.colorIcon);
            viewHolder.segmentOptions = (ImageView)convertView.findViewById(R.id.optionsSegmentBtn);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        LoggingSegment loggingSegment = getItem(position);

        // A null item leaves the row's old text and colour in place. A recycled row could
        // therefore still show an earlier segment's values.
        if (loggingSegment != null) {
            viewHolder.note.setText(loggingSegment.getNote());
            viewHolder.author.setText(loggingSegment.getAuthor());

            // Color.parseColor throws IllegalArgumentException when the colour code is not a form
            // it accepts, such as "#RRGGBB".
            int color = Color.parseColor(loggingSegment.getColorCode());
            // The colorIcon view's background must be a GradientDrawable; any other drawable type
            // throws ClassCastException here.
            GradientDrawable bgShape = (GradientDrawable)viewHolder.colorIcon.getBackground();
            bgShape.setColor(color);
        }

        // The tint is set even when the item is null, so every row's options icon gets the theme's
        // secondary control colour.
        int secondaryColor = ThemeColorResolver.resolve(getContext(), R.attr.colorControlSecondaryNormal);
        viewHolder.segmentOptions.setColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);

        // The listener is set again on every bind, reused or new. The same adapter instance
        // handles clicks for all rows.
        viewHolder.segmentOptions.setOnClickListener(SegmentArrayAdapter.this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the options button open the popup; clicks on any other view are ignored.
        if (view.getId() == R.id.optionsSegmentBtn) {
            // Each PopupItem is given a group, an item id (1001 or 1002), a sort position (0 or
            // 1), a label string and a system icon.
            PopupMenuBuilder.PopupItem popupItemEdit =
                    new PopupMenuBuilder.PopupItem(
                            Menu.NONE,
                            1001,
                            0, R.string.edit_btn,
                            android.R.drawable.ic_menu_edit);

            PopupMenuBuilder.PopupItem popupItemDelete =
                    new PopupMenuBuilder.PopupItem(
                            Menu.NONE,
                            1002,
                            1, R.string.delete_btn,
                            android.R.drawable.ic_menu_delete);

            // The popup is anchored to the clicked button and reports the user's choice back to
            // this adapter's callBack.
            PopupMenuBuilder.newBuilder()
                    .setAnchor(view)
                    .setPopupItems(new PopupMenuBuilder.PopupItem[]{popupItemEdit, popupItemDelete})
                    .setPopupCallback(SegmentArrayAdapter.this)
                    .build()
                    .show();
        }
    }

    /**
     * Receives the menu item picked in the popup and only writes it to the debug log.
     */
    @Override
    public void callBack(MenuItem item) {
        Ln.d("%s popup<CALLBACK>: item=[%s]", TAG, item);
    }
}
