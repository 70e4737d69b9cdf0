package com.solrivo.android.main.activity;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * The main screen's tests start it as a returning person does: past the terms, from the launcher,
 * with its pictures loaded.
 */
final class MainScreen {

    static MainActivity start() {
        AppHost.agree();
        MainActivity a = AppHost.launchApp();
        assertTrue(AppHost.await(() -> a.imagesLoaded.get()));
        return a;
    }
}
