/*
 * Holds one extra-list entry of three strings set by the only constructor. The public fields stay
 * writable, and the getters return them as stored.
 */
package id.melvatro.webpdfreader.Model;

public class MoreList {
    public String judul_more, gambar_more, link_more;

    public MoreList(String judul_more, String gambar_more, String link_more) {
        this.judul_more = judul_more;
        this.gambar_more = gambar_more;
        this.link_more = link_more;
    }

    public String getGambar_more() {
        return gambar_more;
    }

    public String getLink_more() {
        return link_more;
    }

    public String getJudul_more() {
        return judul_more;
    }
}
