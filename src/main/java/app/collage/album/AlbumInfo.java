/*
 * Holds an album's name, id, item count and path in public fields with getters; the constructor
 * takes id before count, so arguments must follow that order.
 */
package app.collage.album;

public class AlbumInfo {
    public String name;
    public int count;
    public int id;
    public String path;

    public AlbumInfo(String albumName, int id, int count, String path) {
        this.name = albumName;
        this.id = id;
        this.count = count;
        this.path = path;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return this.path;
    }
}
