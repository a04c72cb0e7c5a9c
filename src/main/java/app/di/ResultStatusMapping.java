/*
 * Maps each Result.Status ordinal to a case number: LOADING to 1, SUCCESS to 2, ERROR to 3.
 */
package app.di;

import com.velnevio.mydefaultpname.architecture.domain.util.Result;

public abstract class ResultStatusMapping
{
    /**
     * Indexed by ordinal; any constant other than these three keeps the default 0.
     */
    public static final int[] $EnumSwitchMapping$0;
    
    static {
        final int[] $enumSwitchMapping$0 = new int[Result.Status.values().length];
        // Constants missing at runtime are skipped.
        try {
            $enumSwitchMapping$0[Result.Status.LOADING.ordinal()] = 1;
        }
        catch (final NoSuchFieldError e) {
        }
        try {
            $enumSwitchMapping$0[Result.Status.SUCCESS.ordinal()] = 2;
        }
        catch (final NoSuchFieldError e) {
        }
        try {
            $enumSwitchMapping$0[Result.Status.ERROR.ordinal()] = 3;
        }
        catch (final NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = $enumSwitchMapping$0;
    }
}
