package com.talnorix.myjam.kiraan.base;

/**
 * Base of the screens' presenters. BaseActivity hands its activity in as the view on create and
 * takes it back on destroy.
 */
public class BasePresenter<V> {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }
}
