package com.evrirel.outlife.update;

/**
 * Steps of an update check. The caller turns the server's reply into an UpdateAppBean; by default
 * a newer version is offered in the manager's dialog.
 */
public abstract class UpdateCallback {

    protected abstract UpdateAppBean parseJson(String json);

    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialog(updateApp);
    }

    protected void noNewApp(String error) {
    }

    public void onBefore() {
    }

    public void onAfter() {
    }
}
