/*
 * Pairs a file path with a mutable selection flag.
 */
package app.model;

public class FileItem {

    public String path;
    public boolean selected;

    public FileItem(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

}
