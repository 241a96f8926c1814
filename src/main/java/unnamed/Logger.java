package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Logging facade: every call goes to rootTree, which hands the formatted message to each planted
 * tree in treeArray. Nothing is logged until a tree is planted (App adds one to trees and rebuilds
 * treeArray under the trees lock).
 */
public class Logger {
    /** The planted trees; also the lock for changing them. */
    public static final List<Tree> trees = new ArrayList<>();

    /** A copy of trees that the calls walk without locking. */
    public static volatile Tree[] treeArray = new Tree[0];

    /** Hands every message to each tree in treeArray. */
    public static final Tree rootTree = new Tree() {
        @Override
        protected void log(int priority, String tag, String message) {
            for (Tree tree : treeArray) {
                tree.log(priority, tag, message);
            }
        }
    };

    public static final Tree delegate = rootTree;

    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message);

        public void error(Throwable t) {
            prepareLog(Log.ERROR, t, null);
        }

        public void warn(Throwable t, String message, Object... args) {
            prepareLog(Log.WARN, t, message, args);
        }

        /** error */
        public void a(Throwable t) {
            prepareLog(Log.ERROR, t, null);
        }

        /**
         * The message is formatted only when there are args; a throwable's stack trace is appended,
         * or is the whole message when there is none.
         */
        final void prepareLog(int priority, Throwable t, String message, Object... args) {
            if (message != null && message.isEmpty()) {
                message = null;
            }
            if (message == null) {
                if (t == null) {
                    return;
                }
                message = stackTrace(t);
            } else {
                if (args != null && args.length > 0) {
                    message = String.format(message, args);
                }
                if (t != null) {
                    message += "\n" + stackTrace(t);
                }
            }
            log(priority, null, message);
        }

        private static String stackTrace(Throwable t) {
            StringWriter sw = new StringWriter(256);
            PrintWriter pw = new PrintWriter(sw, false);
            t.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }
    }

    public static void error(Throwable t) {
        rootTree.prepareLog(Log.ERROR, t, null);
    }

    public static void error(String message, Object... args) {
        rootTree.prepareLog(Log.ERROR, null, message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        rootTree.prepareLog(Log.ERROR, t, message, args);
    }

    public static void warn(String message, Object... args) {
        rootTree.prepareLog(Log.WARN, null, message, args);
    }

    public static void logWarning(String message) {
        rootTree.prepareLog(Log.WARN, null, message);
    }

    public static void logMessage(String message) {
        rootTree.prepareLog(Log.INFO, null, message);
    }

    public static void logFormat(String message, Object... args) {
        rootTree.prepareLog(Log.INFO, null, message, args);
    }

    public static void log(Throwable t) {
        rootTree.prepareLog(Log.DEBUG, t, null);
    }

    public static void log(String message, Object... args) {
        rootTree.prepareLog(Log.DEBUG, null, message, args);
    }
}
