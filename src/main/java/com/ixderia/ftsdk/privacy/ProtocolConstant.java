/*
 * Holds three public string constants that label the service terms, the privacy policy and the
 * children's privacy policy.
 */
package com.ixderia.ftsdk.privacy;

public class ProtocolConstant {
    public static final String SERVICE_TERMS = "服务协议";
    public static final String PRIVACY_POLICY = "隐私政策";
    public static final String PRIVACY_POLICY_CHILDREN = "儿童隐私政策";

}
