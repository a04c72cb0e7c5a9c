/*
 * Returns one value per shared instance, chosen by index, so a caller can hold a DeleteCallback
 * and fetch a specific value through zza(). Every branch of zza() first reads
 * MeasurementFlags.all. It then calls zza() on e6_2.e or x7.e and null-checks that cast result,
 * then calls b() on one static field of g6_2 or z7. Most branches return that object as is after a
 * null check. Several unbox a Long and narrow it to an Integer, and one returns a String with no
 * null check.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.e6_2;
import com.google.android.gms.internal.measurement.g6_2;
import com.google.android.gms.internal.measurement.x7;
import com.google.android.gms.internal.measurement.z7;

import java.util.List;

/**
 * Each instance carries only its index, which alone selects the branch taken in zza(); two
 * instances with equal indexes behave identically.
 */
public final class ConfigFlag implements DeleteCallback {
    /**
     * CONFIG_n is built with index n for n from 0 to 29, so CONFIG_n.zza() runs case n, and
     * CONFIG_29 reaches the default branch.
     */
    public static final ConfigFlag CONFIG_0 = new ConfigFlag(0);
    public static final ConfigFlag CONFIG_1 = new ConfigFlag(1);
    public static final ConfigFlag CONFIG_2 = new ConfigFlag(2);
    public static final ConfigFlag CONFIG_3 = new ConfigFlag(3);
    public static final ConfigFlag CONFIG_4 = new ConfigFlag(4);
    public static final ConfigFlag CONFIG_5 = new ConfigFlag(5);
    public static final ConfigFlag CONFIG_6 = new ConfigFlag(6);
    public static final ConfigFlag CONFIG_7 = new ConfigFlag(7);
    public static final ConfigFlag CONFIG_8 = new ConfigFlag(8);
    public static final ConfigFlag CONFIG_9 = new ConfigFlag(9);
    public static final ConfigFlag CONFIG_10 = new ConfigFlag(10);
    public static final ConfigFlag CONFIG_11 = new ConfigFlag(11);
    public static final ConfigFlag CONFIG_12 = new ConfigFlag(12);
    public static final ConfigFlag CONFIG_13 = new ConfigFlag(13);
    public static final ConfigFlag CONFIG_14 = new ConfigFlag(14);
    public static final ConfigFlag CONFIG_15 = new ConfigFlag(15);
    public static final ConfigFlag CONFIG_16 = new ConfigFlag(16);
    public static final ConfigFlag CONFIG_17 = new ConfigFlag(17);
    public static final ConfigFlag CONFIG_18 = new ConfigFlag(18);
    public static final ConfigFlag CONFIG_19 = new ConfigFlag(19);
    public static final ConfigFlag CONFIG_20 = new ConfigFlag(20);
    public static final ConfigFlag CONFIG_21 = new ConfigFlag(21);
    public static final ConfigFlag CONFIG_22 = new ConfigFlag(22);
    public static final ConfigFlag CONFIG_23 = new ConfigFlag(23);
    public static final ConfigFlag CONFIG_24 = new ConfigFlag(24);
    public static final ConfigFlag CONFIG_25 = new ConfigFlag(25);
    public static final ConfigFlag CONFIG_26 = new ConfigFlag(26);
    public static final ConfigFlag CONFIG_27 = new ConfigFlag(27);
    public static final ConfigFlag CONFIG_28 = new ConfigFlag(28);
    public static final ConfigFlag CONFIG_29 = new ConfigFlag(29);
    /**
     * Branch selector for zza(): 0 through 28 each have their own case, and every other value,
     * including 29, negative numbers and anything above 29, falls to the default.
     */
    public final int index;

    /**
     * The constructor is public, so an index outside 0..29 can be created; such an instance
     * behaves exactly like CONFIG_29.
     */
    public ConfigFlag(int i) {
        index = i;
    }

