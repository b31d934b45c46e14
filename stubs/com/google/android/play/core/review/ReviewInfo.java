// Stand-in for Play's ReviewInfo (com.google.android.play.core.review): an opaque token.
package com.google.android.play.core.review;

public class ReviewInfo {
    ReviewInfo() {}
}
