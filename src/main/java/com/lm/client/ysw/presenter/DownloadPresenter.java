/*
 * Presenter for the download list that passes each request straight to RealmHelper, keyed by video
 * id. Only getDownloadData talks back to the view. The change and delete methods write to storage
 * only, so the view shows their effect after a later getDownloadData call.
 */
package com.lm.client.ysw.presenter;

import com.lm.client.ysw.base.RxPresenter;
import com.lm.client.ysw.model.db.RealmHelper;
import com.lm.client.ysw.presenter.contract.DownloadContract;

import javax.inject.Inject;

public class DownloadPresenter extends RxPresenter<DownloadContract.View> implements DownloadContract.Presenter {

    private RealmHelper mRealmHelper;

    @Inject
    public DownloadPresenter(RealmHelper realmHelper) {
        mRealmHelper = realmHelper;
    }

    @Override
    public void getDownloadData() {
        // The list goes to the view as RealmHelper returns it, with no filtering, sorting or
        // paging done here.
        mView.showContent(mRealmHelper.getDownloadList());
    }

    @Override
    public void deleteDownloadData(String videoId) {
        mRealmHelper.deleteDownloadBean(videoId);
    }

    @Override
    public void changeDownloadTime(String videoId, long realSize, boolean isLoading) {
        mRealmHelper.changeDownloadTime(videoId, realSize, isLoading);
    }

    @Override
    public void changeDownPercent(String videoId, int percent) {
        mRealmHelper.changeDownPercent(videoId, percent);
    }

    @Override
    public void changeDownLocal(String videoId, String localUrl) {
        mRealmHelper.changeDownLocal(videoId, localUrl);
    }

}
