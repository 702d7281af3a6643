/*
 * Keeps the view handed to onAttach until onDetach clears it, so getView returns null before
 * attach and after detach.
 */
package legato.com.bases;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V mMvpView = null;

    @Override
    public void onAttach(V mvpView) {
        this.mMvpView = mvpView;
    }

    @Override
    public void onDetach() {
        mMvpView = null;
    }

    @Override
    public V getView() {
        return mMvpView;
    }
}
