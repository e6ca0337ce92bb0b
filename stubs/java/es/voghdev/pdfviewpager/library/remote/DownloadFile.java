/*
 * Stand-in for PdfViewPager's DownloadFile: the library is not served on Maven Central. Only its
 * Listener, which the reader screen implements, is used.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
