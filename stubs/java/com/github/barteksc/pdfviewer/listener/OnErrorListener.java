// Stand-in for the PDF viewer library's error listener, not the vendor's code.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
