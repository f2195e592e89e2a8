/*
 * Replaces the stock ListPreference picker with a single-choice dialog from DialogHelper that
 * highlights the stored value and saves the item the user picks.
 */
package cn.welnonex.analyzer;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import cn.raldanix.basehelper.DialogHelper;

public class StyledListPreference extends ListPreference {

    public StyledListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledListPreference(Context context) {
        super(context);
    }

    @Override
    protected void onClick() {
        CharSequence[] entries = getEntries();
        CharSequence[] entryValues = getEntryValues();
        // With either array missing or no entries to show, the click does nothing instead of
        // opening an empty dialog.
        if (entries == null || entryValues == null || entries.length == 0) {
            return;
        }

        int selectedIndex = findIndexOfValue(getValue());
        // A stored value that matches no entry value, or no stored value at all, gives -1, so the
        // first entry is highlighted instead.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        DialogHelper.showChoiceDialog(getContext(), getTitle(), entries,
                selectedIndex,
                new DialogHelper.ChoiceListener() {
                    @Override
                    public void onChoice(int which) {
                        // The position indexes entries and entryValues alike, so setValueIndex
                        // saves the value paired with the chosen label.
                        setValueIndex(which);
                    }
                });
    }
}
