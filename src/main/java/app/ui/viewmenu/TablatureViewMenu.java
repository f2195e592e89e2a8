/*
 * Fills the tablature view's context menu. a sets the header title and inflates the view menu
 * resource, then populateViewMenu reads a layout value from h_2.r(f()).s().O(). It passes three
 * item ids to i, each with a named action and a flag for one bit of that value.
 */
package app.ui.viewmenu;

import android.view.ContextMenu;
import android.view.MenuInflater;

import org.herac.tuxguitar.android.R;
import org.herac.tuxguitar.android.activity.TGActivity;
import org.herac.tuxguitar.android.menu.context.a_2;
import org.herac.tuxguitar.android.view.tablature.h_2;

public class TablatureViewMenu extends a_2 {

    public TablatureViewMenu(TGActivity context) {
        super(context);
    }

    @Override
    public void a(ContextMenu menu, MenuInflater inflater) {
        menu.setHeaderTitle(R.string.toolbar_view);
        inflater.inflate(R.menu.menu_view, menu);

        populateViewMenu(menu);
    }

    public void populateViewMenu(ContextMenu menu) {
        h_2 barManager = h_2.r(f());
        // A layout value of 0x24 has bits 0x4 and 0x20 set, so the score and chord diagram items
        // get true and the chord name item gets false.
        int layoutMode = barManager.s().O();

        // Layout style bits: 0x4 score, 0x10 chord name, 0x20 chord diagram
        i(menu, R.id.menu_view_layout_show_score, b("action.view.layout-set-score-enabled"), true, ((layoutMode & 4) != 0));
        i(menu, R.id.menu_view_layout_show_chord_name, b("action.view.layout-set-chord-name-enabled"), true, ((layoutMode & 0x10) != 0));
        i(menu, R.id.menu_view_layout_show_chord_diagram, b("action.view.layout-set-chord-diagram-enabled"), true, ((layoutMode & 0x20) != 0));
    }
}
