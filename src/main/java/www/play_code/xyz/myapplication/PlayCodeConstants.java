/*
 * Holds app-wide constants and the shared promotionsList, which MainActivity appends pages to and
 * the tests clear and inspect.
 */
package www.play_code.xyz.myapplication;

import java.util.ArrayList;
import java.util.List;

public class PlayCodeConstants {

    public static final String MUTED_PACKAGES = "mutedPackages";

    // The promotions server, unless the "serverURL" preference names another.
    public static final String SERVER_URL = "https://www.codes.example/";

    public static List<Promotion> promotionsList = new ArrayList<Promotion>();
}
