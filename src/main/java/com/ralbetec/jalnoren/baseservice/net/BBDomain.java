/*
 * Describes one named server host with four environment variants and chooses which one requests
 * should use. Instances come only from Builder, which registers them in BBNetWorkHelper by tag and
 * reuses an existing entry unless a rebuild is forced. On debug builds, getUrl picks the variant
 * from an environment state read lazily through BBNetWorkHelper. Release builds always use the
 * release domain. Locking freezes an instance, so later setters and builds cannot change what it
 * points at.
 */
package com.ralbetec.jalnoren.baseservice.net;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBHelper;

/**
 * description ： 多域名
 */
public final class BBDomain {
    private String tag;
    private String releaseDomain;
    private String preDomain;
    private String debugDomain;
    private String devDomain;
    /**
     * Once set, setters leave the instance unchanged, and build() returns this instance for its
     * tag; the shown code never clears it.
     */
    private boolean locked;
    public static class Builder {
        /**
         * When true, build() replaces an existing unlocked entry with the new instance instead of
         * returning the old one.
         */
        private boolean forceReBuild = false;
        private String tag;
        private String releaseDomain;
        private String preDomain;
        private String debugDomain;
        private String devDomain;

        public Builder forceReBuild(boolean force) {
            forceReBuild = force;
            return this;
        }

        private String title;

        public Builder setTitle (String title) {
            this.title = title;
            return this;
        }
        public Builder() {

        }

        public Builder(String tag) {
            this.tag = tag;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDevDomain(String domain) {
            devDomain = domain;
            return this;
        }

        public Builder setDebugDomain(String domain) {
            debugDomain = domain;
            return this;
        }

        public Builder setPreDomain(String domain) {
            preDomain = domain;
            return this;
        }

        public Builder setReleaseDomain(String domain) {
            releaseDomain = domain;
            return this;
        }

        /**
         * With tag "api" already registered and unlocked, build() returns the old instance unless
         * forceReBuild is set. A locked "api" entry is returned whatever forceReBuild is.
         * Registration uses getTag(), so with no tag the release domain is the key.
         */
        public BBDomain build() {
            BBDomain domain = new BBDomain(tag, title, devDomain, debugDomain, preDomain, releaseDomain);
            BBDomain oldDomain = BBNetWorkHelper.getDomain(domain.getTag());
            if (oldDomain == null) {
                //不存在就建立并保存
                BBNetWorkHelper.addDomain(domain);
                return domain;
            } else {
                if (oldDomain.isLocked()) {
                    //被锁住了，不可改变
                    return oldDomain;
                } else {
                    if (forceReBuild) {
                        //如果已存在，延用以前的状态，更新域名
                        BBNetWorkHelper.addDomain(domain);
                        return domain;
                    } else {
                        return oldDomain;
                    }
                }
            }
        }
    }

    private BBDomain(String tag, String title, String devDomain, String debugDomain, String preDomain, String releaseDomain) {
        this.tag = tag;
        this.title = title;
        this.devDomain = devDomain;
        this.debugDomain = debugDomain;
        this.preDomain = preDomain;
        this.releaseDomain = releaseDomain;
    }

    private String title;
    /**
     * "UNDEFINED" marks a state that has not been loaded yet; getDomainState replaces it on first
     * use.
     */
    private String domainState = "UNDEFINED";

    public BBDomain setTitle (String title) {
        this.title = title;
        return this;
    }
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return getTag();
        } else {
            return title;
        }
    }

    /**
     * An empty tag falls back to the release domain, so the key an untagged instance is stored
     * under depends on that domain.
     */
    public String getTag() {
        if (TextUtils.isEmpty(tag)) {
            return releaseDomain;
        } else {
            return tag;
        }
    }

    public void lock() {
        this.locked = true;
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Each setter below ignores the call when the instance is locked. After changing its value, it
     * runs checkTag.
     */
    public BBDomain setDevDomain(String domain) {
        if (locked) {
            //被锁住了，不可改变
            return this;
        } else {
            this.devDomain = domain;
            checkTag();
            return this;
        }
    }

    public BBDomain setDebugDomain(String domain) {
        if (locked) {
            //被锁住了，不可改变
            return this;
        } else {
            this.debugDomain = domain;
            checkTag();
            return this;
        }
    }

    public BBDomain setPreDomain(String domain) {
        if (locked) {
            //被锁住了，不可改变
            return this;
        } else {
            this.preDomain = domain;
            checkTag();
            return this;
        }
    }

    public BBDomain setReleaseDomain(String domain) {
        if (locked) {
            //被锁住了，不可改变
            return this;
        } else {
            this.releaseDomain = domain;
            checkTag();
            return this;
        }
    }

    public String getReleaseUrl() {
        return releaseDomain;
    }

    public String getPreUrl() {
        return preDomain;
    }

    public String getDebugUrl() {
        return debugDomain;
    }

    public String getDevUrl() {
        return devDomain;
    }

    /**
     * On debug builds this throws unless BBNetWorkHelper returns this same instance for the
     * current tag. For example, an untagged domain registered under "a.com" that gets
     * setReleaseDomain("b.com") now looks itself up under "b.com".
     */
    private void checkTag() {
        if (BBHelper.isDebug()) {
            if (this != BBNetWorkHelper.getDomain(getTag())) {
                throw new RuntimeException("域名已存在！！！");
            }
        }
    }

    /**
     * RELEASE, PRE with fallback to release, a non-empty DEV, and DEBUG return directly. Any other
     * state, including an empty DEV value, drops to the check below.
     */
    public String getUrl() {
        if (BBHelper.isDebug()) {
            String domainState = getDomainState();
            if (TextUtils.equals(domainState, "RELEASE")) {
                return releaseDomain;
            } else if (TextUtils.equals(domainState, "PRE")) {
                if (TextUtils.isEmpty(preDomain)) {
                    //预发环境没有就用正式环境的
                    return releaseDomain;
                } else {
                    return preDomain;
                }
            } else if (TextUtils.equals(domainState, "DEV")) {
                if (TextUtils.isEmpty(devDomain)) {

                } else {
                    return devDomain;
                }
            } else if (TextUtils.equals(domainState, "DEBUG")) {
                return debugDomain;
            }
            // This fallback also covers an unloaded or unknown state: debug apps get the debug
            // domain, all other apps the release domain.
            if (BBHelper.isDebugApp()) {
                return debugDomain;
            } else {
                return releaseDomain;
            }
        } else {
            return releaseDomain;
        }
    }

    /**
     * The state is fetched by tag only while the field still holds "UNDEFINED". Any other value
     * returned is kept and not fetched again by this instance.
     */
    public String getDomainState () {
        if (TextUtils.equals(domainState, "UNDEFINED")) {
            domainState = BBNetWorkHelper.getDomainState(getTag());
        }
        return domainState;
    }

    /**
     * The new state is written through BBNetWorkHelper under this instance's tag and is not
     * assigned to the field here.
     */
    public void setDomainState(String state) {
        BBNetWorkHelper.setDomainState(getTag(), state);
    }

    /**
     * This stores "UNDEFINED" under the tag, so getUrl follows the debug-app fallback once that
     * state is read.
     */
    public void resetDomainState () {
        setDomainState("UNDEFINED");
    }
}
