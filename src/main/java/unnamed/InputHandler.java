package unnamed;

/** Hands an Android key press to a web view's page. */
public interface InputHandler {
    void press(int keyCode);
}
