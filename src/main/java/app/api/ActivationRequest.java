/*
 * Supplies the request settings as fixed values; only the server address can be changed, through a
 * system property that overrides the local default.
 */
package app.api;

/**
 * Where and how requests go: the server's address, the key that AppUtils.crypt uses on each request
 * and reply, and the group the device belongs to. The address is the setting media.server.url,
 * which by default points at this machine.
 */
public class ActivationRequest {

    public String getUrl() {
        // The property is read on every call, but ApiClient reads it only once, when it builds its
        // client, so a later change of the setting never reaches requests.
        return System.getProperty("media.server.url", "http://127.0.0.1:8686/api/");
    }

    public String getKey() {
        return "tv-media-key";
    }

    public String getGroup() {
        return "tv";
    }
}
