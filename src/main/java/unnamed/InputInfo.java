package unnamed;

/** GetFocusedInputInfo's answer: this app tracks no focused input, so none is focused and it is empty. */
final class InputInfo {
    boolean isFocused;
    String text = "";

    @Override
    public String toString() {
        return GsonHolder.getGson().toJson(this);
    }
}
