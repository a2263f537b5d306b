/*
 * Callbacks that TCIApplication passes on from its attach, create and configuration-change events.
 */
package com.obnorel.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    public void onProxyCreate();

    public void onProxyConfigurationChanged(Configuration newConfig);

    public void onProxyAttachBaseContext(Context base);

}
