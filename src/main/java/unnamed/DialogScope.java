package unnamed;

/**
 * A bridge's hold on the dialogs it shows through UiController while its page is there: when the
 * page goes (detach), a progress dialog it left open is closed.
 */
public class DialogScope {
    private final UiController ui;
    private boolean attached;

    public DialogScope(UiController ui) {
        this.ui = ui;
    }

    public void attach() {
        attached = true;
    }

    public void detach() {
        if (attached && ui != null) {
            ui.hideProgress();
        }
        attached = false;
    }
}
