package common;

import android.os.Handler;
import android.os.Looper;

public abstract class Singletons {
    /**
     * Checked once without locking, then again under the class lock, so concurrent first calls
     * create only one instance.
     */
    public static C.a_2 getBackgroundExecutor() {
        C.a_2 instance;
        // Later calls return the stored instance without taking the lock.
        C.a_2 current = C.a_2.O;
        if (current != null) {
            instance = C.a_2.O;
        } else {
            synchronized (C.a_2.class) {
                if (C.a_2.O == null) {
                    C.a_2.O = new C.a_2(0);
                }
            }
            instance = C.a_2.O;
        }
        return instance;
    }

    public static C.g getGlobalRegistry() {
        C.g instance;
        C.g current = C.g.P;
        if (current != null) {
            instance = C.g.P;
        } else {
            synchronized (C.g.class) {
                if (C.g.P == null) {
                    C.g.P = new C.g();
                }
            }
            instance = C.g.P;
        }
        return instance;
    }

    public static C.i_2 getDefaultFactory() {
        C.i_2 instance;
        C.i_2 current = C.i_2.P;
        if (current != null) {
            instance = C.i_2.P;
        } else {
            synchronized (C.i_2.class) {
                if (C.i_2.P == null) {
                    C.i_2.P = new C.i_2(0);
                }
            }
            instance = C.i_2.P;
        }
        return instance;
    }

    /**
     * Same check-lock-recheck pattern, with the holder field kept on A2.a_2.
     */
    public static C.e_2 getMainThreadExecutor() {
        C.e_2 instance;
        C.e_2 current = A2.a_2.c;
        if (current != null) {
            instance = A2.a_2.c;
        } else {
            synchronized (A2.a_2.class) {
                if (A2.a_2.c == null) {
                    // Bound to the main looper regardless of which thread first calls this.
                    A2.a_2.c = new C.e_2(new Handler(Looper.getMainLooper()));
                }
            }
            instance = A2.a_2.c;
        }
        return instance;
    }
}
