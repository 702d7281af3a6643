/*
 * Base bean holding four status strings: issue version, message, success flag and error code, each
 * with a getter and setter. Subclasses such as ArticleForIssueBean inherit them, and the protected
 * fields can also be set directly from subclasses or this package.
 */
package legato.com.audioplayer;

public class ResponseBean {
    protected String issue_version, response_message, action_success, error_code;

    public String getIssue_version() {
        return issue_version;
    }

    public void setIssue_version(String issue_version) {
        this.issue_version = issue_version;
    }

    public String getResponse_message() {
        return response_message;
    }

    public void setResponse_message(String response_message) {
        this.response_message = response_message;
    }

    public String getAction_success() {
        return action_success;
    }

    public void setAction_success(String action_success) {
        this.action_success = action_success;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }
}
