package fp;

/**
 * A message the app sends to one of the page's handlers (by its name), with its data as text.
 */
public class WebMessage {
    public String data;
    public String handlerName;
}
