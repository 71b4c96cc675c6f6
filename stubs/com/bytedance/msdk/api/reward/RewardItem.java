// Stand-in for the ad SDK (not served by any registry): the reward handed to onRewardVerify (nothing reads it).
package com.bytedance.msdk.api.reward;

public interface RewardItem {
}
