package events;

/**
 * Posted on the event bus when a scanner screen (qrcodes.SimpleScannerActivity,
 * TaskScannerActivity) is left with back, without a scan handed on; it carries no data.
 */
public class BoothFavToggleEvent {
}
