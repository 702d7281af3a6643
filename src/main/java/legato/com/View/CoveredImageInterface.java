/*
 * Declares one callback, ANIM_CALLBACK, which receives two int values, x and y.
 */
package legato.com.View;

public interface CoveredImageInterface {

    void ANIM_CALLBACK(int x, int y);
}
