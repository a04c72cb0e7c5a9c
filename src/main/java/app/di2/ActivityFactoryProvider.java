/*
 * Supplies ScreenInjectorFactory instances through the DependencyProvider get method. Each factory
 * is built on the component's self reference, with a factory kind looked up from this provider's
 * own kind. The lookup is fixed: kinds 0 to 27, plus the default branch, reach each factory kind
 * from 0 to 28 exactly once, so every type handled by ScreenInjectorFactory has one provider slot.
 * A new factory is built on every get call.
 */
package app.di2;

import app.inject.DependencyProvider;

public final class ActivityFactoryProvider implements DependencyProvider {

    public final AppComponent component;
    /**
     * Fixed at construction; decides which factory kind get hands out.
     */
    public final int kind;

    public ActivityFactoryProvider(AppComponent applicationComponent, int i) {
        kind = i;
        component = applicationComponent;
    }

    // Each provider slot yields the injector factory for one screen or worker.
    @Override
    public Object get() {

        // Example: kind 0 gives factory kind 21, which ScreenInjectorFactory maps to
        // LeadScannerActivity and ActivityMembersInjector kind 7. Any kind outside 0 to 27,
        // including negatives, ends at factory kind 27, the WebviewActivity slot. Kind 7 gives 28,
        // which reaches WebviewActivityWithSearch through that factory's default branch.
        switch (kind) {
            case 0:
                return new ScreenInjectorFactory(component.self, 21);
            case 1:
                return new ScreenInjectorFactory(component.self, 22);
            case 2:
                return new ScreenInjectorFactory(component.self, 13);
            case 3:
                return new ScreenInjectorFactory(component.self, 15);
            case 4:
                return new ScreenInjectorFactory(component.self, 12);
            case 5:
                return new ScreenInjectorFactory(component.self, 17);
            case 6:
                return new ScreenInjectorFactory(component.self, 11);
            case 7:
                return new ScreenInjectorFactory(component.self, 28);
            case 8:
                return new ScreenInjectorFactory(component.self, 24);
            case 9:
                return new ScreenInjectorFactory(component.self, 7);
            case 10:
                return new ScreenInjectorFactory(component.self, 6);
            case 11:
                return new ScreenInjectorFactory(component.self, 5);
            case 12:
                return new ScreenInjectorFactory(component.self, 10);
            case 13:
                return new ScreenInjectorFactory(component.self, 8);
            case 14:
                return new ScreenInjectorFactory(component.self, 20);
            case 15:
                return new ScreenInjectorFactory(component.self, 19);
            case 16:
                return new ScreenInjectorFactory(component.self, 14);
            case 17:
                return new ScreenInjectorFactory(component.self, 9);
            case 18:
                return new ScreenInjectorFactory(component.self, 16);
            case 19:
                return new ScreenInjectorFactory(component.self, 18);
            case 20:
                return new ScreenInjectorFactory(component.self, 23);
            case 21:
                return new ScreenInjectorFactory(component.self, 25);
            case 22:
                return new ScreenInjectorFactory(component.self, 1);
            case 23:
                return new ScreenInjectorFactory(component.self, 2);
            case 24:
                return new ScreenInjectorFactory(component.self, 3);
            case 25:
                return new ScreenInjectorFactory(component.self, 4);
            case 26:
                return new ScreenInjectorFactory(component.self, 26);
            case 27:
                return new ScreenInjectorFactory(component.self, 0);
            default:
                return new ScreenInjectorFactory(component.self, 27);
        }
    }
}
