/*
 * Checks that PDF equality and hash code depend on the id alone. Other fields, even nulls, don't
 * matter, while a different id makes the objects unequal.
 */
package id.melvatro.webpdfreader.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class PDFTest {
    @Test
    public void equalByIdAlone() {
        PDF a = new PDF(7, "Novel", "Ann", "One", "a.png", "a.pdf", "first");
        assertEquals(a, new PDF(7, "Poem", "Bob", "Two", "b.png", "b.pdf", "second"));
        assertEquals(a.hashCode(), new PDF(7, null, null, null, null, null, null).hashCode());
        assertNotEquals(a, new PDF(8, "Novel", "Ann", "One", "a.png", "a.pdf", "first"));
    }
}
