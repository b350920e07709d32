/*
 * Stand-in for the Baidu mobile ads SDK, which no registry serves: extra parameters of a content-
 * feed request.
 */
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {

    public static class Builder {
        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam();
        }
    }
}
