/*
 * Wraps the input connection that the keyboard uses to edit text in the portal WebView, forwarding
 * nearly every call to the wrapped connection. When there is no wrapped connection, text queries
 * return empty text, caps mode is 0, extracted text is an empty ExtractedText, and most edit calls
 * report false. Committed text is also mirrored as a key event when the device has no hardware
 * keys, and any editor action only hides the soft keyboard.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

final class WebViewInputConnection extends InputConnectionWrapper {
    /**
     * Supplies the keyboard type, the key-event sender and the input method manager used below.
     */
    private PortalWebView webView;
    private InputConnection delegate;

    WebViewInputConnection(PortalWebView view, InputConnection connection) {
        // The wrapper is created immutable, so its target stays this connection; delegate keeps
        // the same reference for the null checks.
        super(connection, false);
        webView = view;
        delegate = connection;
    }

    @Override
    public final CharSequence getTextBeforeCursor(int length, int flags) {
        // A null delegate yields empty text instead of null.
        if (delegate == null) return "";
        return delegate.getTextBeforeCursor(length, flags);
    }

    @Override
    public final CharSequence getTextAfterCursor(int length, int flags) {
        if (delegate == null) return "";
        return delegate.getTextAfterCursor(length, flags);
    }

    @Override
    public final CharSequence getSelectedText(int flags) {
        if (delegate == null) return "";
        return delegate.getSelectedText(flags);
    }

    @Override
    public final int getCursorCapsMode(int reqModes) {
        if (delegate == null) return 0;
        return delegate.getCursorCapsMode(reqModes);
    }

    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if (delegate == null) return new ExtractedText();
        return delegate.getExtractedText(request, flags);
    }

    @Override
    public final boolean deleteSurroundingText(int leftLength, int rightLength) {
        if (delegate == null) return false;
        return delegate.deleteSurroundingText(leftLength, rightLength);
    }

    @Override
    public final boolean setComposingText(CharSequence text, int newCursorPosition) {
        if (delegate == null) return false;
        return delegate.setComposingText(text, newCursorPosition);
    }

    @Override
    public final boolean setComposingRegion(int start, int end) {
        // Unlike the other edits, a missing delegate falls back to the wrapper's own handling
        // instead of returning false.
        return delegate != null ? delegate.setComposingRegion(start, end) : super.setComposingRegion(start, end);
    }

    @Override
    public final boolean finishComposingText() {
        if (delegate == null) return false;
        return delegate.finishComposingText();
    }

    @Override
    public final boolean commitText(CharSequence text, int newCursorPosition) {
        // Without a hardware keyboard the first character is also sent as a key
        if (webView.keyboardType == Configuration.KEYBOARD_NOKEYS) {
            // Only the first character is sent, whatever the text's length: committing "abc" sends
            // a key for "a".
            if (text != null && text.length() > 0) {
                char c = text.charAt(0);
                webView.sendKeyEvent(new KeyCode(c, c).toString());
            }
        }
        // A missing delegate still lets the key event above go out, while null text sends nothing
        // and returns false.
        if (delegate == null || text == null) return false;
        boolean result;
        try {
            result = delegate.commitText(text, newCursorPosition);
        } catch (NullPointerException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final boolean commitCompletion(CompletionInfo completionInfo) {
        if (delegate == null) return false;
        return delegate.commitCompletion(completionInfo);
    }

    @Override
    public final boolean commitCorrection(CorrectionInfo correctionInfo) {
        if (delegate == null) return false;
        return delegate.commitCorrection(correctionInfo);
    }

    @Override
    public final boolean setSelection(int start, int end) {
        if (delegate == null) return false;
        return delegate.setSelection(start, end);
    }

    @Override
    public final boolean performEditorAction(int action) {
        // Every action, previous or any other, hides the soft keyboard and is reported as handled;
        // none is forwarded.
        switch (action) {
            case EditorInfo.IME_ACTION_PREVIOUS:
                webView.inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                break;
            default:
                webView.inputMethodManager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                break;
        }
        return true;
    }

    @Override
    public final boolean performContextMenuAction(int id) {
        return delegate != null && delegate.performContextMenuAction(id);
    }

    @Override
    public final boolean beginBatchEdit() {
        if (delegate != null) {
            return delegate.beginBatchEdit();
        }
        return false;
    }

    @Override
    public final boolean endBatchEdit() {
        if (delegate == null) return false;
        return delegate.endBatchEdit();
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent keyEvent) {
        // A null key event is refused rather than forwarded.
        return delegate != null && keyEvent != null && delegate.sendKeyEvent(keyEvent);
    }

    @Override
    public final boolean clearMetaKeyStates(int states) {
        return delegate != null && delegate.clearMetaKeyStates(states);
    }

    @Override
    public final boolean reportFullscreenMode(boolean enabled) {
        // Forwarded only when a delegate exists; otherwise fullscreen mode is reported as not
        // applied.
        return delegate != null && delegate.reportFullscreenMode(enabled);
    }

    @Override
    public final boolean performPrivateCommand(String action, Bundle data) {
        return delegate != null && delegate.performPrivateCommand(action, data);
    }
}
