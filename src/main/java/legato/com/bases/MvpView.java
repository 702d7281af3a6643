/*
 * View-side contract of the presenter pattern, with one setup hook.
 */
package legato.com.bases;

public interface MvpView {

    void initViewAtLaunch();

}
