// Stand-in for ML Kit's GmsDocumentScanningResult (com.google.mlkit.vision.documentscanner), only the members this app calls.
package com.google.mlkit.vision.documentscanner;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * ML Kit's result is abstract and read through fromActivityResultIntent, but this stub is built
 * directly with a public constructor.
 */
public class GmsDocumentScanningResult implements Parcelable {
    private final Pdf pdf;

    public GmsDocumentScanningResult(Pdf pdf) { this.pdf = pdf; }

    public Pdf getPdf() { return pdf; }

    public static class Pdf {
        private final Uri uri;
        private final int pageCount;

        public Pdf(Uri uri, int pageCount) { this.uri = uri; this.pageCount = pageCount; }

        public Uri getUri() { return uri; }

        public int getPageCount() { return pageCount; }
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel out, int flags) {
        out.writeInt(pdf == null ? 0 : 1);
        if (pdf != null) {
            Uri.writeToParcel(out, pdf.uri);
            out.writeInt(pdf.pageCount);
        }
    }

    public static final Creator<GmsDocumentScanningResult> CREATOR = new Creator<GmsDocumentScanningResult>() {
        @Override public GmsDocumentScanningResult createFromParcel(Parcel in) {
            return new GmsDocumentScanningResult(in.readInt() == 0 ? null : new Pdf(Uri.CREATOR.createFromParcel(in), in.readInt()));
        }

        @Override public GmsDocumentScanningResult[] newArray(int size) { return new GmsDocumentScanningResult[size]; }
    };
}
