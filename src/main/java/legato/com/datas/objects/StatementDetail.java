/*
 * Immutable pair of a statement id and its text, set once in the constructor and only read
 * afterwards.
 */
package legato.com.datas.objects;

/**
 * One daily statement: its id and its text.
 */
public class StatementDetail {

    private long statementId;
    private String content;

    public StatementDetail(long statementId, String content) {
        this.statementId = statementId;
        this.content = content;
    }

    public long getStatementId() {
        return statementId;
    }

    public String getContent() {
        return content;
    }
}
