/*
 * Contract for fragments that set up the shared action bar views themselves.
 */
package legato.com.fragment;

public interface BaseFragment {
	public void setUpActionBar();
}
