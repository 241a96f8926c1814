/*
 * Stand-in for AppCompat's ActionBarDrawerToggle (not served by Maven Central): the toolbar's
 * navigation button opens or closes the drawer; the up indicator comes from the theme.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toolbar;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerToggle implements DrawerLayout.DrawerListener {
    private final Activity activity;
    private final Toolbar toolbar;
    private View openDrawer;
    public boolean homeAsUpIndicatorSet;
    public Drawable homeAsUpIndicator;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
        homeAsUpIndicator = getThemeUpIndicator();
        toolbar.setNavigationOnClickListener(v -> {
            if (openDrawer != null) {
                drawerLayout.closeDrawer(openDrawer);
            }
        });
    }

    public Drawable getThemeUpIndicator() {
        TypedArray a = activity.obtainStyledAttributes(new int[]{android.R.attr.homeAsUpIndicator});
        Drawable d = a.getDrawable(0);
        a.recycle();
        return d;
    }

    /** Shows the up indicator while a drawer is open. */
    public void syncState() {
        toolbar.setNavigationIcon(openDrawer != null ? homeAsUpIndicator : null);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        openDrawer = drawerView;
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        openDrawer = null;
        syncState();
    }
}
