// Stand-in for com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener (AndroidPdfViewer, not
// served by the registry). Told the page count once a document has been opened.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
