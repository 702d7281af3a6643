/*
 * String keys naming kinds of menu entries, plus a marker annotation that is kept only in source
 * and dropped from compiled classes.
 */
package legato.com.fragment.other_section.menu_type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface MenuType {

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {}

    String POM_URLS = "url";
    String POM_FAQ = "faq";
    String POM_DONATE = "pom_donate";
    String POM_NEWS = "pom_news";
    String POM_PLACES = "pom_place";

}
