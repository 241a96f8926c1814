/*
 * Looks up the main screen's views once, from the root passed to bind, and exposes them as final
 * fields grouped into nested holders that follow the layout's nesting. Each holder searches the
 * same root, so an id is found wherever it sits in the view tree. Any id missing from the inflated
 * layout leaves its field null, and nothing here checks for that.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telvovia.stbemu.R;

/** The views of layout activity_main that MainActivity binds (its data-binding class). */
public final class ActivityBinding {
    public final DrawerLayout drawerLayout;
    public final ListView channelList;
    public final Content content;
    public final ControlsContainer controlsContainer;

    private ActivityBinding(View root) {
        drawerLayout = root.findViewById(R.id.drawerLayout);
        channelList = root.findViewById(R.id.channelList);
        content = new Content(root);
        controlsContainer = new ControlsContainer(root);
    }

    public static ActivityBinding bind(View root) {
        return new ActivityBinding(root);
    }

    public static final class Content {
        public final FrameLayout playerFrame;
        public final VideoContainer videoContainer;

        Content(View root) {
            playerFrame = root.findViewById(R.id.playerFrame);
            // Built from root, not from playerFrame, so surface_view is found even when it is not
            // a child of playerFrame.
            videoContainer = new VideoContainer(root);
        }
    }

    public static final class VideoContainer {
        /** The surface the players draw on. */
        public final View videoView;

        VideoContainer(View root) {
            videoView = root.findViewById(R.id.surface_view);
        }
    }

    public static final class ControlsContainer {
        public final View controlsView;

        ControlsContainer(View root) {
            controlsView = root.findViewById(R.id.controlsView);
        }
    }
}
