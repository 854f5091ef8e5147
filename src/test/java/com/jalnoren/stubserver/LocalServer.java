/*
 * A JUnit rule that gives each test its own server: it starts before the test body and stops after
 * it. Tests read the public server field to register routes, so the field is null until before()
 * runs.
 */
package com.jalnoren.stubserver;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in server for a test and points the app at it through its domain switch: debug on,
 * every registered domain's development host set to the server and its state set to DEV, and the
 * clients that App built at start given the new base URLs.
 */
public class LocalServer extends ExternalResource {

    public AppServer server;

    @Override
    protected void before() {
        server = AppServer.start();
        BBHelper.setDebug(true);
        // Every registered domain is switched, so no request can leave for a real host.
        for (BBDomain domain : BBNetWorkHelper.getDomainList()) {
            domain.setDevDomain(server.getBaseUrl());
            domain.setDomainState(BBNetWorkHelper.DomainState.Dev);
        }
        // The three clients are given their base URLs explicitly after the domains change.
        BBNetWorkHelper.initNetWorkManager();
        BBNetWorkHelper.getNetWorkManager(BBNetWorkHelper.DomainType.Common).setBaseUrl(BBNetWorkHelper.getCommonBaseUrl());
        BBNetWorkHelper.getAccountNetWorkManager().setBaseUrl(BBNetWorkHelper.getAccountBaseUrl());
        BBNetWorkHelper.getUserNetWorkManager().setBaseUrl(BBNetWorkHelper.getUserBaseUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }
}
