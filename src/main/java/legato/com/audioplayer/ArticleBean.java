package legato.com.audioplayer;

/**
 * Holder of the article types that ArticleForIssueBean lists.
 */
public class ArticleBean {

    public static class ArticleDetail {
    }
}
