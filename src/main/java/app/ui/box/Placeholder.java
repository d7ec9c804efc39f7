/*
 * Empty class with no state or behaviour.
 */
package app.ui.box;

public class Placeholder {

}
