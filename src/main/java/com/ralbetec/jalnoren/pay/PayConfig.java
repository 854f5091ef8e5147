/*
 * Holder of per-vendor app keys with a nested Builder. The Builder writes straight into one
 * PayConfig it creates up front, so setters and build all act on that single object.
 */
package com.ralbetec.jalnoren.pay;

/**
 * The app's keys for the device-maker pays, read from its manifest; a pay whose key is missing is
 * left out of the channel list.
 */
public class PayConfig {
    private String vivoAppId;
    private String oppoAppSecret;
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String xiaoduBotId;
    private String huaweiPublicKey;
    private boolean enableOppoLoginMode;

    public String getVivoAppId() {
        return vivoAppId;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public String getXiaoduBotId() {
        return xiaoduBotId;
    }

    public String getHuaweiPublicKey() {
        return huaweiPublicKey;
    }

    @Override
    public String toString() {
        // Prints only whether oppoAppSecret is set, not its value, and leaves out xiaomiAppKey and
        // huaweiPublicKey, so those values are not written to logs.
        return "PayConfig{vivoAppId=" + vivoAppId + ", oppoAppSecret=" + (oppoAppSecret != null) + ", xiaomiAppId=" + xiaomiAppId
                + ", xiaoduBotId=" + xiaoduBotId + ", enableOppoLoginMode=" + enableOppoLoginMode + "}";
    }

    public static final class Builder {
        /**
         * Created once per Builder; every setter mutates this instance.
         */
        private final PayConfig config = new PayConfig();

        public Builder setVivoAppId(String vivoAppId) {
            config.vivoAppId = vivoAppId;
            return this;
        }

        public Builder setOppoAppSecret(String oppoAppSecret) {
            config.oppoAppSecret = oppoAppSecret;
            return this;
        }

        public Builder setXiaomiAppId(String xiaomiAppId) {
            config.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public Builder setXiaomiAppKey(String xiaomiAppKey) {
            config.xiaomiAppKey = xiaomiAppKey;
            return this;
        }

        public Builder setEnableOppoLoginMode(boolean enable) {
            config.enableOppoLoginMode = enable;
            return this;
        }

        public PayConfig build() {
            // Returns the same object, not a copy: a setter called after build changes the config
            // already handed out, and two builds share one instance.
            return config;
        }
    }
}
