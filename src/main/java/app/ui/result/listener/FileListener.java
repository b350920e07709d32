/*
 * Callback contract that reports a file path on start, on completion and on error.
 */
package app.ui.result.listener;

public interface FileListener {
    void onFileStart(String filePath);
    void onFileComplete(String filePath);
    void onFileError(String filePath);
}
