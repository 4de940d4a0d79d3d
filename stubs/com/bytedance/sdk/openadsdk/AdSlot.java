/* Stand-in for Pangle's AdSlot: what an ad request asks for, kept and unused. */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public static class Builder {
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        /**
         * The setters ignore their arguments, so this AdSlot holds none of them, unlike Pangle's.
         */
        public AdSlot build() {
            return new AdSlot();
        }
    }
}
