package inject;

/**
 * Marks a screen that Dagger's AndroidInjection injects itself (BrickWallActivity calls
 * AndroidInjection.inject(this) before super.onCreate).
 */
public interface HasCustomSupportInject {
}
