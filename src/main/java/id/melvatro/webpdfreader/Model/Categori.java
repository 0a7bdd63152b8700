/*
 * Holds a category's two strings. The two-argument constructor sets them; the empty constructor
 * leaves them null until the public fields are assigned.
 */
package id.melvatro.webpdfreader.Model;

public class Categori {
    public String nama_cat, gambar_cat;

    public Categori() {
    }

    public Categori(String nama_cat, String gambar_cat) {
        this.nama_cat = nama_cat;
        this.gambar_cat = gambar_cat;
    }

    public String getNama_cat() {
        return nama_cat;
    }

    public String getGambar_cat() {
        return gambar_cat;
    }
}
