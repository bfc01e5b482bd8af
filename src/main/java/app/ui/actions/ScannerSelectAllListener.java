/*
 * Marks or clears the selection of every item in the scanner list when the select-all check box
 * changes, refreshing the adapter and the static ScannerActivity.toolbar. Checking shows the
 * toolbar, titled with the count from adapter.getSelectedItems(). Unchecking hides it.
 */
package app.ui.actions;

import android.view.View;
import android.widget.CompoundButton;

import com.app.cube.telegramgold.Activities.ScannerActivity;

public class ScannerSelectAllListener implements CompoundButton.OnCheckedChangeListener {

    public final ScannerActivity activity;

    public ScannerSelectAllListener(ScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // The box's own state is used, not the b argument.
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
                ScannerActivity.toolbar.setVisibility(View.VISIBLE);
                ScannerActivity.toolbar.setTitle(activity.adapter.getSelectedItems().size() + " " + "مورد انتخاب شد  ");

            } else {
                // Unlike the checked branch, clearing is handed to adapter.clearSelection()
                // instead of a loop over the items.
                activity.adapter.clearSelection();
                activity.adapter.notifyDataSetChanged();

                ScannerActivity.toolbar.setVisibility(View.GONE);

            }
        } catch (Exception e) {
        }
    }
}
