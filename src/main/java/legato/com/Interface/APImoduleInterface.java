package legato.com.Interface;

/**
 * Outcome of one APImodule request. status is 1 for success, 0 when the server answered with
 * another status or a reply that could not be read, and -1 when there was no network.
 */
public interface APImoduleInterface {
    void API_callBack(int requestType, int status);
}
