package legato.com.Bean;

/**
 * Element type of DetailQAFragment's download list; it carries no data.
 */
public class pom_downloadaudio {
}
