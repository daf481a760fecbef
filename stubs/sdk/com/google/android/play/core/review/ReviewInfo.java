// Stand-in for the Play in-app review ReviewInfo (not the real SDK): an empty token handed from
// requestReviewFlow to launchReviewFlow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
