package gp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web kit's settings for every page: the query parameters each page url gets.
 */
public final class WebConfig {
    public static final List<QueryParam> queryParams = new CopyOnWriteArrayList<>();
}
