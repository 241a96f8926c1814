/*
 * Holds what a player needs to play one resource of a ContentDirectory item: the URL, size,
 * duration, resolution and MIME type come from the resource, while title, creator, album, genre
 * and date come from the item it belongs to. UpnpDirectory builds one per resource, so all files
 * of an item share one Item and show the same metadata.
 */
package unnamed;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.Item;

/** One resource (URL) of a ContentDirectory item with the item's metadata, for playing it. */
public class UpnpFile {
    private final Item item;
    private final Res res;

    UpnpFile(Item item, Res res) {
        this.item = item;
        this.res = res;
    }

    public String getUrl() {
        return res.getValue();
    }

    public String getTitle() {
        return item.getTitle();
    }

    public String getArtist() {
        return item.getCreator();
    }

    public String getAlbum() {
        return item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM.class);
    }

    public String getGenre() {
        return item.getFirstPropertyValue(DIDLObject.Property.UPNP.GENRE.class);
    }

    public String getDate() {
        return item.getFirstPropertyValue(DIDLObject.Property.DC.DATE.class);
    }

    public Long getSize() {
        return res.getSize();
    }

    /** "H:MM:SS[.F]" as the server gives it. */
    public String getDuration() {
        return res.getDuration();
    }

    public String getMimeType() {
        // The MIME type is the content-format part of the resource's protocol info; a resource
        // with no protocol info answers null instead of throwing.
        return res.getProtocolInfo() == null ? null : res.getProtocolInfo().getContentFormat();
    }

    public String getResolution() {
        return res.getResolution();
    }
}
