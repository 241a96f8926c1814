/*
 * Provides a fragment whose whole view is a toolbar built in onCreateView. The lifecycle shows the
 * toolbar on start and hides it on stop, and hideOverlay and dispose close its open menus.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

/** The main screen's controls: a toolbar, shown on start and hidden on stop. */
public class PrimaryControls extends Fragment implements ActionHandler {
    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toolbar is built here, not inflated, so the field stays null until the view exists;
        // every other method must run after this one.
        toolbar = new Toolbar(inflater.getContext());
        return toolbar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onStart() {
        super.onStart();
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        super.onStop();
        // GONE rather than INVISIBLE, so the stopped toolbar takes no layout space.
        toolbar.setVisibility(View.GONE);
    }

    /** Closes the toolbar's menu. */
    public void hideOverlay() {
        toolbar.hideOverflowMenu();
    }

    @Override
    public void dispose() {
        toolbar.dismissPopupMenus();
    }
}
