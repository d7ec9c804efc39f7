/*
 * Holds a nullable Integer value set from the constructor's num argument.
 */
package app.ui.box;

public class IntBox {
    public Integer value ;

    public IntBox(Long id, Integer num, boolean playing) {
        this.value = num;
    }
}
