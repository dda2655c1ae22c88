/*
 * Lets the user choose the story text size from a fixed integer array resource, one SeekBar step
 * per array entry. onCreate loads the array and finds the stored size in it to pick the starting
 * position. onViewInflated sizes the sample, minimum and maximum labels from the array and
 * previews each SeekBar move on the sample text. OK writes the chosen size to preferences and then
 * broadcasts a change-text-size intent; Cancel closes without saving.
 */
package com.dratetro.avidcentral.inews.uis.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratetro.avidcentral.common.utils.PreferencesRepository;
import com.dratetro.avidcentral.framework.uis.dialog.MCFOkCancelDialog;
import com.dratetro.avidcentral.inews.R;
import com.dratetro.avidcentral.inews.intent.INewsLocalIntentSystem;

import org.apache.commons.lang3.ArrayUtils;

public class StoryTextSizeDialog extends MCFOkCancelDialog {

    public static final String TAG = "{StoryTextSizeDialog}";

    private int layoutId;
    /**
     * Allowed sizes in resource order; SeekBar progress i selects values[i], and the first and
     * last entries label the two ends.
     */
    private int[] values;
    private SeekBar seek;
    /**
     * Index into values where the SeekBar starts.
     */
    private int currentPosition;

    private static final int DEFAULT_POSITION = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutId = R.layout.inews_dialog_story_text_size;
        values = this.getActivity().getResources().getIntArray(R.array.storyTextSizes);
        int currentValue = PreferencesRepository.getStoryTextSize(this.getActivity());
        // Example: with values {12, 14, 16} a stored 14 gives index 1, while a stored 15 gives
        // INDEX_NOT_FOUND and falls back to position 0, showing 12.
        int index = ArrayUtils.indexOf(values, currentValue);
        if (index == ArrayUtils.INDEX_NOT_FOUND) {
            currentPosition = DEFAULT_POSITION;
        } else {
            currentPosition = index;
        }
    }

    @Override
    protected int getOkButtonTextId() {
        return R.string.btn_ok;
    }

    @Override
    protected int getCancelButtonTextId() {
        return R.string.btn_cancel;
    }

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected OnClickListener getPositiveButtonHandler() {
        return new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Progress stays within 0..values.length-1 because of setMax, so the index is in
                // range. The preference is written before the broadcast goes out.
                PreferencesRepository.setStoryTextSize(StoryTextSizeDialog.this.getActivity(), values[seek.getProgress()]);
                getLocalIntentSystem().sendBroadcast(INewsLocalIntentSystem.createChangeTextSizeIntent());
                close();
            }
        };
    }

    @Override
    protected OnClickListener getNegativeButtonHandler() {
        return new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                close();
            }
        };
    }

    @Override
    protected void onViewInflated(final View view) {
        super.onViewInflated(view);
        if (view != null) {
            final TextView sampleText = (TextView) view.findViewById(R.id.dialog_sample_text);
            // setTextSize(float) takes scaled pixels, so each array value acts as an sp size; the
            // sample starts at the stored size.
            sampleText.setTextSize(values[currentPosition]);

            final TextView title = (TextView) view.findViewById(R.id.alertTitle);
            title.setText(R.string.change_text_size);

            TextView minSize = (TextView) view.findViewById(R.id.dialog_min_value);
            // The end labels are drawn at the first and last sizes, giving a visual scale.
            minSize.setTextSize(values[0]);
            TextView maxSize = (TextView) view.findViewById(R.id.dialog_max_value);
            maxSize.setTextSize(values[values.length - 1]);

            seek = (SeekBar) view.findViewById(R.id.dialog_seekbar);
            // With n values the bar runs 0..n-1, one step per entry, e.g. three values give
            // positions 0, 1 and 2.
            seek.setMax(values.length - 1);
            seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // fromUser is ignored, so programmatic moves update the preview as well as
                        // drags.
                        sampleText.setTextSize(values[progress]);
                    }
            });
            // The listener is attached first so this call previews the size, but no callback fires
            // when the position equals the current progress, which is why the sample was sized
            // directly above.
            seek.setProgress(currentPosition);
        } else {
            // A null view ends the setup with a message-less RuntimeException.
            throw new RuntimeException();
        }
    }
}
