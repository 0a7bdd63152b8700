package licence;

/** Stand-in for the licence server, which can't be had here: it refuses every licence. */
public class LicenceServer {
    public static boolean check(String packageName, String licenceKey) {
        return false;
    }
}
