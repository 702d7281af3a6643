/*
 * Callback that hands a finished operation's String result to a listener.
 */
package legato.com.pom;

public interface AsyncResponse {
    void updateAppFinish(String output);
}
