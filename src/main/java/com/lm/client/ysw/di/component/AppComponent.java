package com.lm.client.ysw.di.component;

import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.model.http.RetrofitHelper;

/**
 * The application-wide helpers that every screen shares; the application builds it once.
 */
public interface AppComponent {

    RetrofitHelper retrofitHelper();

    RealmHelper realmHelper();
}
