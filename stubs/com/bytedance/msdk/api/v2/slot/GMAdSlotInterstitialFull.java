// Stand-in for the ad SDK (not served by any registry): interstitial request settings and their builder.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    private final int mWidth;
    private final int mHeight;
    private final String mUserID;
    private final int mOrientation;

    private GMAdSlotInterstitialFull(Builder builder) {
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
        mUserID = builder.mUserID;
        mOrientation = builder.mOrientation;
    }

    public static class Builder {
        private int mWidth;
        private int mHeight;
        private String mUserID;
        private int mOrientation;

        public Builder setImageAdSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(this);
        }
    }
}
