package com.jalnoren.plugin.babybusad.activity;

/**
 * The web ad page in landscape (its orientation is set in the manifest)
 */
public class WebAdLandscapeActivity extends WebAdActivity {
}
