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
import android.view.inputmethod.InputMethodManager;

/**
 * Wraps the IME connection. Each call checks the delegate for null and returns a neutral value,
 * such as empty text, 0, false or an empty ExtractedText.
 */
final class WebViewInputConnection extends InputConnectionWrapper {
    private PortalWebView webView;
    private InputConnection delegate;

    WebViewInputConnection(PortalWebView view, InputConnection connection) {
        // Passing false marks the target as not mutable.
        super(connection, false);
        webView = view;
        delegate = connection;
    }

    @Override
    public final CharSequence getTextBeforeCursor(int length, int flags) {
        if (delegate == null) return "";
        CharSequence result = delegate.getTextBeforeCursor(length, flags);
        return result;
    }

    @Override
    public final CharSequence getTextAfterCursor(int length, int flags) {
        if (delegate == null) return "";
        CharSequence result = delegate.getTextAfterCursor(length, flags);
        return result;
    }

    @Override
    public final CharSequence getSelectedText(int flags) {
        if (delegate == null) return "";
        return delegate.getSelectedText(flags);
    }

    @Override
    public final int getCursorCapsMode(int reqModes) {
        if (delegate == null) return 0;
        int result = delegate.getCursorCapsMode(reqModes);
        return result;
    }

    @Override
    public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
        if (delegate == null) return new ExtractedText();
        ExtractedText result = delegate.getExtractedText(request, flags);
        return result;
    }

    @Override
    public final boolean deleteSurroundingText(int leftLength, int rightLength) {
        if (delegate == null) return false;
        boolean result = delegate.deleteSurroundingText(leftLength, rightLength);
        return result;
    }

    @Override
    public final boolean setComposingText(CharSequence text, int newCursorPosition) {
        if (delegate == null) return false;
        boolean result = delegate.setComposingText(text, newCursorPosition);
        return result;
    }

    @Override
    public final boolean setComposingRegion(int start, int end) {
        // Unlike the other methods, this one falls back to the wrapper's own target when the
        // delegate is null.
        return delegate != null ? delegate.setComposingRegion(start, end) : super.setComposingRegion(start, end);
    }

    @Override
    public final boolean finishComposingText() {
        if (delegate == null) return false;
        boolean result = delegate.finishComposingText();
        return result;
    }

    @Override
    public final boolean commitText(CharSequence text, int i) {
        // Without a hardware keyboard the first character is also sent as a key
        if (webView.keyboardType == Configuration.KEYBOARD_NOKEYS) {
            if (text != null && text.length() > 0) {
                char c = text.charAt(0);
                webView.sendKeyEvent(new KeyCode(c, c).toString());
            }
        }
        // A null text returns false after the key handling above.
        if (delegate == null || text == null) return false;
        boolean result;
        try {
            result = delegate.commitText(text, i);
        } catch (NullPointerException e) {
            result = false;
        }
        return result;
    }

    @Override
    public final boolean commitCompletion(CompletionInfo text) {
        if (delegate == null) return false;
        boolean result = delegate.commitCompletion(text);
        return result;
    }

    @Override
    public final boolean commitCorrection(CorrectionInfo correctionInfo) {
        if (delegate == null) return false;
        boolean result = delegate.commitCorrection(correctionInfo);
        return result;
    }

    @Override
    public final boolean setSelection(int start, int end) {
        if (delegate == null) return false;
        boolean result = delegate.setSelection(start, end);
        return result;
    }

    @Override
    public final boolean performEditorAction(int action) {
        // Every action, including IME_ACTION_PREVIOUS, only hides the soft keyboard. The action is
        // never forwarded to the delegate, and it always reports true.
        switch (action) {
            case EditorInfo.IME_ACTION_PREVIOUS:
                InputMethodManager imm = webView.inputMethodManager;
                imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
                break;
            default:
                InputMethodManager imm2 = webView.inputMethodManager;
                imm2.hideSoftInputFromWindow(webView.getWindowToken(), 0);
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
            boolean result = delegate.beginBatchEdit();
            return result;
        }
        return false;
    }

    @Override
    public final boolean endBatchEdit() {
        if (delegate == null) return false;
        boolean result = delegate.endBatchEdit();
        return result;
    }

    @Override
    public final boolean sendKeyEvent(KeyEvent keyEvent) {
        // A null key event returns false without being forwarded.
        return delegate != null && keyEvent != null && delegate.sendKeyEvent(keyEvent);
    }

    @Override
    public final boolean clearMetaKeyStates(int i) {
        return delegate != null && delegate.clearMetaKeyStates(i);
    }

    @Override
    public final boolean reportFullscreenMode(boolean z) {
        return delegate != null && delegate.reportFullscreenMode(z);
    }

    @Override
    public final boolean performPrivateCommand(String action, Bundle data) {
        return delegate != null && delegate.performPrivateCommand(action, data);
    }
}
