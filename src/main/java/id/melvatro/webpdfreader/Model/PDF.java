/*
 * Holds one document record made of an int id and six private strings. They are readable only
 * through getters, and equality and hashing depend on the id alone.
 */
package id.melvatro.webpdfreader.Model;

public class PDF {
    private int id;
    private String judul_pdf, nama_penulis, des_pdf, gambar_url, nama_cat, pdf_url;

    /**
     * Leaves id at 0 and every string null, and no setters exist to change them later.
     */
    public PDF() {
    }

    /**
     * The argument order differs from the field declaration order: nama_cat comes second and
     * des_pdf last, so callers must pass values in this sequence.
     */
    public PDF(int id, String nama_cat, String nama_penulis, String judul_pdf, String gambar_url, String pdf_url,
               String des_pdf) {
        this.id = id;
        this.nama_cat = nama_cat;
        this.nama_penulis = nama_penulis;
        this.judul_pdf = judul_pdf;
        this.gambar_url = gambar_url;
        this.pdf_url = pdf_url;
        this.des_pdf = des_pdf;
    }

    public int getId() {
        return id;
    }

    public String getJudul_pdf() {
        return judul_pdf;
    }

    public String getNama_penulis() {
        return nama_penulis;
    }

    public String getDes_pdf() {
        return des_pdf;
    }

    public String getGambar_url() {
        return gambar_url;
    }

    public String getNama_cat() {
        return nama_cat;
    }

    public String getpdf_url() {
        return pdf_url;
    }

    /**
     * Uses only id, consistent with equals. For id 7 the result is 31*1+7 = 38.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PDF other = (PDF) obj;
        if (id != other.id) {
            return false;
        }
        return true;
    }
}
