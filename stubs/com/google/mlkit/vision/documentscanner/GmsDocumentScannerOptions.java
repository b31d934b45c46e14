// Stand-in for ML Kit's GmsDocumentScannerOptions (com.google.mlkit.vision.documentscanner), only the members this app calls.
package com.google.mlkit.vision.documentscanner;

public class GmsDocumentScannerOptions {
    public static final int RESULT_FORMAT_PDF = 2;
    public static final int SCANNER_MODE_FULL = 1;
    final int pageLimit, scannerMode;
    final int[] resultFormats;

    GmsDocumentScannerOptions(Builder b) {
        pageLimit = b.pageLimit;
        scannerMode = b.scannerMode;
        resultFormats = b.resultFormats;
    }

    public static class Builder {
        /**
         * Unset here, the scanner mode stays 0, while ML Kit defaults to the full scanner mode.
         */
        private int pageLimit, scannerMode;
        private int[] resultFormats = {};

        public Builder setPageLimit(int limit) { pageLimit = limit; return this; }

        public Builder setResultFormats(int first, int... more) {
            resultFormats = new int[more.length + 1];
            resultFormats[0] = first;
            System.arraycopy(more, 0, resultFormats, 1, more.length);
            return this;
        }

        public Builder setScannerMode(int mode) { scannerMode = mode; return this; }

        public GmsDocumentScannerOptions build() { return new GmsDocumentScannerOptions(this); }
    }
}
