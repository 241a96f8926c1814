/*
 * Sends events and messages to page scripts by formatting a JavaScript call on the stbEvent object
 * and running it in each managed web view that the manager lists, or only in those whose id
 * matches. Arguments are turned into JavaScript literals by buildArgs, which quotes and escapes
 * text. The call is guarded by a typeof check, so a page without the handler ignores it.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.Locale;
import com.annimon.stream.Stream;

public final class EventDispatcher {
    /**
     * %1$s, the handler name, appears twice, in the check and in the call; %2$s is the argument
     * text, inserted verbatim.
     */
    private static final String callback = "if(typeof stbEvent.%1$s == 'function') { stbEvent.%1$s(%2$s); }";

    /**
     * params is inserted without escaping, so it must already be valid JavaScript argument text.
     */
    public static void dispatchEvent(WebViewManager wvm, String name, String params) {
        Stream.of(wvm.list())
            .forEach(wv -> {
                runEventScript(name, params, wv);
            });
    }

    private static void runEventScript(String name, String params, ManagedWebView wv) {
        wv.runJavascript(String.format(callback, name, params));
    }

    @SuppressLint("DefaultLocale")
    public static void dispatchOnEvent(WebViewManager webViewHolder, int id, String event) {
        // For id 7 and event "play" this gives stbEvent.onEvent(7, 'play').
        dispatchEvent(webViewHolder, "onEvent", String.format("%1$d, %2$s", id, buildArgs(event)));
    }

    @SuppressLint("DefaultLocale")
    public static void dispatchBroadcast(WebViewManager wvm, String messageType, String data) {
        // With the id fixed at -1, matchesWebViewForBroadcast passes every web view, so a
        // broadcast reaches them all.
        final int id = -1;
        String argsStr;
        if (data == null) {
            // Without data the handler receives only two arguments, for example -1, 'type'.
            argsStr = buildArgs(id, messageType);
        } else {
            argsStr = buildArgs(id, messageType, data);
        }
        Stream.of(wvm.list())
            .filter(w -> matchesWebViewForBroadcast(id, w))
            .forEach(w -> {
            runBroadcastScript(argsStr, w);
        });
    }

    private static boolean matchesWebViewForBroadcast(int webViewId, ManagedWebView w) {
        return webViewId == -1 || w.getWebViewId() == webViewId;
    }

    private static void runBroadcastScript(String argsStr, ManagedWebView w) {
        w.runJavascript(String.format(callback, "onBroadcastMessage", argsStr));
    }

    @SuppressLint("DefaultLocale")
    public static void dispatchMessage(WebViewManager webViewHolder, int id, String messageType, String data) {
        String argsStr = buildArgs(id, messageType, data);
        Stream.of(webViewHolder.list())
            .filter(w -> matchesWebView(id, w))
            .forEach(w -> {
            runMessageScript(argsStr, w);
        });
    }

    /**
     * An id of -1 selects every web view; any other id selects only the view whose getWebViewId
     * equals it.
     */
    private static boolean matchesWebView(int id, ManagedWebView w) {
        return id == -1 || w.getWebViewId() == id;
    }

    private static void runMessageScript(String argsStr, ManagedWebView w) {
        w.runJavascript(String.format(callback, "onMessage", argsStr));
    }

    /**
     * Numbers go in bare, other values are single-quoted and escaped, and null, or any value whose
     * text is "null", becomes JavaScript null; for example (-1, "msg", null) gives "-1, 'msg',
     * null".
     */
    private static String buildArgs(Object... args) {
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            if (arg != null && !"null".equals(arg.toString())) {
                if (arg instanceof Number) {
                    sb.append(arg);
                } else {
                    sb.append("'");
                    appendEscaped(sb, arg.toString());
                    sb.append("'");
                }
            } else {
                sb.append("null");
            }
        }
        return sb.toString();
    }

    private static void appendEscaped(StringBuilder sb, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20 || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
    }

    public static void dispatchOnMount(WebViewManager webViewHolder, int id) {
        // The id is the handler's only argument, passed as a bare number.
        dispatchEvent(webViewHolder, "onMount", String.valueOf(id));
    }
}
