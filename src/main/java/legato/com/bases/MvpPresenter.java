/*
 * Lifecycle contract for a presenter that is attached to a view and later detached.
 */
package legato.com.bases;

public interface MvpPresenter<I extends MvpView> {

    void onAttach(I mvpView);

    void onDetach();

    I getView();

}
