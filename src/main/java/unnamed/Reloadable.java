/*
 * Something that can start loading its data again through load.
 */
package unnamed;

public interface Reloadable<DATA> {

    void load();

}
