/*
 * Lets the download button finish its work without knowing which screen hosts it.
 */
package app.theme.ui;

/**
 * Callback of the theme download button: once the theme zip is downloaded and unpacked, the host
 * screen applies the theme.
 */
public interface DownloadTask {
    void applyTheme();
}
