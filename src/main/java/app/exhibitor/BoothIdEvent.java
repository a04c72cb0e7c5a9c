/*
 * Bus message carrying the ID of a booth tapped in the list.
 */
package app.exhibitor;

public final class BoothIdEvent {
    public final String boothId;
    public BoothIdEvent(String boothId) {
        this.boothId = boothId;
    }
}
