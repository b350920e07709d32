/*
 * Provides the factory that builds the rows of a home-screen widget collection, passing this
 * service and the binding intent.
 */
package com.valnolin.mobile.service;

import android.content.Intent;
import android.widget.RemoteViewsService;

import core.module.common.widget.WidgetViewFactory;

public class WidgetService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetViewFactory(this, intent);
    }
}
