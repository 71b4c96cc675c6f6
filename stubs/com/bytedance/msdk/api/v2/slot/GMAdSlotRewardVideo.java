// Stand-in for the ad SDK (not served by any registry): rewarded video request settings and their builder.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    private final String mUserID;
    private final int mOrientation;

    private GMAdSlotRewardVideo(Builder builder) {
        mUserID = builder.mUserID;
        mOrientation = builder.mOrientation;
    }

    public static class Builder {
        private String mUserID;
        private int mOrientation;

        public Builder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