    /**
     * The runtime type of the result depends on the branch: the raw result of b() for most
     * indexes, an Integer for 12, 15, 16, 21, 22, 24, 25 and 27, and a String for 19. A null from
     * b() throws NullPointerException in every branch except 19, either at the getClass() check or
     * when the Long is unboxed.
     */
    @Override // app.measurement.DeleteCallback
    public final Object zza() {
        Object value;
        switch (index) {
            case 0: {
                // Reading this static field before anything else forces MeasurementFlags through
                // Java class initialization before the flag objects are touched.
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.L.b();
                // Here and in each matching branch below, getClass() throws NullPointerException
                // when b() returned null, so a null result never leaves the branch.
                value.getClass();
                break;
            }
            case 1: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.x.b();
                value.getClass();
                break;
            }
            case 2: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.b.b();
                value.getClass();
                break;
            }
            case 3: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.p.b();
                value.getClass();
                break;
            }
            case 4: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.g.b();
                value.getClass();
                break;
            }
            case 5: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.n.b();
                value.getClass();
                break;
            }
            case 6: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.m.b();
                value.getClass();
                break;
            }
            case 7: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.s.b();
                value.getClass();
                break;
            }
            case 8: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.q.b();
                value.getClass();
                break;
            }
            case 9: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.w.b();
                value.getClass();
                break;
            }
            case 10: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.a.b();
                value.getClass();
                break;
            }
            case 11: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.J.b();
                value.getClass();
                break;
            }
            case 12: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                // Unboxes the Long, then narrows it to int, which keeps only the low 32 bits. 7L
                // gives 7, and 4294967303L (2^32 + 7) also gives 7. Assigning the int to an Object
                // boxes it as an Integer.
                value = (int)((long)(Long)g6_2.I.b());
                break;
            }
            case 13: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.F.b();
                value.getClass();
                break;
            }
            case 14: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.o.b();
                value.getClass();
                break;
            }
            case 15: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                // Uses the same Long-to-Integer narrowing as case 12, here applied to g6_2.h.
                value = (int)((long)(Long)g6_2.h.b());
                break;
            }
            case 16: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = (int)((long)(Long)g6_2.k.b());
                break;
            }
            case 17: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.r.b();
                value.getClass();
                break;
            }
            // Indexes 18, 19, 20, 22 and 23 go through x7.e and z7 instead of e6_2.e and g6_2; the
            // steps are otherwise the same.
            case 18: {
                List flags = MeasurementFlags.all;
                ((z7) x7.e.zza()).getClass();
                value = z7.a.b();
                value.getClass();
                break;
            }
            case 19: {
                List flags = MeasurementFlags.all;
                ((z7) x7.e.zza()).getClass();
                // Only a String cast is applied, with no getClass() check. A null from b() is
                // therefore returned as null, and a non-String result throws ClassCastException.
                value = (String) z7.e.b();
                break;
            }
            case 20: {
                List flags = MeasurementFlags.all;
                ((z7) x7.e.zza()).getClass();
                value = z7.d.b();
                value.getClass();
                break;
            }
            case 21: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = (int)((long)(Long)g6_2.D.b());
                break;
            }
            case 22: {
                List flags = MeasurementFlags.all;
                ((z7) x7.e.zza()).getClass();
                // z7.c goes through the same Long-to-Integer narrowing as the long-valued g6_2
                // fields.
                value = (int)((long)(Long)z7.c.b());
                break;
            }
            case 23: {
                List flags = MeasurementFlags.all;
                ((z7) x7.e.zza()).getClass();
                value = z7.b.b();
                value.getClass();
                break;
            }
            case 24: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = (int)((long)(Long)g6_2.j.b());
                break;
            }
            case 25: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = (int)((long)(Long)g6_2.l.b());
                break;
            }
            case 26: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.d.b();
                value.getClass();
                break;
            }
            case 27: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = (int)((long)(Long)g6_2.c.b());
                break;
            }
            case 28: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.t.b();
                value.getClass();
                break;
            }
            // Reached by index 29 and by any index that no case lists, such as -1 or 30.
            default: {
                List flags = MeasurementFlags.all;
                ((g6_2) e6_2.e.zza()).getClass();
                value = g6_2.u.b();
                value.getClass();
                break;
            }
        }

        // This method keeps no copy of the value, so each call invokes b() again.
        return value;
    }
}
