package com.syteto.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup beside an anchor view with a row of action items, each an icon over its title. A tap
 * reports the item's index in the order the items were added.
 */
public class QuickAction {

    public interface OnActionItemClickListener {
        void onItemClick(int pos);
    }

    private final Context context;
    private final LinearLayout row;
    private final PopupWindow popup;
    private OnActionItemClickListener listener;

    public QuickAction(Context context) {
        this.context = context;
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(Color.DKGRAY);
        popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
    }

    public void addActionItem(ActionItem item) {
        final int pos = row.getChildCount();
        TextView entry = new TextView(context);
        entry.setText(item.title);
        entry.setTextColor(Color.WHITE);
        entry.setGravity(Gravity.CENTER);
        entry.setPadding(16, 8, 16, 8);
        entry.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
        row.addView(entry);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    /** The popup's show and hide animation: 0 none, any other style the dialog's grow and fade. */
    public void setAnimStyle(int style) {
        popup.setAnimationStyle(style == 0 ? 0 : android.R.style.Animation_Dialog);
        if (popup.isShowing()) {
            popup.update();
        }
    }

    public void dismiss() {
        popup.dismiss();
    }
}
