package unnamed;

/**
 * Another name of Logger (PvrTaskBridge, DownloadBridge).
 */
public final class AppLog extends Logger {
    private AppLog() {
    }
}
