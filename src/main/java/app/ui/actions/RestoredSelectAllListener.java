/*
 * Selects or clears every item in the restored-files list when the select-all check box changes,
 * then refreshes the adapter and the shared toolbar. Checking marks all items, shows the static
 * RestoredScannerActivity.toolbar and titles it with the selected count. Unchecking unmarks all
 * items and hides the toolbar.
 */
package app.ui.actions;

import android.view.View;
import android.widget.CompoundButton;

import com.app.cube.telegramgold.Activities.RestoredScannerActivity;

public class RestoredSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    public final RestoredScannerActivity activity;

    public RestoredSelectAllListener(RestoredScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The state is read from activity.checkBox rather than from the b argument; the two agree
        // when this listener is attached to that box.
        boolean isCheck = activity.checkBox.isChecked();
        try {
            if (isCheck) {

                if (activity.adapter.items != null) {
                    for (int i = 0; i < activity.adapter.items.size(); i++) {
                        if (!activity.adapter.items.get(i).selected) {
                            activity.adapter.items.get(i).selected = true;
                        }

                    }

                }
                activity.adapter.notifyDataSetChanged();
                RestoredScannerActivity.toolbar.setVisibility(View.VISIBLE);
                // The count is read after the loop, so it takes in every item just marked; a fixed
                // label follows it.
                RestoredScannerActivity.toolbar.setTitle(activity.adapter.getSelectedItems().size() + " " + "مورد انتخاب شد  ");

            } else {
                if (activity.adapter.items != null) {
                    for (int i = 0; i < activity.adapter.items.size(); i++) {
                        if (activity.adapter.items.get(i).selected) {
                            activity.adapter.items.get(i).selected = false;
                        }

                    }

                }
                activity.adapter.notifyDataSetChanged();

                RestoredScannerActivity.toolbar.setVisibility(View.GONE);

            }
        } catch (Exception e) {
        }
    }
}
