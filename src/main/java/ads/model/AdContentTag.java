/*
 * An empty class with no fields or methods of its own.
 */
package ads.model;

public class AdContentTag {
}
