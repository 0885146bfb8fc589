package BrireVex;

/**
 * Maps the Region connection property to the domain of the API's host.
 */
public class RegionUtil {
    private static final String[][] DOMAINS = {
        {"US", "com"}, {"EU", "eu"}, {"IN", "in"}, {"AU", "com.au"}, {"CN", "com.cn"}, {"JP", "jp"}, {"CA", "ca"}};

    private RegionUtil() {
    }

    /** The domain for the region ("US", "EU", ...); an empty or unknown region gives "com". */
    public static String getDomain(String region) {
        // Case is ignored, so "eu" gives "eu". A null region matches nothing and gives "com", as
        // US does.
        for (String[] d : DOMAINS) {
            if (d[0].equalsIgnoreCase(region)) {
                return d[1];
            }
        }
        return "com";
    }
}
