/*
 * Dialog with two text choices and a cancel button. A tap on the first or second choice reports 1
 * or 2 to the listener, and cancel dismisses the dialog. Choosing does not dismiss it, so the
 * listener must do that if needed. The choice texts are set after construction with setFirstString
 * and setSecondString.
 */
package com.jc.android.lookforher_h5.main.presentation.view.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jc.android.lookforher_h5.R;

/**
 * Two choices and a cancel button; the first choice is index 1, the second index 2.
 */
public class SelectDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private final TextView first;
    private final TextView second;
    private OnItemClickListener onItemClickListener;

    public SelectDialog(Context context) {
        super(context);
        // This must come before setContentView, because the platform requires window features to
        // be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select);
        first = findViewById(R.id.select_first);
        second = findViewById(R.id.select_second);
        first.setOnClickListener(choose(1));
        second.setOnClickListener(choose(2));
        findViewById(R.id.select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each choice gets its own listener holding its fixed index. The field is read at click time,
     * so a listener set after construction still receives taps, and with none set a tap does
     * nothing.
     */
    private View.OnClickListener choose(final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(index);
                }
            }
        };
    }

    public void setFirstString(String text) {
        first.setText(text);
    }

    public void setSecondString(String text) {
        second.setText(text);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
